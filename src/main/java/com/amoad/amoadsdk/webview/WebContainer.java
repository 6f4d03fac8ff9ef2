/*
 * Holds an optional WebCallback that ViewAdder passes to the web view when it is added, so it must
 * be set before then to receive dismissals.
 */
package com.amoad.amoadsdk.webview;

import android.content.Context;

public class WebContainer extends SizedLayout
{
	// コールバック
	protected WebCallback callback = null;

	public WebContainer(Context context)
	{
		super(context);
	}

	// コールバックの登録
	public final void setCallback(WebCallback callback)
	{
		this.callback = callback;
	}

	// コールバックの削除
	public final void clearCallback()
	{
		this.callback = null;
	}
}
