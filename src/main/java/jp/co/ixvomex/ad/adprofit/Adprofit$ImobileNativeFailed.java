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
  final Adprofit owner_;
  private final ViewGroup container;
  private final ViewGroup child;
  private final Activity activity;

  Adprofit$ImobileNativeFailed(Adprofit adprofit, ViewGroup container, ViewGroup child, Activity activity)
  {
    this.owner_ = adprofit;
    this.container = container;
    this.child = child;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if (!this.owner_.imobileNativeFailed)
    {
      Adprofit.markImobileNativeFailed(this.owner_);
      this.container.removeView(this.child);
      this.owner_.startAd(this.activity, this.container);
    }
  }
}
