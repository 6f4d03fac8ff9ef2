/*
 * Displays an interstitial's content view and reports its lifetime to the owning Adprofit.
 * onCreate reads Adprofit$AdprofitInterstitial.current once, moves its view into a black frame
 * under a top-right close button and marks the interstitial as showing. onDestroy reverses this:
 * it clears the flag, stamps lastShownTime, runs the dismiss callback, then destroys the
 * interstitial.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Shows Adprofit$AdprofitInterstitial.current full screen with a close button. While it is open
 * the owner's interstitial counts as showing.
 */
public class AdprofitInterstitialActivity extends Activity {

	private Adprofit$AdprofitInterstitial interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field so onDestroy reaches this same interstitial even if current is replaced
		// meanwhile.
		interstitial = Adprofit$AdprofitInterstitial.current;
		View content = interstitial == null ? null : interstitial.contentView;
		// If the content view is null, the activity finishes at once; onDestroy still destroys a
		// non-null interstitial.
		if (content == null) {
			finish();
			return;
		}
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		// A view may have only one parent, so addView would throw IllegalStateException while it
		// is still attached elsewhere.
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Button close = new Button(this);
		close.setText("\u00d7");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);
		Adprofit adprofit = (Adprofit) interstitial.adprofitRef.get();
		if (adprofit != null) {
			adprofit.interstitialAds.showing = true;
			adprofit.runShowCallback();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (interstitial == null) {
			return;
		}
		Adprofit adprofit = (Adprofit) interstitial.adprofitRef.get();
		// The showing check keeps dismiss from being reported when the flag was never set or was
		// already cleared.
		if (adprofit != null && adprofit.interstitialAds.showing) {
			adprofit.interstitialAds.showing = false;
			Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
			adprofit.runDismissCallback();
		}
		// Destruction runs even when the Adprofit has been collected.
		Adprofit$AdprofitInterstitial.destroy(interstitial);
	}
}
