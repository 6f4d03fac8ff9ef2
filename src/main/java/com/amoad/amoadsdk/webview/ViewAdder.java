/*
 * Runs on the handler's thread after InfoLoader fills the parameters, adding a wrap-content
 * AdWebView to the WallView and loading it with the wall's callback and parameters.
 */
package com.amoad.amoadsdk.webview;

import android.view.ViewGroup;

final class ViewAdder implements Runnable
{
	final InfoLoader loader;

	ViewAdder(InfoLoader loader)
	{
		this.loader = loader;
	}

	@Override
	public final void run()
	{
		AdWebView webview = new AdWebView(this.loader.owner.getContext());
		this.loader.owner.addView(webview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		webview.load(this.loader.owner.callback, this.loader.owner.params);
	}
}
