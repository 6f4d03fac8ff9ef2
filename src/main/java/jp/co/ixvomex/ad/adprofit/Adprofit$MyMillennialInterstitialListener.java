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
  
  public Adprofit$MyMillennialInterstitialListener(Adprofit paramAdprofit, Activity paramActivity)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
  }
  
  public void MMAdOverlayLaunched(MMAd paramMMAd)
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    // Marks the interstitial as on screen without running the show callback.
    localAdprofit.interstitialAds.showing = true;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
  }
  
  public void MMAdRequestIsCaching(MMAd paramMMAd) {}
  
  public void requestCompleted(MMAd paramMMAd)
  {
    final Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    final Activity localActivity = (Activity)this.activityRef.get();
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    // Displays only when a show is pending and nothing is showing.
    if ((!localAdprofit.interstitialAds.showRequested) || (localAdprofit.interstitialAds.showing)) {
      return;
    }
    // Cleared before display(), so a later completion cannot display it again.
    localAdprofit.interstitialAds.showRequested = false;
    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
    localAdprofit.interstitialAds.millennialInterstitial.display();
    localAdprofit.syncInterstitialState(false);
    localAdprofit.startAd(localActivity, null);
  }
  
  public void requestFailed(MMAd paramMMAd, MMException paramMMException)
  {
    final Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    final Activity localActivity = (Activity)this.activityRef.get();
    
    if ((localAdprofit == null) || (localActivity == null)) {
      return;
    }
    // The interstitial is dropped before markMillennialFailed runs and before the UI-thread runnable
    // is posted.
    localAdprofit.interstitialAds.millennialInterstitial = null;
    Adprofit.markMillennialFailed(localAdprofit);
    localActivity.runOnUiThread(new Adprofit$MyMillennialInterstitialListener$StartNextAd(this, localAdprofit, localActivity));
  }
}
