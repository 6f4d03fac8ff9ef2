package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for the DoubleClick interstitial. It keeps the owner's showing and showRequested flags
 * and the shared lastShownTime in step with the ad.
 */
class Adprofit$DfpInterstitialListener
  extends AdListener
{
  final Adprofit adprofit;
  private final Activity activity;

  Adprofit$DfpInterstitialListener(Adprofit adprofit, Activity activity)
  {
    this.adprofit = adprofit;
    this.activity = activity;
  }
  
  @Override
  public void onAdLoaded()
  {
    // Shows only if a show was requested and nothing is on screen. Clearing showRequested first
    // keeps a later load from showing again.
    if ((this.adprofit.interstitialAds.showRequested) && (!this.adprofit.interstitialAds.showing))
    {
      this.adprofit.interstitialAds.showRequested = false;
      Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
      this.adprofit.interstitialAds.dfpInterstitial.show();
      this.adprofit.syncInterstitialState(false);
      this.adprofit.startAd(this.activity, null);
    }
  }
  
  @Override
  public void onAdFailedToLoad(int errorCode)
  {
    // Drops the failed interstitial and clears DFP state; the follow-up runs through
    // runOnUiThread.
    this.adprofit.interstitialAds.dfpInterstitial = null;
    Adprofit.markDfpFailed(this.adprofit);
    this.activity.runOnUiThread(new Adprofit$StartNextAd(this.adprofit, this.activity));
  }
  
  @Override
  public void onAdOpened()
  {
    // lastShownTime is static, so every owner's interstitial updates the same timestamp.
    this.adprofit.interstitialAds.showing = true;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
  }
  
  @Override
  public void onAdClosed()
  {
    this.adprofit.interstitialAds.showing = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
  }
  
  @Override
  public void onAdLeftApplication() {}
}
