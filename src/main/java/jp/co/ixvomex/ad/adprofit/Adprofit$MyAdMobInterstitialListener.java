/*
 * Tracks the first AdMob interstitial through its lifecycle and keeps the shared interstitialAds
 * state in step. On load it shows the ad only when a show was requested and nothing is on screen,
 * then calls syncInterstitialState(false) and startAd. On failure it drops the interstitial, calls
 * markAdMobFailed and runs Adprofit$StartNextAd on the UI thread. Open and close toggle showing.
 * Showing a loaded ad, opening and closing each stamp the static lastShownTime, which every
 * Adprofit instance shares.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

import java.lang.ref.WeakReference;

/***
 * AdMob interstitial listener
 */
class Adprofit$MyAdMobInterstitialListener
		extends AdListener {
	/**
	 * Weakly held, so a collected activity or Adprofit turns each callback into a no-op.
	 */
	WeakReference activityRef;
	WeakReference adprofitRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAdMobInterstitialListener(final Adprofit adprofit, final Activity activity) {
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
		// Shows only if a show was requested and nothing is on screen. showRequested is cleared
		// first, so a second load cannot show again.
		if ((adprofit != null) && (activity != null) && (adprofit.interstitialAds.showRequested) && (!adprofit.interstitialAds.showing)) {
			adprofit.interstitialAds.showRequested = false;
			Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
			adprofit.interstitialAds.adMobInterstitial.show();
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
			// Only the first AdMob slot is nulled here. Other interstitials held in
			// interstitialAds are left as they are.
			adprofit.interstitialAds.adMobInterstitial = null;
			Adprofit.markAdMobFailed(adprofit);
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
