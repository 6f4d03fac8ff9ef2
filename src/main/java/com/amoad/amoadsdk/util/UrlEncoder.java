/*
 * URL-encodes a string as UTF-8 form encoding, where spaces become +; on failure it logs and
 * returns the input unchanged.
 */
package com.amoad.amoadsdk.util;

import java.net.URLEncoder;

public class UrlEncoder extends UtilBase
{
	// URL エンコードして返す
	public static String encode(String param)
	{
		try {
			param = URLEncoder.encode(param, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			LogConfig.logError(UrlEncoder.class, "urlencode", "failed to encode.");
		}

		return param;
	}
}
