/*
 * Passes ad load results for one AdlantisView to Adprofit. A successful load goes straight to
 * Adprofit.showLoadedAd. A failed load runs a RemoveAndRestart task through the activity's
 * runOnUiThread. Touches do nothing. Each callback first reads its four weak references and acts
 * only if all are still alive.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import jp.adlantis.android.AdlantisView;
import jp.adlantis.android.p;
import jp.adlantis.android.r;

/***
 * Adlantis listener
 */
class Adprofit$MyAdLantisListener
		implements p {
	/**
	 * Held weakly so the listener does not keep the Adprofit, activity, layout group or view
	 * alive. get() returns null once a referent is collected, and any null makes a callback a
	 * no-op.
	 */
	WeakReference activityRef;
	WeakReference adprofitRef;
	WeakReference groupRef;
	WeakReference viewRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAdLantisListener(final Adprofit adprofit, final Activity activity, final ViewGroup group, final AdlantisView adlantis) {
		this.adprofitRef = new WeakReference(adprofit);
		this.activityRef = new WeakReference(activity);
		this.groupRef = new WeakReference(group);
		this.viewRef = new WeakReference(adlantis);
	}

	/** 
	 *  failed to receive
	 */
	@Override
	public void onFailedToReceiveAd(final r adlantis) {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AdlantisView adlantisView = (AdlantisView) this.viewRef.get();

		if ((adprofit != null) && (activity != null) && (group != null) && (adlantisView != null)) {
			// runOnUiThread runs the task at once when already on the UI thread, and otherwise
			// queues it there.
			activity.runOnUiThread(new Adprofit$MyAdLantisListener$RemoveAndRestart(this, adprofit, group, adlantisView, activity));
		}
	}

	/***
	 * received
	 */
	@Override
	public void onReceiveAd(final r adlantis) {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AdlantisView adlantisView = (AdlantisView) this.viewRef.get();

		if ((adprofit != null) && (activity != null) && (group != null) && (adlantisView != null)) {
			Adprofit.showLoadedAd(adprofit, group, adlantisView, activity);
		}
	}

	/***
	 * tapped
	 */
	@Override
	public void onTouchAd(final r adlantis) {
	}
}
