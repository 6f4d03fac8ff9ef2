/*
 * Defers a showLoadedAd call into a Runnable, holding each argument through a WeakReference so
 * that a queued runnable does not keep the Adprofit, the activity or the views reachable.
 */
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
  /**
   * The banner group is passed as showLoadedAd's third argument, the slot that the banner
   * listeners fill with the ad view they loaded.
   */
  WeakReference bannerGroupRef;
  
  public Adprofit$MyAsteriskLoaded(Adprofit adprofit, Activity activity, ViewGroup group, ViewGroup bannerGroup)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
    this.groupRef = new WeakReference(group);
    this.bannerGroupRef = new WeakReference(bannerGroup);
  }
  
  public void run()
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    ViewGroup bannerGroup = (ViewGroup)this.bannerGroupRef.get();
    
    // Running after any target is collected does nothing, so a late run after the activity is gone
    // is harmless.
    if ((adprofit == null) || (activity == null) || (group == null) || (bannerGroup == null)) {
      return;
    }
    Adprofit.showLoadedAd(adprofit, group, bannerGroup, activity);
  }
}
