/*
 * Converts Boolean values for TypeConverter: true maps to 1 and "true", false maps to 0 and
 * "false", and a Boolean is returned as is.
 */
package com.amoad.amoadsdk.api;

public final class BooleanConverter extends TypeConverter {
    @Override // com.amoad.amoadsdk.api.TypeConverter
    protected final Integer toInteger(Object value) {
        // The cast throws ClassCastException rather than TypeMismatchException when the value is
        // not a Boolean.
        return booleanToInteger((Boolean) value);
    }

    @Override // com.amoad.amoadsdk.api.TypeConverter
    protected final Boolean toBoolean(Object value) {
        return (Boolean) value;
    }

    @Override // com.amoad.amoadsdk.api.TypeConverter
    protected final String toText(Object value) {
        return booleanToText((Boolean) value);
    }

    protected static Integer booleanToInteger(Boolean value) {
        return value.booleanValue() ? 1 : 0;
    }

    protected static String booleanToText(Boolean value) {
        return value.booleanValue() ? "true" : "false";
    }
}
