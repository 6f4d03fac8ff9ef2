package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Drops the imobile banner from the container and restarts ad selection in it.
 */
class Adprofit$ImobileBannerFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final ViewGroup child;
  private final Activity activity;

  Adprofit$ImobileBannerFailed(Adprofit adprofit, ViewGroup container, ViewGroup child, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.child = child;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // Once imobileFailed is set this does nothing, so a late run cannot tear down or restart
    // ads.
    if (!this.adprofit.imobileFailed)
    {
      Adprofit.markImobileFailed(this.adprofit);
      this.container.removeView(this.child);
      this.adprofit.secondaryBannerAds.imobileSpotId = null;
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
