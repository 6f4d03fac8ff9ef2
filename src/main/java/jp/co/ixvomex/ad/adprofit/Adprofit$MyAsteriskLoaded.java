package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Runnable that passes both view groups to showLoadedAd only while all four weakly held targets
 * are still reachable.
 */
class Adprofit$MyAsteriskLoaded implements Runnable
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference secondGroupRef;
  
  public Adprofit$MyAsteriskLoaded(Adprofit paramAdprofit, Activity paramActivity, ViewGroup paramViewGroup1, ViewGroup paramViewGroup2)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
    this.groupRef = new WeakReference(paramViewGroup1);
    this.secondGroupRef = new WeakReference(paramViewGroup2);
  }
  
  public void run()
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup1 = (ViewGroup)this.groupRef.get();
    ViewGroup localViewGroup2 = (ViewGroup)this.secondGroupRef.get();
    
    // All four must be live. A collected one silently skips the call.
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup1 == null) || (localViewGroup2 == null)) {
      return;
    }
    Adprofit.showLoadedAd(localAdprofit, localViewGroup1, localViewGroup2, localActivity);
  }
}
