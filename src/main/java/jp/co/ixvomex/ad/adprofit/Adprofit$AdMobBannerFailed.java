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
  final Adprofit adprofit;
  private final ViewGroup container;
  private final AdView adView;
  private final Activity activity;

  Adprofit$AdMobBannerFailed(Adprofit adprofit, ViewGroup container, AdView adView, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.adView = adView;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.adprofit.adMobFailed)
    {
      Adprofit.markAdMobFailed(this.adprofit);
      this.container.removeView(this.adView);
      this.adView.destroy();
      this.adView.setAdListener(null);
      this.adprofit.secondaryBannerAds.adMobView = null;
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
