package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread when the interstitial fails. It restarts loading through startAd with a
 * null group.
 */
class Adprofit$MyInMobiInterstitialListener$StartNextAd
  implements Runnable
{
  final Adprofit$MyInMobiInterstitialListener listener;
  private final Adprofit adprofit;
  private final Activity activity;

  Adprofit$MyInMobiInterstitialListener$StartNextAd(Adprofit$MyInMobiInterstitialListener listener, Adprofit adprofit, Activity activity)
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
