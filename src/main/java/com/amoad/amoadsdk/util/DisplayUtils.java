/*
 * Converts dips to pixels by multiplying by the display density, e.g. 50 dips at density 2.0 gives
 * 100.0.
 */
package com.amoad.amoadsdk.util;

import android.content.Context;

public final class DisplayUtils
{
	public static float dipToPixels(Context context , float dips)
	{
		return context.getResources().getDisplayMetrics().density * dips;
	}
}
