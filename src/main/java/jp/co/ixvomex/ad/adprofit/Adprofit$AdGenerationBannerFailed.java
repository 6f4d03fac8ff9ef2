package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.socdm.d.adgeneration.ADG;

/**
 * ADG banner teardown: unless adGenerationFailed is set, removes the view, detaches its listener
 * before destroying it, clears adgView and restarts.
 */
class Adprofit$AdGenerationBannerFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final ADG adg;
  private final Activity activity;

  Adprofit$AdGenerationBannerFailed(Adprofit adprofit, ViewGroup container, ADG adg, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.adg = adg;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.adprofit.adGenerationFailed)
    {
      Adprofit.markAdGenerationFailed(this.adprofit);
      this.container.removeView(this.adg);
      this.adg.setAdListener(null);
      this.adg.destroyAdView();
      this.adprofit.secondaryBannerAds.adgView = null;
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
