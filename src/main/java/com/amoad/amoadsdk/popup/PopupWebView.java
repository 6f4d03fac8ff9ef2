/*
 * Renders one image URL stretched over its bounds in a transparent WebView that takes no touch
 * input, then sizes and places itself inside a FrameLayout parent. Sizes arrive as decimal strings
 * and are converted with AmoadUtil.dip2Px on each anchorTo call. loadHtml starts the load and then
 * runs the caller's listener, which in PopupLayout leads to anchorTo.
 */
package com.amoad.amoadsdk.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.api.AmoadUtil;

/**
 * ポップアップWEBビューとベースコントロール
 *
 */
public final class PopupWebView extends WebView {
	String imageUrl;
	int width;
	int height;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            バックエンドコンテキスト
	 * @param _width
	 *            ポップアップ広告の幅(数値)
	 * @param _height
	 *            ポップアップ広告の高さ(数値)
	 * @param _imageUrl
	 *            ポップアップバナーURL
	 */
	public PopupWebView(Context context, String _width, String _height, String _imageUrl) {
		super(context);
		// Integer.parseInt throws NumberFormatException on null or non-numeric text, so such sizes
		// make construction fail.
		this.width = Integer.parseInt(_width);
		this.height = Integer.parseInt(_height);
		this.imageUrl = _imageUrl;
	}

	/**
	 * タッチ無効
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * タッチをキャッチ
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepting every touch keeps events from the page content, and onTouchEvent returning
		// false leaves them unconsumed so they pass back to the parent.
		return true;
	}

	public final void loadHtml(Runnable renderingListener) {
		loadDataWithBaseURL(null, new StringBuffer("<HTML>").append("<HEAD>").append("</HEAD>")
				.append("<BODY style='margin: 0; padding: 0;'>")
				.append("<img width=\"100%\" height=\"100%\" src=\"" + imageUrl + "\">").append("</BODY>")
				.append("</HTML>").toString(), "text/html",
				"utf-8", null);
		this.setBackgroundColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		setWebViewClient(new PopupWebViewClient(this));
		// The listener runs right away on this thread, without waiting for the page to finish
		// loading.
		renderingListener.run();
	}

	/**
	 * WebView-View位置の測定
	 * 
	 * @param attachTargetView
	 */
	public final void anchorTo(View attachTargetView) {

		// A null URL leaves size and position untouched.
		if (imageUrl == null) {
			return;
		}
		Log.i("AP", "attachTargetView.getLeft()" + attachTargetView.getLeft()
				+ "_attachTargetView.getTop()" + attachTargetView.getTop());

		Log.i("AP", "Util.dip2Px(_imgWidth, getContext())"
				+ AmoadUtil.dip2Px(width, getContext())
				+ "Util.dip2Px(_imgHeight, getContext())"
				+ AmoadUtil.dip2Px(height, getContext()));

		// WebViewの左端の位置
		final int leftMargin = attachTargetView.getLeft()
				+ attachTargetView.getWidth()
				- (AmoadUtil.dip2Px(width, getContext())) / 2;
		// WebViewの上部の位置
		final int topMargin = attachTargetView.getTop()
				- (AmoadUtil.dip2Px(height, getContext())) / 2;

		// With the target at left 100, width 200, top 50 and dip2Px giving 80 wide and 60 high,
		// the margins are 100 + 200 - 40 = 260 and 50 - 30 = 20, since only the pixel size is
		// halved. The cast needs the FrameLayout parameters that ReattachRunnable sets just before
		// calling here.
		final FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) getLayoutParams();
		containerParams.width = AmoadUtil.dip2Px(width, getContext());
		containerParams.height = AmoadUtil.dip2Px(height, getContext());

		Log.i("AP", "setMargins x" + leftMargin + "setMarginsY" + topMargin);

		// setMargins(左, 上, 右, 下)
		containerParams.setMargins(leftMargin, topMargin, 0, 0);
		// Moves the view to the end of its parent's child list so it draws above its siblings.
		bringToFront();
	}
}
