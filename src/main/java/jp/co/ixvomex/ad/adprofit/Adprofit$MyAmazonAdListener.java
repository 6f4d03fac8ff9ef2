/*
 * Passes load results for one Amazon AdLayout banner to Adprofit. On a load it detaches this
 * listener from the layout and passes the layout to Adprofit.showLoadedAd. On a failure it passes
 * the layout to Adprofit.onAmazonFailed. Dismiss, collapse and expand events are ignored. The
 * Adprofit, activity, group and layout are held weakly, so each callback does nothing once any of
 * them has been collected.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

import java.lang.ref.WeakReference;

class Adprofit$MyAmazonAdListener
		implements AdListener {
	/**
	 * Set once in the constructor. A collected referent turns every later callback into a no-op.
	 */
	WeakReference activityRef;
	WeakReference adprofitRef;
	WeakReference groupRef;
	WeakReference layoutRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAmazonAdListener(final Adprofit adprofit, final Activity activity, final ViewGroup group, final AdLayout layout) {
		this.adprofitRef = new WeakReference(adprofit);
		this.activityRef = new WeakReference(activity);
		this.groupRef = new WeakReference(group);
		this.layoutRef = new WeakReference(layout);
	}

	/***
	 * dismissed
	 */
	public void onAdDismissed(final Ad ad) {
	}

	/**
	 * 受信失敗
	 */
	public void onAdFailedToLoad(final Ad ad,
			final AdError adError) {
		final String errMsg = "MyAmazonAdListener onAdFailedToLoad error=" + String.valueOf(adError.getCode()) + " message=" + adError.getMessage();
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AdLayout layout = (AdLayout) this.layoutRef.get();
		if ((adprofit != null) && (activity != null) && (group != null) && (layout != null)) {
			// Failure is passed to the Amazon failure path with no thread switch. The listener stays
			// attached.
			Adprofit.onAmazonFailed(adprofit, activity, group, layout);
		}
	}

	/***
	 * received
	 */
	public void onAdLoaded(final Ad ad,
			final AdProperties adProperties) {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AdLayout layout = (AdLayout) this.layoutRef.get();
		if ((adprofit != null) && (activity != null) && (group != null) && (layout != null)) {
			// After setListener(null), later events from this layout no longer reach this
			// listener.
			layout.setListener(null);
			Adprofit.showLoadedAd(adprofit, group, layout, activity);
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
