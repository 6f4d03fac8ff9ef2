/*
 * A transparent WebView whose load installs a WebClient carrying the callback and parameter map,
 * enables JavaScript, DOM storage, zoom and form saving, hides scrollbars, then loads the URL
 * QueryUrlBuilder builds from that map.
 */
package com.amoad.amoadsdk.webview;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.amoad.amoadsdk.api.QueryUrlBuilder;

import java.util.HashMap;

public final class AdWebView extends WebView
{
	public AdWebView(Context context)
	{
		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	// WebView を設定し、パラメータから組み立てた URL を読み込む
	public final void load(WebCallback callback, HashMap params)
	{
		WebClient wvClient = new WebClient();
		wvClient.setContext(getContext());
		wvClient.setCallback(callback);
		wvClient.setParams(params);
		this.setWebViewClient(wvClient);
		this.setWebChromeClient(new WebChromeClient());

		getSettings().setJavaScriptEnabled(true);
		getSettings().setSaveFormData(true);
		getSettings().setSupportZoom(true);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		getSettings().setDomStorageEnabled(true);

		// The client is installed before loadUrl, so its page-start and error hooks already apply
		// to the first page.
		this.loadUrl(QueryUrlBuilder.buildUrl(params));
	}
}
