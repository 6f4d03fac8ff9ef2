/*
 * Millennial Media interstitial listener that updates the shared adprofit.interstitialAds state,
 * holding Adprofit and Activity weakly so that each callback does nothing after either is
 * collected. Overlay launch sets the showing flag. A completed request displays the ad only if a
 * show was requested and none is on screen, then calls syncInterstitialState(false) and startAd. A
 * failed request drops the interstitial, calls markMillennialFailed and posts Adprofit$StartNextAd
 * on the UI thread.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

import java.lang.ref.WeakReference;

class Adprofit$MyMillennialInterstitialListener extends RequestListener.RequestListenerImpl
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  
  public Adprofit$MyMillennialInterstitialListener(Adprofit adprofit, Activity activity)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
  }
  
  public void MMAdOverlayLaunched(MMAd ad)
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    adprofit.interstitialAds.showing = true;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
  }
  
  public void MMAdRequestIsCaching(MMAd ad) {}
  
  public void requestCompleted(MMAd ad)
  {
    final Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    final Activity activity = (Activity)this.activityRef.get();
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    // With no pending request, or with an ad already on screen, the loaded interstitial is left
    // undisplayed and showRequested is kept.
    if ((!adprofit.interstitialAds.showRequested) || (adprofit.interstitialAds.showing)) {
      return;
    }
    // Clearing showRequested before display() means a repeated completion for the same request
    // returns at the guard above.
    adprofit.interstitialAds.showRequested = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    adprofit.interstitialAds.millennialInterstitial.display();
    adprofit.syncInterstitialState(false);
    adprofit.startAd(activity, null);
  }
  
  public void requestFailed(MMAd ad, MMException exception)
  {
    final Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    final Activity activity = (Activity)this.activityRef.get();
    
    if ((adprofit == null) || (activity == null)) {
      return;
    }
    // The interstitial is dropped before markMillennialFailed runs and before the UI-thread runnable
    // is posted.
    adprofit.interstitialAds.millennialInterstitial = null;
    Adprofit.markMillennialFailed(adprofit);
    activity.runOnUiThread(new Adprofit$StartNextAd(adprofit, activity));
  }
}
