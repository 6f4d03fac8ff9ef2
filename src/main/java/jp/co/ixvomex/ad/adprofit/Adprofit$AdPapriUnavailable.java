package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * AdPapri has no SDK here: it marks the type failed and restarts ad selection.
 */
class Adprofit$AdPapriUnavailable
  implements Runnable
{
  final Adprofit adprofit;
  private final Activity activity;
  private final ViewGroup container;

  Adprofit$AdPapriUnavailable(Adprofit adprofit, Activity activity, ViewGroup container)
  {
    this.adprofit = adprofit;
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void run()
  {
    Adprofit.markAdPapriFailed(this.adprofit);
    this.adprofit.startAd(this.activity, this.container);
  }
}
