package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread by Adprofit$FelloUnavailable. It restarts loading through startAd with a
 * null group.
 */
class Adprofit$FelloUnavailable$StartNextAd
  implements Runnable
{
  final Adprofit$FelloUnavailable owner_;
  private final Activity activity;

  Adprofit$FelloUnavailable$StartNextAd(Adprofit$FelloUnavailable owner, Activity activity)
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
