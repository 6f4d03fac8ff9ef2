/*
 * Joins pieces with glue, treating a null glue as empty, returning null for a null array and ""
 * for an empty one; e.g. join("-", {"a","b"}) gives "a-b".
 */
package com.amoad.amoadsdk.util;

public final class StringUtils
{
	public static String join(String glue, String[] pieces)
	{
		if (glue == null) {
			glue = "";
		}
		if (pieces == null) {
			return null;
		}
		if (pieces.length == 0) {
			return "";
		}
		String result = "";
		for (int i = 0; i < pieces.length - 1; i++) {
			result = result.concat(pieces[i].concat(glue));
		}
		result = result.concat(pieces[pieces.length - 1]);

		return result;
	}
}
