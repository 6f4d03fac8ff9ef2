/*
 * On construction it tries to open the wall activity from its context, ignoring any failure, such
 * as a context that is not an Activity.
 */
package com.amoad.amoadsdk.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.amoad.amoadsdk.api.AmoadUtil;

public class WallView extends WebContainer
{
	public WallView(Context context)
	{
		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);

		try {
			AmoadUtil.openActivity((Activity)context, AMoAdSdkWallActivity.class);
		} catch (Exception e) {
			// do nothing
		}
	}

	// WebView のロード
	public final boolean load()
	{
		// The Handler binds to the calling thread's Looper, which receives the ViewAdder post;
		// returns true without waiting for loading.
		new Thread(new InfoLoader(this, new Handler())).start();

		return true;
	}
}
