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
  final Adprofit owner_;
  private final ViewGroup container;
  private final YJAdView yjAdView;
  private final Activity activity;

  Adprofit$YahooBannerFailed(Adprofit adprofit, ViewGroup container, YJAdView yjAdView, Activity activity)
  {
    this.owner_ = adprofit;
    this.container = container;
    this.yjAdView = yjAdView;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.owner_.yadFailed)
    {
      Adprofit.markYadFailed(this.owner_);
      this.container.removeView(this.yjAdView);
      this.yjAdView.destroy();
      this.yjAdView.setYJAdRequestListener(null);
      this.owner_.secondaryBannerAds.yjAdView = null;
      this.owner_.startAd(this.activity, this.container);
    }
  }
}
