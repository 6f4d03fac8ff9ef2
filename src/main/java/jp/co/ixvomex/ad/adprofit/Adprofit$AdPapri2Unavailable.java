package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Clears the AmoAd state and restarts ad selection. It checks no disabled flag, so it always
 * restarts.
 */
class Adprofit$AdPapri2Unavailable
  implements Runnable
{
  final Adprofit owner_;
  private final Activity activity;
  private final ViewGroup container;

  Adprofit$AdPapri2Unavailable(Adprofit adprofit, Activity activity, ViewGroup container)
  {
    this.owner_ = adprofit;
    this.activity = activity;
    this.container = container;
  }
  
  @Override
  public void run()
  {
    Adprofit.markAdPapri2Failed(this.owner_);
    this.owner_.startAd(this.activity, this.container);
  }
}
