package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for the DoubleClick interstitial. It keeps the owner's showing and pendingShow flags
 * and the shared lastEventTime in step with the ad.
 */
class Adprofit$19
  extends AdListener
{
  final Adprofit owner_;
  private final Activity activity;

  Adprofit$19(Adprofit adprofit, Activity activity)
  {
    this.owner_ = adprofit;
    this.activity = activity;
  }
  
  @Override
  public void onAdLoaded()
  {
    // Shows only if a show was requested and nothing is on screen. Clearing pendingShow first
    // keeps a later load from showing again.
    if ((this.owner_.interstitialAds.pendingShow) && (!this.owner_.interstitialAds.showing))
    {
      this.owner_.interstitialAds.pendingShow = false;
      Adprofit$InterstitialAds.lastEventTime = System.currentTimeMillis();
      this.owner_.interstitialAds.doubleClickInterstitial.show();
      Adprofit.onInterstitialLoaded(this.owner_);
      this.owner_.startAd(this.activity, null);
    }
  }
  
  @Override
  public void onAdFailedToLoad(int errorCode)
  {
    // Drops the failed interstitial and clears DFP state; the follow-up runs through
    // runOnUiThread.
    this.owner_.interstitialAds.doubleClickInterstitial = null;
    Adprofit.clearDfpAd(this.owner_);
    this.activity.runOnUiThread(new Adprofit$19$1(this, this.activity));
  }
  
  @Override
  public void onAdOpened()
  {
    // lastEventTime is static, so every owner's interstitial updates the same timestamp.
    this.owner_.interstitialAds.showing = true;
    Adprofit$InterstitialAds.lastEventTime = System.currentTimeMillis();
  }
  
  @Override
  public void onAdClosed()
  {
    this.owner_.interstitialAds.showing = false;
    Adprofit$InterstitialAds.lastEventTime = System.currentTimeMillis();
  }
  
  @Override
  public void onAdLeftApplication() {}
}
