package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Runnable holding its targets weakly, so a queued run keeps none of the Adprofit, activity or
 * container alive.
 */
class Adprofit$MyAsteriskIcon4Failed implements Runnable
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  
  public Adprofit$MyAsteriskIcon4Failed(Adprofit paramAdprofit, Activity paramActivity, ViewGroup paramViewGroup)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
    this.groupRef = new WeakReference(paramViewGroup);
  }
  
  public void run()
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup = (ViewGroup)this.groupRef.get();
    // If any referent has been collected, the run does nothing.
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup == null)) {
      return;
    }
    // The follow-up is posted to the activity's UI thread, so this Runnable itself may run on any
    // thread.
    localActivity.runOnUiThread(new Adprofit$MyAsteriskIcon4Failed$ClearAndRestart(this, localAdprofit, localViewGroup, localActivity));
  }
}
