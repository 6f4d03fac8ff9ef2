package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

import java.lang.ref.WeakReference;

/**
 * Banner listener. Both outcomes need all four weakly held targets, and a collected one makes the
 * callback do nothing.
 */
class Adprofit$MyMillennialListener
  extends RequestListener.RequestListenerImpl
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference viewRef;
  
  public Adprofit$MyMillennialListener(Adprofit paramAdprofit, Activity paramActivity, ViewGroup paramViewGroup, MMAdView paramMMAdView)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
    this.groupRef = new WeakReference(paramViewGroup);
    this.viewRef = new WeakReference(paramMMAdView);
  }
  
  public void MMAdOverlayLaunched(MMAd paramMMAd) {}
  
  public void MMAdRequestIsCaching(MMAd paramMMAd) {}
  
  public void requestCompleted(MMAd paramMMAd)
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup = (ViewGroup)this.groupRef.get();
    MMAdView localMMAdView = (MMAdView)this.viewRef.get();
    
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup == null) || (localMMAdView == null)) {
      return;
    }
    // Unlike the DFP and InMobi banner listeners, this one is not detached from the view on
    // success.
    Adprofit.showLoadedAd(localAdprofit, localViewGroup, localMMAdView, localActivity);
  }
  
  public void requestFailed(MMAd paramMMAd, MMException paramMMException)
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup = (ViewGroup)this.groupRef.get();
    MMAdView localMMAdView = (MMAdView)this.viewRef.get();
    
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup == null) || (localMMAdView == null)) {
      return;
    }
    localAdprofit.onMillennialFailed(localActivity, localViewGroup, localMMAdView);
  }
}
