/*
 * Converts Byte values for TypeConverter: the integer is the signed byte value, so 0xFF stored as
 * a byte gives -1, any nonzero byte is true, and the text is its decimal form.
 */
package com.amoad.amoadsdk.api;

public final class ByteConverter extends TypeConverter {
    @Override // com.amoad.amoadsdk.api.TypeConverter
    protected final Integer toInteger(Object value) {
        return ((Byte) value).intValue();
    }

    @Override // com.amoad.amoadsdk.api.TypeConverter
    protected final Boolean toBoolean(Object value) {
        return byteToBoolean((Byte) value);
    }

    @Override // com.amoad.amoadsdk.api.TypeConverter
    protected final String toText(Object value) {
        return ((Byte) value).toString();
    }

    protected static Boolean byteToBoolean(Byte value) {
        return Boolean.valueOf(value.byteValue() != 0);
    }
}
