/*
 * Records a Drecom failure on its owner and restarts ad selection in the captured container; no
 * flag is checked, so every run restarts.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

class Adprofit$DrecomUnavailable
  implements Runnable
{
  final Adprofit adprofit;
  private final Activity activity;
  private final ViewGroup container;

  Adprofit$DrecomUnavailable(Adprofit adprofit, Activity activity, ViewGroup container)
  {
    this.adprofit = adprofit;
    this.activity = activity;
    this.container = container;
  }
  
  @Override
  public void run()
  {
    Adprofit.markDrecomFailed(this.adprofit);
    this.adprofit.startAd(this.activity, this.container);
  }
}
