/*
 * Posted when a DFP banner fails. It passes control back to Adprofit.startAd with the same
 * activity and container.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * DFP banner teardown: unless dfpFailed is set, removes and destroys the view, unhooks its
 * listener, then restarts ad selection.
 */
class Adprofit$DfpBannerFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final PublisherAdView adView;
  private final Activity activity;

  Adprofit$DfpBannerFailed(Adprofit adprofit, ViewGroup container, PublisherAdView adView, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.adView = adView;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // When dfpFailed is already set, the teardown is skipped, so a repeated post leaves the view
    // and selection alone.
    if (!this.adprofit.dfpFailed)
    {
      Adprofit.markDfpFailed(this.adprofit);
      this.container.removeView(this.adView);
      this.adView.destroy();
      this.adView.setAdListener(null);
      // dfpView is cleared before startAd, so the restarted selection no longer holds the
      // destroyed view.
      this.adprofit.secondaryBannerAds.dfpView = null;
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
