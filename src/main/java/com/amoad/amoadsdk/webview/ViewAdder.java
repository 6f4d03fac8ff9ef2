package com.amoad.amoadsdk.webview;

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
		// -2 is WRAP_CONTENT for width and height.
		this.loader.owner.addView(webview, -2, -2);
		webview.load(this.loader.owner.callback, this.loader.owner.params);
	}
}
