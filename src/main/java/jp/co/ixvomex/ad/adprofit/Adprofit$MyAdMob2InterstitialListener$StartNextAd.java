package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread when the interstitial fails. It restarts loading through startAd with a
 * null group.
 */
class Adprofit$MyAdMob2InterstitialListener$StartNextAd
  implements Runnable
{
  final Adprofit$MyAdMob2InterstitialListener listener;
  private final Adprofit adprofit;
  private final Activity activity;

  Adprofit$MyAdMob2InterstitialListener$StartNextAd(Adprofit$MyAdMob2InterstitialListener listener, Adprofit adprofit, Activity activity)
  {
    this.listener = listener;
    this.adprofit = adprofit;
    this.activity = activity;
  }

  @Override
  public void run() {
    this.adprofit.startAd(this.activity, null);
  }
}
