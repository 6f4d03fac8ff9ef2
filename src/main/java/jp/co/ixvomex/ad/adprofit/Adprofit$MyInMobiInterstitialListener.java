/*
 * InMobi interstitial listener that drives the shared adprofit.interstitialAds state, holding
 * Adprofit and Activity weakly so that each callback does nothing after either is collected. A
 * load shows the ad only if a show was requested and none is on screen, then calls
 * syncInterstitialState(false) and startAd. The show and dismiss screens set and clear the showing
 * flag and run runShowCallback or runDismissCallback. A failure stops and drops the interstitial,
 * calls markInMobiFailed and posts Adprofit$StartNextAd on the UI thread.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.lang.ref.WeakReference;
import java.util.Map;

class Adprofit$MyInMobiInterstitialListener
  implements IMInterstitialListener
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  
  public Adprofit$MyInMobiInterstitialListener(Adprofit adprofit, Activity activity)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
  }
  
  public void onDismissInterstitialScreen(IMInterstitial interstitial)
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    adprofit.interstitialAds.showing = false;
    // Dismissal also stamps lastShownTime, so the stored time is when the interstitial left the
    // screen.
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    adprofit.runDismissCallback();
  }
  
  public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode)
  {
    final Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    final Activity activity = (Activity)this.activityRef.get();
    
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    // stopLoading is guarded because the field may already be null. The field is nulled afterwards
    // either way, so the failure path still runs when nothing is stored.
    if (adprofit.interstitialAds.inMobiInterstitial != null) {
      adprofit.interstitialAds.inMobiInterstitial.stopLoading();
    }
    adprofit.interstitialAds.inMobiInterstitial = null;
    
    Adprofit.markInMobiFailed(adprofit);
    activity.runOnUiThread(new Adprofit$StartNextAd(adprofit, activity));
  }
  
  public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params) {}
  
  public void onInterstitialLoaded(IMInterstitial interstitial)
  {
    final Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    final Activity activity = (Activity)this.activityRef.get();
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    // With no pending request, or with an ad already on screen, the loaded interstitial is not
    // shown and showRequested is kept.
    if ((!adprofit.interstitialAds.showRequested) || (adprofit.interstitialAds.showing)) {
      return;
    }
    // showRequested is cleared before show(), so a second load callback cannot show it again.
    adprofit.interstitialAds.showRequested = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    adprofit.interstitialAds.inMobiInterstitial.show();
    adprofit.syncInterstitialState(false);
    adprofit.startAd(activity, null);
  }
  
  public void onLeaveApplication(IMInterstitial interstitial) {}
  
  public void onShowInterstitialScreen(IMInterstitial interstitial)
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
}
