package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

/**
 * Posted to the UI thread by Adprofit$DfpInterstitialListener. It restarts loading through startAd with a
 * null group.
 */
class Adprofit$DfpInterstitialListener$StartNextAd
  implements Runnable
{
  final Adprofit$DfpInterstitialListener owner_;
  private final Activity activity;

  Adprofit$DfpInterstitialListener$StartNextAd(Adprofit$DfpInterstitialListener owner, Activity activity)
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
