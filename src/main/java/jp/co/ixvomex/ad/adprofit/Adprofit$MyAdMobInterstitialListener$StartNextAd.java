package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread when the interstitial fails. It restarts loading through startAd with a
 * null group.
 */
class Adprofit$MyAdMobInterstitialListener$StartNextAd
  implements Runnable
{
  final Adprofit$MyAdMobInterstitialListener listener;
  private final Adprofit adprofit;
  private final Activity activity;

  Adprofit$MyAdMobInterstitialListener$StartNextAd(Adprofit$MyAdMobInterstitialListener listener, Adprofit adprofit, Activity activity)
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
