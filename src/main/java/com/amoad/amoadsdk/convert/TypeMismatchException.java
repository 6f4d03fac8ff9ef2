/*
 * Builds a message naming the source value, its simple class name and the target class, writing
 * "null" for both when the value is null; the second constructor also appends the cause's simple
 * class name, not its message.
 */
package com.amoad.amoadsdk.convert;

public final class TypeMismatchException extends RuntimeException
{
	public TypeMismatchException(final Class toClass, final Object fromValue)
	{
		super(String.format("ERROR: Type mismatch: fromValue='%s' fromClass='%s' toClass='%s'",
			fromValue == null ? "null" : fromValue.toString(),
			fromValue == null ? "null" : fromValue.getClass().getSimpleName(),
			toClass.getSimpleName()));
	}

	public TypeMismatchException(final Throwable cause, final Class toClass, final Object fromValue)
	{
		super(String.format("ERROR: Type mismatch: fromValue='%s' fromClass='%s' toClass='%s'\n       Root cause: %s",
			fromValue == null ? "null" : fromValue.toString(),
			fromValue == null ? "null" : fromValue.getClass().getSimpleName(),
			toClass.getSimpleName(),
			cause.getClass().getSimpleName()));
	}
}
