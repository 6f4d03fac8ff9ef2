package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Smartap has no SDK here: it marks the type failed and restarts ad selection. It checks no
 * failure flag first, so it always restarts.
 */
class Adprofit$SmartapUnavailable
  implements Runnable
{
  final Adprofit adprofit;
  private final Activity activity;
  private final ViewGroup container;

  Adprofit$SmartapUnavailable(Adprofit adprofit, Activity activity, ViewGroup container)
  {
    this.adprofit = adprofit;
    this.activity = activity;
    this.container = container;
  }
  
  @Override
  public void run()
  {
    Adprofit.markSmartapFailed(this.adprofit);
    this.adprofit.startAd(this.activity, this.container);
  }
}
