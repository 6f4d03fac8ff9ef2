/*
 * Reads the app's versionName from the package manager, returning null when the lookup throws or
 * the package declares no version name.
 */
package com.amoad.amoadsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersion
{
	public static String getAppVersion(Context context)
	{
		String version = null;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			version = info.versionName;
		}
		catch (Exception ignore) {
			// do nothing
		}

		return version;
	}
}
