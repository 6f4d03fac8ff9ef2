/*
 * Runnable that turns an Asterisk failure into a UI-thread task. It resolves its weakly held
 * Adprofit, activity, group and banner group. If all four are still alive, it hands them to
 * Adprofit$MyAsteriskFailed$ClearAndRestart through runOnUiThread. If any has been collected,
 * running it does nothing.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/***
 * Asterisk failed
 */
class Adprofit$MyAsteriskFailed
		implements Runnable {
	WeakReference activityRef;
	WeakReference adprofitRef;
	WeakReference groupRef;
	WeakReference bannerGroupRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAsteriskFailed(final Adprofit adprofit, final Activity activity, final ViewGroup group, final ViewGroup bannerGroup) {
		this.adprofitRef = new WeakReference(adprofit);
		this.activityRef = new WeakReference(activity);
		this.groupRef = new WeakReference(group);
		this.bannerGroupRef = new WeakReference(bannerGroup);
	}

	/**
	 * failed to receive
	 */
	@Override
	public void run() {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final ViewGroup bannerGroup = (ViewGroup) this.bannerGroupRef.get();
		if ((adprofit != null) && (activity != null) && (group != null) && (bannerGroup != null)) {
			// The weak references are resolved into strong ones here, so the queued task keeps
			// these objects alive until it runs.
			activity.runOnUiThread(new Adprofit$MyAsteriskFailed$ClearAndRestart(this, adprofit, group, bannerGroup, activity));
		}
	}
}
