/*
 * The frame reloads its WebView from getRequestUrl when attached to a window. While interval is
 * positive, it reloads again after each interval through a posted Runnable, and detaching cancels
 * the pending reload.
 */
package com.jalreza.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * An ad frame that shows the page of its request URL while it is on screen, and asks for a new
 * one every interval milliseconds (0: never).
 */
public abstract class BaseAdView extends FrameLayout {

	private final WebView webView;
	private long interval;

	private final Runnable reload = new Runnable() {
		@Override
		public void run() {
			start();
		}
	};

	public BaseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setCenter(boolean center) {
		((LayoutParams) webView.getLayoutParams()).gravity = center ? Gravity.CENTER : Gravity.NO_GRAVITY;
		webView.requestLayout();
	}

	/**
	 * A new interval takes effect at the next start, not on a reload already posted.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		start();
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	protected void start() {
		// Removing first keeps at most one reload pending, even when start is called again before
		// the timer fires.
		removeCallbacks(reload);
		webView.loadUrl(getRequestUrl());
		if (interval > 0) {
			postDelayed(reload, interval);
		}
	}

	protected void stop() {
		removeCallbacks(reload);
	}

	protected abstract String getRequestUrl();
}
