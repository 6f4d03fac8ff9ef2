package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread when an Amazon interstitial fails to load. It restarts loading through
 * startAd with a null group.
 */
class Adprofit$MyAmazonAdInterstitialListener$StartNextAd
  implements Runnable
{
  final Adprofit$MyAmazonAdInterstitialListener listener;
  private final Adprofit adprofit;
  private final Activity activity;

  Adprofit$MyAmazonAdInterstitialListener$StartNextAd(Adprofit$MyAmazonAdInterstitialListener listener, Adprofit adprofit, Activity activity)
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
