package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.co.imobile.sdkads.android.b;
import jp.co.imobile.sdkads.android.g;

/**
 * Interstitial listener. Click completion and close completion end a show the same way: showing
 * cleared, lastShownTime stamped, dismiss callback run.
 */
class Adprofit$MyImobileInterstitialListener extends g
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  
  public Adprofit$MyImobileInterstitialListener(Adprofit paramAdprofit, Activity paramActivity)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
  }
  
  public void onAdCliclkCompleted()
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    // Treated like a close, so a click completion also clears showing and fires the dismiss
    // callback.
    localAdprofit.interstitialAds.showing = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    localAdprofit.runDismissCallback();
  }
  
  public void onAdCloseCompleted()
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    localAdprofit.interstitialAds.showing = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    localAdprofit.runDismissCallback();
  }
  
  public void onAdReadyCompleted() {}
  
  public void onAdShowCompleted()
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    // showing is set before runShowCallback, so the callback sees the interstitial as on screen.
    localAdprofit.interstitialAds.showing = true;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    localAdprofit.runShowCallback();
  }
  
  public void onFailed(b paramb)
  {
    String str = "createInterstitialImobile onFailed error=" + paramb;
    final Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    final Activity localActivity = (Activity)this.activityRef.get();
    
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    // The spot id is nulled before markImobileFailed and before the UI-thread runnable.
    localAdprofit.interstitialAds.imobileSpotId = null;
    Adprofit.markImobileFailed(localAdprofit);
    localActivity.runOnUiThread(new Adprofit$MyImobileInterstitialListener$StartNextAd(this, localAdprofit, localActivity));
  }
}
