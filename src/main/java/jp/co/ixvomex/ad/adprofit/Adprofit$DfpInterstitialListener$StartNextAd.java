package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread by Adprofit$DfpInterstitialListener. It restarts loading through startAd with a
 * null group.
 */
class Adprofit$DfpInterstitialListener$StartNextAd
  implements Runnable
{
  final Adprofit$DfpInterstitialListener listener;
  private final Activity activity;

  Adprofit$DfpInterstitialListener$StartNextAd(Adprofit$DfpInterstitialListener listener, Activity activity)
  {
    this.listener = listener;
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.listener.adprofit.startAd(this.activity, null);
  }
}
