/*
 * Runnable that, when run, reads back its weakly held Adprofit, Activity and ViewGroup and, only
 * while all three are still reachable, posts an Adprofit$MyAsteriskIcon4Failed$ClearAndRestart
 * built from them to the activity's UI thread.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

class Adprofit$MyAsteriskIcon4Failed implements Runnable
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  
  public Adprofit$MyAsteriskIcon4Failed(Adprofit adprofit, Activity activity, ViewGroup group)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
    this.groupRef = new WeakReference(group);
  }
  
  public void run()
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    // One collected target is enough to skip the step, so nothing is posted and nothing is
    // reported.
    if ((adprofit == null) || (activity == null) || (group == null)) {
      return;
    }
    activity.runOnUiThread(new Adprofit$MyAsteriskIcon4Failed$ClearAndRestart(this, adprofit, group, activity));
  }
}
