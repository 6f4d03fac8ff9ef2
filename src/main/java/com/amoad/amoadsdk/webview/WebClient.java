/*
 * Routes link clicks from the ad page: click URLs open the link and send a report, link URLs just
 * open it, close URLs dismiss, and other non-JavaScript URLs outside the icon URL go to an
 * external viewer. It also hides the view while a page loads and shows it only after an error-free
 * finish, dismissing on error.
 */
package com.amoad.amoadsdk.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.amoad.amoadsdk.api.AmoadUtil;
import com.amoad.amoadsdk.api.ApiUrls;
import com.amoad.amoadsdk.api.ParamKeys;
import com.amoad.amoadsdk.redirect.ResultFlag;
import com.amoad.amoadsdk.tracking.ReportTask;
import com.amoad.amoadsdk.ui.link.LinkOpener;
import com.amoad.amoadsdk.util.LogConfig;

import java.util.HashMap;

public final class WebClient extends CallbackWebViewClient
{
	protected Context context    = null;
	/**
	 * Set by onReceivedError and read in onPageFinished to choose between dismissing and showing
	 * the view.
	 */
	protected boolean hasError   = false;
	/**
	 * The same map AdWebView loaded from; only its "ak" entry is read here, as the report key.
	 */
	protected HashMap params     = null;

	public final void setContext(Context context)
	{
		this.context = context;
	}

	public final void setParams(HashMap params)
	{
		this.params = params;
	}

	// リンククリック時
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// クリック URL の場合
		if (AmoadUtil.isAmoadUrl(url)) {
			// クリック URL の解析
			ResultFlag flag = AmoadUtil.parseClickUrl(url);
			if (flag.enabled) {
				LinkOpener.open(this.context, (String)flag.get(ParamKeys.link));
				this.notifyStarted();
				// The click is reported asynchronously with the "ak" value; returning true stops
				// the WebView from navigating to the click URL itself.
				new ReportTask(flag, this.context, (String)this.params.get("ak")).execute(new String[0]);
				LogConfig.logTrace(this, "shouldOverrideUrlLoading", "send click url task.");
				return true;
			}

			// リンククリックURL メッセージの取得
			flag = AmoadUtil.parseLinkUrl(url);
			if (flag.enabled) {
				LinkOpener.open(this.context, (String)flag.get(ParamKeys.link));
				this.notifyStarted();
				return true;
			}

			// 閉じるリンクの場合
			flag = AmoadUtil.parseCloseUrl(url);
			if (flag.enabled) {
				// 終了を通知する
				this.notifyDismissed();
				return true;
			}
		}

		// JavaScript の場合は何もしない
		if (!url.startsWith("javascript:")) {
			if (!url.startsWith(ApiUrls.getIconUrl())) {
				this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
		}

		return false;
	}

	// エラー時
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		this.hasError = true;
	}

	// ページ読み込み時
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);

		// 読み込み中は webview を非表示にする
		{
			// Hidden at every page start so partial content is not shown; onPageFinished makes it
			// visible again when no error was seen.
			view.setVisibility(View.GONE);
		}
	}

	// ページ読み込み完了時
	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if (this.hasError) {
			// 終了を通知する
			this.notifyDismissed();
			view.setVisibility(View.GONE);
		}
		else {
			// ページ読み込み成功を通知する
			this.notifyPageFinished();

			// webview を表示する
			{
				view.setVisibility(View.VISIBLE);
			}
		}
	}
}
