package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Interstitial listener. The show state lives in the Adprofit's interstitialAds, and the static
 * lastShownTime is shared by every Adprofit.
 */
class Adprofit$MyInMobiInterstitialListener
  implements IMInterstitialListener
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  
  public Adprofit$MyInMobiInterstitialListener(Adprofit paramAdprofit, Activity paramActivity)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
  }
  
  public void onDismissInterstitialScreen(IMInterstitial paramIMInterstitial)
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    // Dismiss clears showing and stamps lastShownTime before the dismiss callback runs.
    localAdprofit.interstitialAds.showing = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    localAdprofit.runDismissCallback();
  }
  
  public void onInterstitialFailed(IMInterstitial paramIMInterstitial, IMErrorCode paramIMErrorCode)
  {
    final Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    final Activity localActivity = (Activity)this.activityRef.get();
    
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    // Loading is stopped before the reference is dropped. The null check covers a failure arriving
    // after the field was already cleared.
    if (localAdprofit.interstitialAds.inMobiInterstitial != null) {
      localAdprofit.interstitialAds.inMobiInterstitial.stopLoading();
    }
    localAdprofit.interstitialAds.inMobiInterstitial = null;
    
    Adprofit.markInMobiFailed(localAdprofit);
    localActivity.runOnUiThread(new Adprofit$MyInMobiInterstitialListener$StartNextAd(this, localAdprofit, localActivity));
  }
  
  public void onInterstitialInteraction(IMInterstitial paramIMInterstitial, Map<String, String> paramMap) {}
  
  public void onInterstitialLoaded(IMInterstitial paramIMInterstitial)
  {
    final Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    final Activity localActivity = (Activity)this.activityRef.get();
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    // Shows only when a show is pending and none is on screen. Otherwise nothing happens.
    if ((!localAdprofit.interstitialAds.showRequested) || (localAdprofit.interstitialAds.showing)) {
      return;
    }
    // showRequested is cleared before show(), so a second load callback cannot show it again.
    localAdprofit.interstitialAds.showRequested = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    localAdprofit.interstitialAds.inMobiInterstitial.show();
    localAdprofit.syncInterstitialState(false);
    localAdprofit.startAd(localActivity, null);
  }
  
  public void onLeaveApplication(IMInterstitial paramIMInterstitial) {}
  
  public void onShowInterstitialScreen(IMInterstitial paramIMInterstitial)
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
}
