/*
 * Reads and writes single SharedPreferences values; missing keys read back as null or 0.
 */
package com.amoad.amoadsdk.api.common;

import android.content.SharedPreferences;

public final class PrefsHelper
{
	public static void putInt(SharedPreferences sp, String key, int value)
	{
		// commit writes synchronously and blocks until the value is stored, unlike apply; its
		// success result is dropped.
		sp.edit().putInt(key, value).commit();
	}

	public static void putString(SharedPreferences sp, String key, String value)
	{
		sp.edit().putString(key, value).commit();
	}

	// 無ければ null
	public static String getString(SharedPreferences sp, String key)
	{
		return sp.getString(key, null);
	}

	// 無ければ 0
	public static int getInt(SharedPreferences sp, String key)
	{
		return sp.getInt(key, 0);
	}
}
