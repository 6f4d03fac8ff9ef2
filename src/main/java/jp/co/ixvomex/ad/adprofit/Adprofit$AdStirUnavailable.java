package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * AdStir has no SDK here: it marks the type failed and restarts ad selection. It checks no
 * failure flag first, so it always restarts.
 */
class Adprofit$AdStirUnavailable
  implements Runnable
{
  final Adprofit owner_;
  private final Activity activity;
  private final ViewGroup container;

  Adprofit$AdStirUnavailable(Adprofit adprofit, Activity activity, ViewGroup container)
  {
    this.owner_ = adprofit;
    this.activity = activity;
    this.container = container;
  }
  
  @Override
  public void run()
  {
    Adprofit.markAdStirFailed(this.owner_);
    this.owner_.startAd(this.activity, this.container);
  }
}
