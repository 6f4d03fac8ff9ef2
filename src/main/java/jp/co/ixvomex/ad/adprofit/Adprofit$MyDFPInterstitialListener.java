/*
 * Google Mobile Ads listener for a DFP interstitial that writes into the shared
 * adprofit.interstitialAds state, holding Adprofit and Activity weakly. A failed load clears the
 * interstitial, calls markDfpFailed and posts Adprofit$StartNextAd on the UI thread. A load shows
 * the ad only when a show was requested and none is on screen, then calls
 * syncInterstitialState(false) and startAd. Open and close set and clear the showing flag.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

import java.lang.ref.WeakReference;

class Adprofit$MyDFPInterstitialListener extends AdListener {
	WeakReference adprofitRef;
	WeakReference activityRef;

	public Adprofit$MyDFPInterstitialListener(final Adprofit adprofit,
			final Activity activity) {
		adprofitRef = new WeakReference(adprofit);
		activityRef = new WeakReference(activity);
	}

	@Override
	public void onAdFailedToLoad(final int errorCode) {
		final Adprofit adprofit = (Adprofit) adprofitRef.get();
		final Activity activity = (Activity) activityRef.get();
		if ((adprofit == null) || (activity == null)) {
			return;
		}
		// The interstitial is cleared before markDfpFailed runs and before the runnable is posted to
		// the UI thread.
		adprofit.interstitialAds.dfpInterstitial = null;
		Adprofit.markDfpFailed(adprofit);
		activity.runOnUiThread(new Adprofit$StartNextAd(adprofit, activity));
	}

	@Override
	public void onAdClosed() {
		final Adprofit adprofit = (Adprofit) adprofitRef.get();
		if (adprofit == null) {
			return;
		}
		adprofit.interstitialAds.showing = false;
		// lastShownTime is reached through the class rather than the instance, so one value is
		// shared by all Adprofit instances and their listeners.
		Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
		final Adprofit adprofit = (Adprofit) adprofitRef.get();
		final Activity activity = (Activity) activityRef.get();
		// With no pending request, or while another interstitial is on screen, the loaded ad is
		// not shown and showRequested is left as it was.
		if ((adprofit == null) || (activity == null)
				|| (!adprofit.interstitialAds.showRequested)
				|| (adprofit.interstitialAds.showing)) {
			return;
		}
		// Clearing showRequested before show() means a repeated load callback for the same request
		// returns at the guard above.
		adprofit.interstitialAds.showRequested = false;
		Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
		adprofit.interstitialAds.dfpInterstitial.show();
		adprofit.syncInterstitialState(false);
		adprofit.startAd(activity, null);
	}

	@Override
	public void onAdOpened() {
		final Adprofit adprofit = (Adprofit) adprofitRef.get();
		if (adprofit == null) {
			return;
		}
		adprofit.interstitialAds.showing = true;
		Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
	}
}
