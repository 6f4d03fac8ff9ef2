package com.amoad.amoadsdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceIds
{
	/**
	 * [0]: an id made once per install and kept in the prefs "amoad_ids"; [1]: the device's
	 * ANDROID_ID ("" if it has none).
	 */
	public static String[] getIds(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("amoad_ids", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString("uuid", uuid).commit();
		}
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return new String[] { uuid, androidId == null ? "" : androidId };
	}
}
