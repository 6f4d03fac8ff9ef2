/*
 * Wraps URLEncoder.encode so callers need no try block; AdRequest uses it to encode GET query
 * values as UTF-8.
 */
package com.amoad;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlCodec
{
	// URL エンコード (未知の文字コードは IllegalArgumentException)
	public static String encode(String value, String charset)
	{
		try {
			return URLEncoder.encode(value, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
