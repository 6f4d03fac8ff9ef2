/*
 * Gives the current time as a new Date on each call.
 */
package com.amoad.amoadsdk.api.common;

import java.util.Date;

public final class Clock
{
	// 現在時刻
	public static Date now()
	{
		return new Date();
	}
}
