/*
 * Passes ad events for one NendAdView to Adprofit. A received ad goes to Adprofit.showLoadedAd. A
 * failed load calls markAppBankFailed and posts a RemoveAndRestart task to the UI thread. Click
 * and dismiss events are ignored. All four targets are weak references, so each callback does
 * nothing once any of them has been collected.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import net.nend.android.NendAdView;
import net.nend.android.br;

/***
 * Appbank listener
 */
class Adprofit$MyAppbankListener
		implements br {
	/**
	 * Held weakly and set only in the constructor.
	 */
	WeakReference activityRef;
	WeakReference adprofitRef;
	WeakReference groupRef;
	WeakReference viewRef;

	/***
	 * Constructor
	 */
	public Adprofit$MyAppbankListener(final Adprofit adprofit, final Activity activity, final ViewGroup group, final NendAdView nendAdView) {
		this.adprofitRef = new WeakReference(adprofit);
		this.activityRef = new WeakReference(activity);
		this.groupRef = new WeakReference(group);
		this.viewRef = new WeakReference(nendAdView);
	}

	/***
	 * タップした際に呼び出されます
	 */
	@Override
	public void onClick(final NendAdView adView) {
	}

	/***
	 * 広告表示時に呼び出されます
	 */
	@Override
	public void onReceiveAd(final NendAdView adView) {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final NendAdView nendAdView = (NendAdView) this.viewRef.get();
		// Unlike the failure path, this path does not check appBankFailed, so a received ad is
		// handed on even while that flag is set.
		if ((adprofit != null) && (activity != null) && (group != null) && (nendAdView != null)) {
			Adprofit.showLoadedAd(adprofit, group, nendAdView, activity);
		}
	}

	/***
	 * 広告を閉じた際に呼び出されます
	 */
	@Override
	public void onDismissScreen(final NendAdView adView) {
	}

	/***
	 * 広告受信失敗時に呼び出されます
	 */
	@Override
	public void onFailedToReceiveAd(final NendAdView adView) {
		final Adprofit adprofit = (Adprofit) this.adprofitRef.get();
		final Activity activity = (Activity) this.activityRef.get();
		final ViewGroup group = (ViewGroup) this.groupRef.get();
		final NendAdView nendAdView = (NendAdView) this.viewRef.get();

		// Skipped while appBankFailed is set. the failure is marked on the callback thread, and
		// view cleanup is then posted to the UI thread.
		if ((adprofit != null) && (activity != null) && (group != null) && (nendAdView != null) && (!adprofit.appBankFailed)) {
			Adprofit.markAppBankFailed(adprofit);
			activity.runOnUiThread(new Adprofit$MyAppbankListener$RemoveAndRestart(this, group, nendAdView, adprofit, activity));
		}
	}
}
