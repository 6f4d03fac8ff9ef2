package com.amoad.amoadsdk.webview;

/**
 * Told when the wall is closed.
 */
public interface WebCallback
{
	void onDismissed();
}
