package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread by Adprofit$FelloUnavailable. It restarts loading through startAd with a
 * null group.
 */
class Adprofit$FelloUnavailable$StartNextAd
  implements Runnable
{
  final Adprofit$FelloUnavailable task;
  private final Activity activity;

  Adprofit$FelloUnavailable$StartNextAd(Adprofit$FelloUnavailable task, Activity activity)
  {
    this.task = task;
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.task.adprofit.startAd(this.activity, null);
  }
}
