package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

class Adprofit$MyAsteriskFailed$ClearAndRestart implements Runnable {
	final Adprofit$MyAsteriskFailed failed;
	private final Adprofit adprofit;
	private final ViewGroup groupRef;
	private final Activity activity;
	private final ViewGroup secondGroupRef;

	Adprofit$MyAsteriskFailed$ClearAndRestart(Adprofit$MyAsteriskFailed failed, Adprofit adprofit, ViewGroup groupRef, ViewGroup secondGroupRef, Activity publicActivity) {
		this.failed = failed;
		this.adprofit = adprofit;
		this.groupRef = groupRef;
		this.secondGroupRef = secondGroupRef;
		this.activity = publicActivity;
	}

	@Override
	public void run() {
		// asteriskFailed is re-checked when the runnable runs on the UI thread, because it can
		// change after posting.
		if (!this.adprofit.asteriskFailed) {
			Adprofit.markAsteriskFailed(this.adprofit);
			// The secondary container is removed from group before its ad is released.
			this.groupRef.removeView(this.secondGroupRef);
			if ((this.adprofit.secondaryBannerAds != null) && (this.adprofit.secondaryBannerAds.asteriskIcon != null)) {
				this.adprofit.secondaryBannerAds.asteriskIcon.clear();
				Adprofit.clearIconAds(this.adprofit.secondaryBannerAds.asteriskContainer);
				// The ad and its handle are nulled after release, so a later failure finds nothing
				// to release again.
				this.adprofit.secondaryBannerAds.asteriskIcon = null;
				this.adprofit.secondaryBannerAds.asteriskContainer = null;
			}
			// Loading restarts in the same group.
			this.adprofit.startAd(this.activity, this.groupRef);
		}
	}
}
