/*
 * Passes AMoAd results for one AMoAdView to Adprofit. c() passes the view to
 * Adprofit.showLoadedAd, and a() and b() both go through failedAdView(). The failure path calls
 * markAmoAdFailed and then posts a RemoveAndRestart task to the UI thread. While
 * adprofit.amoAdFailed is set, the whole failure path is skipped. The four targets are weakly
 * held, so the callbacks do nothing once any of them is collected.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.amoad.AMoAdView;
import com.amoad.o;

import java.lang.ref.WeakReference;

/***
 * AMoAd listener
 */
class Adprofit$MyAmoAdListener implements o {
	/**
	 * Weak references, so this listener does not keep the view, its group, the activity or
	 * Adprofit alive.
	 */
	WeakReference activityRef;
	WeakReference adprofitRef;
	WeakReference groupRef;
	WeakReference viewRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAmoAdListener(final Adprofit adprofit, final Activity activity, final ViewGroup group, final AMoAdView amoAdView) {
		this.adprofitRef = new WeakReference(adprofit);
		this.activityRef = new WeakReference(activity);
		this.groupRef = new WeakReference(group);
		this.viewRef = new WeakReference(amoAdView);
	}

	/***
	 * received
	 */
	@Override
	public final void c() {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AMoAdView amoAdView = (AMoAdView) this.viewRef.get();
		if ((adprofit != null) && (activity != null) && (group != null) && (amoAdView != null)) {
			Adprofit.showLoadedAd(adprofit, group, amoAdView, activity);
		}
	}

	/**
	 * failed to receive
	 */
	@Override
	public final void b() {
		failedAdView();
	}

	/**
	 * failed to receive
	 */
	@Override
	public final void a() {
		failedAdView();
	}

	/**
	 * Shared body for a() and b(), so both failure callbacks take exactly the same path and the
	 * same guard.
	 */
	private void failedAdView() {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AMoAdView amoAdView = (AMoAdView) this.viewRef.get();
		// Skipped entirely while amoAdFailed is set. the failure is marked first, then cleanup is
		// posted to the UI thread.
		if ((adprofit != null) && (activity != null) && (group != null) && (amoAdView != null) && (!adprofit.amoAdFailed)) {
			Adprofit.markAmoAdFailed(adprofit);
			activity.runOnUiThread(new Adprofit$MyAmoAdListener$RemoveAndRestart(this, group, amoAdView, adprofit, activity));
		}
	}
}
