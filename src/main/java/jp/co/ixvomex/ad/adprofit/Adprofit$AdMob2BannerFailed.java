package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * Second AdMob banner teardown: unless adMob2Failed is set, removes and destroys the view,
 * unhooks its listener and clears adMob2View before restarting.
 */
class Adprofit$AdMob2BannerFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final AdView adView;
  private final Activity activity;

  Adprofit$AdMob2BannerFailed(Adprofit adprofit, ViewGroup container, AdView adView, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.adView = adView;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.adprofit.adMob2Failed)
    {
      Adprofit.markAdMob2Failed(this.adprofit);
      this.container.removeView(this.adView);
      this.adView.destroy();
      this.adView.setAdListener(null);
      this.adprofit.secondaryBannerAds.adMob2View = null;
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
