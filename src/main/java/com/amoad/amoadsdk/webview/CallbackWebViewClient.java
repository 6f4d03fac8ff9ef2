/*
 * Base WebViewClient that stores one WebCallback, set before loading, and gives subclasses notify
 * hooks for page events.
 */
package com.amoad.amoadsdk.webview;

import android.webkit.WebViewClient;

public class CallbackWebViewClient extends WebViewClient
{
	// コールバックオブジェクト
	protected WebCallback callback = null;
	// 終了メッセージ送信フラグ (閉じるクリック、エラーが同時に発生しないようにする)
	protected boolean finished = false;

	// コールバックの登録
	public final void setCallback(WebCallback callback)
	{
		this.callback = callback;
	}

	// イベント: 開始
	protected final void notifyStarted()
	{
		if (this.callback != null) {
			WebCallback listener = this.callback;
		}
	}

	// イベント: ページ読み終了
	protected final void notifyPageFinished()
	{
		if (this.callback != null) {
			WebCallback listener = this.callback;
		}
	}

	// イベント: 終了
	protected final void notifyDismissed()
	{
		// The finished latch lets onDismissed run once only, so a close click and a load error
		// together do not report twice; nothing here resets it.
		if (this.callback != null && !this.finished) {
			WebCallback listener = this.callback;
			this.finished = true;
			listener.onDismissed();
		}
	}
}
