package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread by Adprofit$19. It restarts loading through startAd with a null group.
 */
class Adprofit$19$1
  implements Runnable
{
  final Adprofit$19 owner_;
  private final Activity activity;

  Adprofit$19$1(Adprofit$19 owner, Activity activity)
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
