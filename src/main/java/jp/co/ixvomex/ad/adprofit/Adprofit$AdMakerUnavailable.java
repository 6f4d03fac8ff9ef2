package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * AdMaker has no SDK here: it marks the type failed and restarts ad selection.
 */
class Adprofit$AdMakerUnavailable
  implements Runnable
{
  final Adprofit adprofit;
  private final Activity activity;
  private final ViewGroup container;

  Adprofit$AdMakerUnavailable(Adprofit adprofit, Activity activity, ViewGroup container)
  {
    this.adprofit = adprofit;
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void run()
  {
    Adprofit.markAdMakerFailed(this.adprofit);
    this.adprofit.startAd(this.activity, this.container);
  }
}
