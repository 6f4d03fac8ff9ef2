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
  final Adprofit owner_;
  private final Activity activity;

  Adprofit$DfpInterstitialListener(Adprofit adprofit, Activity activity)
  {
    this.owner_ = adprofit;
    this.activity = activity;
  }
  
  @Override
  public void onAdLoaded()
  {
    // Shows only if a show was requested and nothing is on screen. Clearing showRequested first
    // keeps a later load from showing again.
    if ((this.owner_.interstitialAds.showRequested) && (!this.owner_.interstitialAds.showing))
    {
      this.owner_.interstitialAds.showRequested = false;
      Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
      this.owner_.interstitialAds.dfpInterstitial.show();
      this.owner_.syncInterstitialState(false);
      this.owner_.startAd(this.activity, null);
    }
  }
  
  @Override
  public void onAdFailedToLoad(int errorCode)
  {
    // Drops the failed interstitial and clears DFP state; the follow-up runs through
    // runOnUiThread.
    this.owner_.interstitialAds.dfpInterstitial = null;
    Adprofit.markDfpFailed(this.owner_);
    this.activity.runOnUiThread(new Adprofit$DfpInterstitialListener$StartNextAd(this, this.activity));
  }
  
  @Override
  public void onAdOpened()
  {
    // lastShownTime is static, so every owner's interstitial updates the same timestamp.
    this.owner_.interstitialAds.showing = true;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
  }
  
  @Override
  public void onAdClosed()
  {
    this.owner_.interstitialAds.showing = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
  }
  
  @Override
  public void onAdLeftApplication() {}
}
