package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import jp.co.yahoo.android.ads.YJAdView;

/**
 * Yahoo banner teardown: unless yadFailed is set, removes and destroys the view, unhooks its
 * request listener and clears yjAdView before restarting.
 */
class Adprofit$YahooBannerFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final YJAdView yjAdView;
  private final Activity activity;

  Adprofit$YahooBannerFailed(Adprofit adprofit, ViewGroup container, YJAdView yjAdView, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.yjAdView = yjAdView;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.adprofit.yadFailed)
    {
      Adprofit.markYadFailed(this.adprofit);
      this.container.removeView(this.yjAdView);
      this.yjAdView.destroy();
      this.yjAdView.setYJAdRequestListener(null);
      this.adprofit.secondaryBannerAds.yjAdView = null;
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
