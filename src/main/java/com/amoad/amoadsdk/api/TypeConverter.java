/*
 * Base class for per-type converters: subclasses override toInteger, toBoolean or toText for the
 * conversions their type supports. The public methods wrap those hooks with null handling and
 * fallbacks. A hook left unoverridden throws TypeMismatchException, which the Or methods turn into
 * the caller's fallback.
 */
package com.amoad.amoadsdk.api;

import com.amoad.amoadsdk.convert.TypeMismatchException;

abstract class TypeConverter {
    /**
     * Null never reaches the hooks: it yields null when nullable is true and otherwise a
     * TypeMismatchException naming Integer.
     */
    private Integer toIntegerChecked(Object value, boolean nullable) {
        if (value != null) {
            return toInteger(value);
        }
        if (!nullable) {
            throw new TypeMismatchException(Integer.class, null);
        }
        return null;
    }

    // Unsupported conversions; subclasses override the ones their type supports.
    Integer toInteger(Object value) {
        throw new TypeMismatchException(Integer.class, value);
    }

    Boolean toBoolean(Object value) {
        throw new TypeMismatchException(Boolean.class, value);
    }

    String toText(Object value) {
        throw new TypeMismatchException(String.class, value);
    }

    public Integer toNullableInteger(Object value) {
        return toIntegerChecked(value, true);
    }

    /**
     * Null with nullable false, or a type without an integer conversion, returns fallback instead
     * of throwing.
     */
    public Integer toIntegerOr(Object value, boolean nullable, Integer fallback) {
        try {
            return toIntegerChecked(value, nullable);
        } catch (TypeMismatchException e) {
            return fallback;
        }
    }

    /**
     * Same outcomes as toIntegerOr: the value is converted, null comes back as null when nullable,
     * and otherwise fallback is returned on null or an unsupported type.
     */
    public Boolean toBooleanOr(Object value, boolean nullable, Boolean fallback) {
        if (value != null) {
            try {
                return toBoolean(value);
            } catch (TypeMismatchException e) {
                return fallback;
            }
        } else if (nullable) {
            return null;
        } else {
            // A missing value that is not allowed falls back to the given default.
            try {
                throw new TypeMismatchException(Boolean.class, null);
            } catch (TypeMismatchException e) {
                return fallback;
            }
        }
    }

    /**
     * Unlike the Or methods, this lets an unsupported type propagate TypeMismatchException.
     */
    public String toNullableText(Object value) {
        if (value == null) {
            return null;
        }
        return toText(value);
    }
}
