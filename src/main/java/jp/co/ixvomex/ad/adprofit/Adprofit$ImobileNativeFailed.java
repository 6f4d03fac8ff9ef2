package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * imobile native teardown: unless imobileNativeFailed is set, clears its state, removes the
 * child view and restarts ad selection.
 */
class Adprofit$ImobileNativeFailed
  implements Runnable
{
  final Adprofit adprofit;
  private final ViewGroup container;
  private final ViewGroup child;
  private final Activity activity;

  Adprofit$ImobileNativeFailed(Adprofit adprofit, ViewGroup container, ViewGroup child, Activity activity)
  {
    this.adprofit = adprofit;
    this.container = container;
    this.child = child;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.adprofit.imobileNativeFailed)
    {
      Adprofit.markImobileNativeFailed(this.adprofit);
      this.container.removeView(this.child);
      this.adprofit.startAd(this.activity, this.container);
    }
  }
}
