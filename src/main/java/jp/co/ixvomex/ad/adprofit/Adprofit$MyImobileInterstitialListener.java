/*
 * Listener for an i-mobile interstitial that weakly holds the Adprofit and Activity and updates
 * the shared adprofit.interstitialAds state. Show completion sets the showing flag and runs
 * runShowCallback. Click completion and close completion both clear it and run runDismissCallback.
 * Failure nulls imobileSpotId, calls markImobileFailed and posts Adprofit$StartNextAd on the UI
 * thread. Show, click and close each stamp the static lastShownTime, ready completion does
 * nothing, and each handler returns at once if either reference has been collected.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.co.imobile.sdkads.android.b;
import jp.co.imobile.sdkads.android.g;

class Adprofit$MyImobileInterstitialListener extends g
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  
  public Adprofit$MyImobileInterstitialListener(Adprofit adprofit, Activity activity)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
  }
  
  /**
   * Click completion is handled exactly like close, so leaving the ad through a click also ends
   * the showing state and fires the dismiss callback.
   */
  public void onAdCliclkCompleted()
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    adprofit.interstitialAds.showing = false;
    // Stamping on both show and dismissal makes lastShownTime hold the most recent of those two
    // events.
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    adprofit.runDismissCallback();
  }
  
  public void onAdCloseCompleted()
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    adprofit.interstitialAds.showing = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    adprofit.runDismissCallback();
  }
  
  public void onAdReadyCompleted() {}
  
  public void onAdShowCompleted()
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    adprofit.interstitialAds.showing = true;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    adprofit.runShowCallback();
  }
  
  public void onFailed(b error)
  {
    String message = "createInterstitialImobile onFailed error=" + error;
    final Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    final Activity activity = (Activity)this.activityRef.get();
    
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    // The spot id is nulled before markImobileFailed and before the UI-thread runnable.
    adprofit.interstitialAds.imobileSpotId = null;
    Adprofit.markImobileFailed(adprofit);
    activity.runOnUiThread(new Adprofit$StartNextAd(adprofit, activity));
  }
}
