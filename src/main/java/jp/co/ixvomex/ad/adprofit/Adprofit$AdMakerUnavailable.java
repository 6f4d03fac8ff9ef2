package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * AdMaker has no SDK here: it marks the type failed and restarts ad selection.
 */
class Adprofit$AdMakerUnavailable
  implements Runnable
{
  final Adprofit owner_;
  private final Activity activity;
  private final ViewGroup container;

  Adprofit$AdMakerUnavailable(Adprofit adprofit, Activity activity, ViewGroup container)
  {
    this.owner_ = adprofit;
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void run()
  {
    Adprofit.markAdMakerFailed(this.owner_);
    this.owner_.startAd(this.activity, this.container);
  }
}
