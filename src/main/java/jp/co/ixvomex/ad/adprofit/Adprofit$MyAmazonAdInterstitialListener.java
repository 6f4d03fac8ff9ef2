/*
 * Handles Amazon interstitial callbacks against the shared interstitialAds state. A load shows the
 * ad only if it is the interstitial currently stored in interstitialAds, a show was requested and
 * none is on screen. Then syncInterstitialState(false) and startAd run whether or not showAd()
 * succeeded. A failure drops the interstitial, calls markAmazonFailed and runs
 * Adprofit$StartNextAd on the UI thread. Dismissal clears showing. No open event is handled, so
 * showing is set only from showAd() returning true.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

import java.lang.ref.WeakReference;

class Adprofit$MyAmazonAdInterstitialListener
		implements AdListener {
	/**
	 * Weak references. A collected activity or Adprofit makes each callback skip its work.
	 */
	WeakReference activityRef;
	WeakReference adprofitRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAmazonAdInterstitialListener(final Adprofit adprofit, final Activity activity) {
		this.adprofitRef = new WeakReference(adprofit);
		this.activityRef = new WeakReference(activity);
	}

	/***
	 * dismissed
	 */
	public void onAdDismissed(final Ad ad) {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		if (adprofit != null) {
			adprofit.interstitialAds.showing = false;
			Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
		}
	}

	/**
	 * 受信失敗
	 */
	public void onAdFailedToLoad(final Ad ad,
			final AdError adError) {
		final String errMsg = "MyAmazonAdInterstitialListener onAdFailedToLoad error=" + String.valueOf(adError.getCode()) + " message=" + adError.getMessage();
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		if ((adprofit != null) && (activity != null)) {
			adprofit.interstitialAds.amazonInterstitial = null;
			Adprofit.markAmazonFailed(adprofit);
			activity.runOnUiThread(new Adprofit$StartNextAd(adprofit, activity));
		}
	}

	/***
	 * received
	 */
	public void onAdLoaded(final Ad ad,
			final AdProperties adProperties) {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		// The identity check ignores loads from any Amazon interstitial object other than the one
		// now held in interstitialAds.
		if ((adprofit != null) && (activity != null) && (ad == adprofit.interstitialAds.amazonInterstitial) && (adprofit.interstitialAds.showRequested) && (!adprofit.interstitialAds.showing)) {
			adprofit.interstitialAds.showRequested = false;
			Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
			// showing is set only when showAd() returns true. A false return leaves showing unset,
			// while showRequested has already been cleared.
			if (adprofit.interstitialAds.amazonInterstitial.showAd()) {
				Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
				adprofit.interstitialAds.showing = true;
			}
			adprofit.syncInterstitialState(false);
			adprofit.startAd(activity, null);
		}
	}

	/***
	 * collapse / expand events
	 */
	public void onAdCollapsed(final Ad ad) {
	}

	public void onAdExpanded(final Ad ad) {
	}
}
