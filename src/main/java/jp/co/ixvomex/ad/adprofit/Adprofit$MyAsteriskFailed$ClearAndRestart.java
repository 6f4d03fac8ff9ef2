package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

class Adprofit$MyAsteriskFailed$ClearAndRestart implements Runnable {
	final Adprofit$MyAsteriskFailed failed;
	private final Adprofit adprofit;
	private final ViewGroup group;
	private final Activity activity;
	private final ViewGroup bannerGroup;

	Adprofit$MyAsteriskFailed$ClearAndRestart(Adprofit$MyAsteriskFailed failed, Adprofit adprofit, ViewGroup group, ViewGroup bannerGroup, Activity activity) {
		this.failed = failed;
		this.adprofit = adprofit;
		this.group = group;
		this.bannerGroup = bannerGroup;
		this.activity = activity;
	}

	@Override
	public void run() {
		// asteriskFailed is re-checked when the runnable runs on the UI thread, because it can
		// change after posting.
		if (!this.adprofit.asteriskFailed) {
			Adprofit.markAsteriskFailed(this.adprofit);
			// The banner group is removed from group before its ad is released.
			this.group.removeView(this.bannerGroup);
			if ((this.adprofit.secondaryBannerAds != null) && (this.adprofit.secondaryBannerAds.asteriskIcon != null)) {
				this.adprofit.secondaryBannerAds.asteriskIcon.clear();
				Adprofit.clearIconAds(this.adprofit.secondaryBannerAds.asteriskContainer);
				// The ad and its handle are nulled after release, so a later failure finds nothing
				// to release again.
				this.adprofit.secondaryBannerAds.asteriskIcon = null;
				this.adprofit.secondaryBannerAds.asteriskContainer = null;
			}
			// Loading restarts in the same group.
			this.adprofit.startAd(this.activity, this.group);
		}
	}
}
