/*
 * UI-thread task that gives up on the Asterisk icon ads and restarts ad loading. Unless
 * asteriskFailed is already set, it calls markAsteriskFailed and empties every child of the group.
 * It then clears and drops the secondary asteriskIcon and its container, if present, and calls
 * startAd for the same group.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

class Adprofit$MyAsteriskIcon4Failed$ClearAndRestart implements Runnable {
	final Adprofit$MyAsteriskIcon4Failed failed;
	private final Adprofit adprofit;
	private final Activity activity;
	private final ViewGroup group;

	Adprofit$MyAsteriskIcon4Failed$ClearAndRestart(Adprofit$MyAsteriskIcon4Failed failed, Adprofit adprofit, ViewGroup group, Activity activity) {
		this.failed = failed;
		this.adprofit = adprofit;
		this.group = group;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!this.adprofit.asteriskFailed) {
			Adprofit.markAsteriskFailed(this.adprofit);
			// Each direct child of group is cast to ViewGroup, so every child must be one. Any
			// other view type throws ClassCastException.
			int groupCnt = this.group.getChildCount();
			for (int i = 0; i < groupCnt; i++) {
				((ViewGroup) this.group.getChildAt(i)).removeAllViews();
			}
			if ((this.adprofit.secondaryBannerAds != null) && (this.adprofit.secondaryBannerAds.asteriskIcon != null)) {
				this.adprofit.secondaryBannerAds.asteriskIcon.clear();
				Adprofit.clearIconAds(this.adprofit.secondaryBannerAds.asteriskContainer);
				this.adprofit.secondaryBannerAds.asteriskIcon = null;
				this.adprofit.secondaryBannerAds.asteriskContainer = null;
			}
			this.adprofit.startAd(this.activity, this.group);
		}
	}
}
