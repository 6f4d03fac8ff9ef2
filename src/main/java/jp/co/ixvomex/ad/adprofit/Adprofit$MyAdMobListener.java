/*
 * Passes load results for one AdMob banner AdView to Adprofit. On a load it detaches this listener
 * from the view and passes the view to Adprofit.showLoadedAd. On a failure it passes the view to
 * onAdMobFailed. Open, close and leave-application events are ignored. All four targets are weak
 * references, so each callback does nothing once any of them has been collected.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

/***
 * AdMob listener
 */
class Adprofit$MyAdMobListener
		extends AdListener {
	/**
	 * Set once by the constructor. The listener never clears them itself.
	 */
	WeakReference activityRef;
	WeakReference adprofitRef;
	WeakReference groupRef;
	WeakReference viewRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAdMobListener(final Adprofit adprofit, final Activity activity, final ViewGroup group, final AdView admob) {
		this.adprofitRef = new WeakReference(adprofit);
		this.activityRef = new WeakReference(activity);
		this.groupRef = new WeakReference(group);
		this.viewRef = new WeakReference(admob);
	}

	/***
	 * Application leave
	 */
	@Override
	public void onAdLeftApplication() {
	}

	/***
	 * opened event
	 */
	@Override
	public void onAdOpened() {
	}

	/***
	 * closed event
	 */
	@Override
	public void onAdClosed() {
	}

	/***
	 * received
	 */
	@Override
	public void onAdLoaded() {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AdView admob = (AdView) this.viewRef.get();
		if ((adprofit != null) && (activity != null) && (group != null) && (admob != null)) {
			// With the listener removed first, later load or failure events from this AdView no
			// longer reach this object.
			admob.setAdListener(null);
			Adprofit.showLoadedAd(adprofit, group, admob, activity);
		}
	}

	/**
	 * failed to receive
	 */
	@Override
	public void onAdFailedToLoad(final int errorCode) {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AdView admob = (AdView) this.viewRef.get();
		if ((adprofit != null) && (activity != null) && (group != null) && (admob != null)) {
			// Failure goes to the AdMob failure path, called directly on the callback thread. The listener
			// stays attached.
			adprofit.onAdMobFailed(activity, group, admob);
		}
	}
}
