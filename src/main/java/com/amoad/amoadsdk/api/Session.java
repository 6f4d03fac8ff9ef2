/*
 * Holds the Context that a session was created with.
 */
package com.amoad.amoadsdk.api;

import android.content.Context;

final class Session
{
	final Context context;

	Session(Context context)
	{
		this.context = context;
	}
}
