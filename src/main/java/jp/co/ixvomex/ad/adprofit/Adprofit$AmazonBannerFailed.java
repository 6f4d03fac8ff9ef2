/*
 * Drops a failed Amazon banner and hands its container back to ad selection; it acts only while
 * amazonFailed is clear.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.amazon.device.ads.AdLayout;

/**
 * Amazon banner teardown: unless amazonFailed is set, removes and destroys the layout, unhooks
 * its listener and clears amazonAdLayout before restarting.
 */
class Adprofit$AmazonBannerFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final AdLayout adLayout;
  private final Activity activity;

  Adprofit$AmazonBannerFailed(Adprofit adprofit, ViewGroup container, AdLayout adLayout, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.adLayout = adLayout;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // It works on the layout and container captured when it was built, not on what
    // secondaryBannerAds holds when it runs; startAd gets that same container, so the next ad
    // fills the freed slot.
    if (!this.adprofit.amazonFailed)
    {
      Adprofit.markAmazonFailed(this.adprofit);
      this.container.removeView(this.adLayout);
      this.adLayout.destroy();
      this.adLayout.setListener(null);
      this.adprofit.secondaryBannerAds.amazonAdLayout = null;
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
