/*
 * Shows a banner image in a transparent PopupWebView, centered on the top-right corner of a target
 * view. The web view's load listener, a PositionRunnable, calls reattach. That posts a
 * ReattachRunnable to the main thread, which re-adds the web view with fresh FrameLayout
 * parameters and calls anchorTo to set its pixel size and margins.
 */
package com.amoad.amoadsdk.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 *
 * ポップアップレイアウト,WEBビューと設定管理
 *
 */
public final class PopupLayout extends FrameLayout {
	PopupWebView webView;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            context
	 * @param attachTargetView
	 *            要求されたバナーを含むビュー
	 * @param _imgWidth
	 *            バナー幅
	 * @param _imgHeight
	 *            バナー高さ
	 * @param _imgUrl
	 *            バナーのURL
	 */
	public PopupLayout(Context context, View attachTargetView, String _imgWidth, String _imgHeight, String _imgUrl) {
		super(context);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.webView = new PopupWebView(context, _imgWidth, _imgHeight, _imgUrl);
		// The listener runs at once, but reattach only posts to the main looper, so repositioning
		// happens after addView below and after this constructor returns.
		this.webView.loadHtml(new PositionRunnable(this, attachTargetView));
		this.setBackgroundColor(Color.TRANSPARENT);
		this.addView(webView, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY));
	}

	/**
	 * メインスレッドでWebViewを付け直し、要求されたビューの横に配置する
	 * @param attachTargetView
	 *            要求されたバナーを含むビュー
	 */
	public final void reattach(View attachTargetView) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ReattachRunnable(this, attachTargetView));
	}
}
