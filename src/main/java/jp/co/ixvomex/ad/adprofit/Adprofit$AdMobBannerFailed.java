package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * AdMob banner teardown: unless adMobFailed is set, removes and destroys the view, unhooks its
 * listener and clears adMobView before restarting.
 */
class Adprofit$AdMobBannerFailed
  implements Runnable
{
  final Adprofit owner_;
  private final ViewGroup container;
  private final AdView adView;
  private final Activity activity;

  Adprofit$AdMobBannerFailed(Adprofit adprofit, ViewGroup container, AdView adView, Activity activity)
  {
    this.owner_ = adprofit;
    this.container = container;
    this.adView = adView;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.owner_.adMobFailed)
    {
      Adprofit.markAdMobFailed(this.owner_);
      this.container.removeView(this.adView);
      this.adView.destroy();
      this.adView.setAdListener(null);
      this.owner_.secondaryBannerAds.adMobView = null;
      this.owner_.startAd(this.activity, this.container);
    }
  }
}
