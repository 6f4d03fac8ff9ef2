/*
 * Tears down a failed InMobi banner and restarts ad selection. Only the first run does anything:
 * markInMobiFailed sets inMobiFailed, and later runs see the flag and do nothing.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.inmobi.monetization.IMBanner;

class Adprofit$InMobiBannerFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final IMBanner banner;
  private final Activity activity;

  Adprofit$InMobiBannerFailed(Adprofit adprofit, ViewGroup container, IMBanner banner, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.banner = banner;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.adprofit.inMobiFailed)
    {
      Adprofit.markInMobiFailed(this.adprofit);
      this.container.removeView(this.banner);
      // After removal the banner is stopped and its listener unhooked, so it no longer loads or
      // calls back, and the secondary banner set drops its reference before startAd picks another
      // ad.
      this.banner.stopLoading();
      this.banner.setIMBannerListener(null);
      this.adprofit.secondaryBannerAds.inMobiBanner = null;
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
