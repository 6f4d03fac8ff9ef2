/*
 * Passes AppVador results for one AdView to Adprofit. a() passes the view to
 * Adprofit.showLoadedAd, and b() passes it to onAppVadorFailed. Neither path detaches this
 * listener from the view, so the view can keep calling back into it. The Adprofit, activity, group
 * and view are weakly held, and each callback does nothing once any of them has been collected.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.appvador.ad.AdView;
import com.appvador.ad.a;

import java.lang.ref.WeakReference;

/***
 * AppVador listener
 */
class Adprofit$MyAppVadorListener
		implements a {
	/**
	 * Filled once by the constructor and only read after that. A null from get() skips the
	 * callback.
	 */
	WeakReference activityRef;
	WeakReference adprofitRef;
	WeakReference groupRef;
	WeakReference viewRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAppVadorListener(final Adprofit adprofit, final Activity activity, final ViewGroup group, final AdView adView) {
		this.adprofitRef = new WeakReference(adprofit);
		this.activityRef = new WeakReference(activity);
		this.groupRef = new WeakReference(group);
		this.viewRef = new WeakReference(adView);
	}

	/***
	 * received
	 */
	@Override
	public final void a() {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AdView adView = (AdView) this.viewRef.get();
		if ((adprofit != null) && (activity != null) && (group != null) && (adView != null)) {
			Adprofit.showLoadedAd(adprofit, group, adView, activity);
		}
	}

	/**
	 * failed to receive
	 */
	@Override
	public final void b() {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final AdView adView = (AdView) this.viewRef.get();
		if ((adprofit != null) && (activity != null) && (group != null) && (adView != null)) {
			// Failure goes to the AppVador failure path directly on the callback thread.
			adprofit.onAppVadorFailed(activity, group, adView);
		}
	}
}
