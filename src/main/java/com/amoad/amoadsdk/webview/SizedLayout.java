/*
 * Layout that, on each size change, rewrites its own layout params from width and height in dips
 * converted to pixels, leaving a dimension alone when its field is not positive, as with the
 * default WRAP_CONTENT.
 */
package com.amoad.amoadsdk.webview;

import android.content.Context;
import android.view.ViewGroup;

import com.amoad.amoadsdk.util.DisplayUtils;

public abstract class SizedLayout extends ParamLayout
{
	// WebView の幅と高さ（単位は dip）
	protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;

	public SizedLayout(Context context)
	{
		super(context);
	}

	// サイズ設定
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		ViewGroup.LayoutParams lp = this.getLayoutParams();
		if (lp != null) {
			if (this.width > 0) {
				// dip を pixel に変換
				lp.width = (int)DisplayUtils.dipToPixels(this.getContext(), this.width);
			}
			if (this.height > 0) {
				// dip を pixel に変換
				lp.height = (int)DisplayUtils.dipToPixels(this.getContext(), this.height);
			}
		}
	}
}
