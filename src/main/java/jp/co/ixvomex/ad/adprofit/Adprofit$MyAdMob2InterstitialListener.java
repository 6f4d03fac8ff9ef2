/*
 * Tracks the second AdMob interstitial through its lifecycle and keeps the shared interstitialAds
 * state in step. On load it shows the ad only if a show was requested and none is on screen, then
 * calls syncInterstitialState(false) and startAd. On failure it drops the interstitial, calls
 * markAdMob2Failed and runs Adprofit$StartNextAd on the UI thread. Open and close set and clear
 * showing. Showing a loaded ad, opening and closing each stamp the static lastShownTime, which all
 * Adprofit instances share.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

import java.lang.ref.WeakReference;

/***
 * AdMob(second) interstitial listener
 */
class Adprofit$MyAdMob2InterstitialListener
		extends AdListener {
	/**
	 * Weak references, so the listener does not keep the activity or Adprofit alive. A callback
	 * skips its work once either has been collected.
	 */
	WeakReference activityRef;
	WeakReference adprofitRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAdMob2InterstitialListener(final Adprofit adprofit, final Activity activity) {
		this.adprofitRef = new WeakReference(adprofit);
		this.activityRef = new WeakReference(activity);
	}

	/***
	 * received
	 */
	@Override
	public void onAdLoaded() {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		// Shows only if a show was requested and no interstitial is on screen. showRequested is
		// cleared first, so a later load does not show a second time.
		if ((adprofit != null) && (activity != null) && (adprofit.interstitialAds.showRequested) && (!adprofit.interstitialAds.showing)) {
			adprofit.interstitialAds.showRequested = false;
			Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
			adprofit.interstitialAds.adMob2Interstitial.show();
			adprofit.syncInterstitialState(false);
			adprofit.startAd(activity, null);
		}
	}

	/**
	 * failed to receive
	 */
	@Override
	public void onAdFailedToLoad(final int errorCode) {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		if ((adprofit != null) && (activity != null)) {
			// Only the second AdMob slot is cleared here. The other interstitial fields are left
			// untouched.
			adprofit.interstitialAds.adMob2Interstitial = null;
			Adprofit.markAdMob2Failed(adprofit);
			activity.runOnUiThread(new Adprofit$StartNextAd(adprofit, activity));
		}
	}

	/***
	 * Application leave
	 */
	@Override
	public void onAdLeftApplication() {
	}

	/***
	 * disp Interstitial event
	 */
	@Override
	public void onAdOpened() {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		if (adprofit != null) {
			adprofit.interstitialAds.showing = true;
			Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
		}
	}

	/***
	 * close Interstitial event
	 */
	@Override
	public void onAdClosed() {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		if (adprofit != null) {
			adprofit.interstitialAds.showing = false;
			Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
		}
	}
}
