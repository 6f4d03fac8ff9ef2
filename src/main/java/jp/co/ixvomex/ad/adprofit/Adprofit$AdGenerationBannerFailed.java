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
  final Adprofit owner_;
  private final ViewGroup container;
  private final ADG adg;
  private final Activity activity;

  Adprofit$AdGenerationBannerFailed(Adprofit adprofit, ViewGroup container, ADG adg, Activity activity)
  {
    this.owner_ = adprofit;
    this.container = container;
    this.adg = adg;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.owner_.adGenerationFailed)
    {
      Adprofit.markAdGenerationFailed(this.owner_);
      this.container.removeView(this.adg);
      this.adg.setAdListener(null);
      this.adg.destroyAdView();
      this.owner_.secondaryBannerAds.adgView = null;
      this.owner_.startAd(this.activity, this.container);
    }
  }
}
