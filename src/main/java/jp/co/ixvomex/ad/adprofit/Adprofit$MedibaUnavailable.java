package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Mediba has no SDK here: it marks the type failed and restarts ad selection.
 */
class Adprofit$MedibaUnavailable
  implements Runnable
{
  final Adprofit adprofit;
  private final Activity activity;
  private final ViewGroup container;

  Adprofit$MedibaUnavailable(Adprofit adprofit, Activity activity, ViewGroup container)
  {
    this.adprofit = adprofit;
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void run()
  {
    Adprofit.markMedibaFailed(this.adprofit);
    this.adprofit.startAd(this.activity, this.container);
  }
}
