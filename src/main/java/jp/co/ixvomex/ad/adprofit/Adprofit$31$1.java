package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread by Adprofit$31. It restarts loading through startAd with a null group.
 */
class Adprofit$31$1
  implements Runnable
{
  final Adprofit$31 owner_;
  private final Activity activity;

  Adprofit$31$1(Adprofit$31 owner, Activity activity)
  {
    this.owner_ = owner;
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.owner_.owner_.startAd(this.activity, null);
  }
}
