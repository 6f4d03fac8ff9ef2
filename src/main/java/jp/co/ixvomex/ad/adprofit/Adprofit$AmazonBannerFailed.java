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
  final Adprofit owner_;
  private final ViewGroup container;
  private final AdLayout adLayout;
  private final Activity activity;

  Adprofit$AmazonBannerFailed(Adprofit adprofit, ViewGroup container, AdLayout adLayout, Activity activity)
  {
    this.owner_ = adprofit;
    this.container = container;
    this.adLayout = adLayout;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.owner_.amazonFailed)
    {
      Adprofit.markAmazonFailed(this.owner_);
      this.container.removeView(this.adLayout);
      this.adLayout.destroy();
      this.adLayout.setListener(null);
      this.owner_.secondaryBannerAds.amazonAdLayout = null;
      this.owner_.startAd(this.activity, this.container);
    }
  }
}
