package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread after an interstitial was shown, failed or found not ready. It restarts
 * loading through startAd with a null group.
 */
class Adprofit$StartNextAd
  implements Runnable
{
  final Adprofit adprofit;
  private final Activity activity;

  Adprofit$StartNextAd(Adprofit adprofit, Activity activity)
  {
    this.adprofit = adprofit;
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.adprofit.startAd(this.activity, null);
  }
}
