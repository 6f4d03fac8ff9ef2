/*
 * Reapplies the transparent background, and from API 11 software layer rendering, to the
 * PopupWebView it was built with each time a page finishes loading, ignoring the WebView passed to
 * the callback.
 */
package com.amoad.amoadsdk.popup;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PopupWebViewClient extends WebViewClient {

	final PopupWebView webView;

	PopupWebViewClient(PopupWebView webView) {
		this.webView = webView;
	}

	public final void onPageFinished(WebView webview, String url) {
		webView.setBackgroundColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
}
