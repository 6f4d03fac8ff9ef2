/*
 * Converts BigDecimal values to Integer, Boolean or String for the TypeConverter lookups,
 * truncating any fraction before an integer or boolean result.
 */
package com.amoad.amoadsdk.api;

import java.math.BigDecimal;

public final class BigDecimalConverter extends TypeConverter {
    @Override // com.amoad.amoadsdk.api.TypeConverter
    protected final Integer toInteger(Object value) {
        return bigDecimalToInteger((BigDecimal) value);
    }

    @Override // com.amoad.amoadsdk.api.TypeConverter
    protected final Boolean toBoolean(Object value) {
        return bigDecimalToBoolean((BigDecimal) value);
    }

    @Override // com.amoad.amoadsdk.api.TypeConverter
    protected final String toText(Object value) {
        return ((BigDecimal) value).toString();
    }

    protected static Integer bigDecimalToInteger(BigDecimal value) {
        // toBigInteger drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2; a result
        // outside int range makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(value.toBigInteger().toString());
    }

    protected static Boolean bigDecimalToBoolean(BigDecimal value) {
        // Tests the truncated value, so 0.5 counts as false while 1.2 counts as true.
        return Boolean.valueOf(!value.toBigInteger().toString().equals("0"));
    }
}
