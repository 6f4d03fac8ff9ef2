package com.amoad.amoadsdk.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

final class ReattachRunnable implements Runnable
{
	private final View target;
	final PopupLayout owner;

	ReattachRunnable(PopupLayout owner, View target)
	{
		this.owner = owner;
		this.target = target;
	}

	public final void run()
	{
		// Removing and adding again gives fresh WRAP_CONTENT params with no margins before
		// anchorTo sets them. It also makes the web view the last child.
		owner.removeView(owner.webView);
		owner.addView(owner.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY));
		owner.webView.anchorTo(target);
	}
}
