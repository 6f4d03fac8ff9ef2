/*
 * Listener for one Adprofit$MyImobileView banner, weakly holding the Adprofit, the activity, the
 * target group and the view. When the ad reports show completion, it hands the group and the view
 * to Adprofit.showLoadedAd. On failure it calls Adprofit.onImobileFailed with the activity, the
 * group and the view. Both return silently once any of the four references is cleared, and the
 * click, close and ready callbacks do nothing.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import jp.co.imobile.sdkads.android.b;
import jp.co.imobile.sdkads.android.g;

class Adprofit$MyImobileListener extends g
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference viewRef;
  
  public Adprofit$MyImobileListener(Adprofit adprofit, Activity activity, ViewGroup group, Adprofit$MyImobileView imobileView)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
    this.groupRef = new WeakReference(group);
    this.viewRef = new WeakReference(imobileView);
  }
  
  public void onAdCliclkCompleted() {}
  
  public void onAdCloseCompleted() {}
  
  public void onAdReadyCompleted() {}
  
  /**
   * The view is handed on at show completion, not at ready completion, which is empty here.
   */
  public void onAdShowCompleted()
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    Adprofit$MyImobileView imobileView = (Adprofit$MyImobileView)this.viewRef.get();
    
    if ((adprofit == null) || (activity == null) || (group == null) || (imobileView == null)) {
      return;
    }
    Adprofit.showLoadedAd(adprofit, group, imobileView, activity);
  }
  
  public void onFailed(b error)
  {
    String message = "createImobile onFailed error=" + error;
    
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    Adprofit$MyImobileView imobileView = (Adprofit$MyImobileView)this.viewRef.get();
    
    if ((adprofit == null) || (activity == null) || (group == null) || (imobileView == null)) {
      return;
    }
    // This failure path goes through a static method that takes adprofit as its first argument,
    // whereas the DFP, InMobi and Millennial banner listeners call an instance method.
    Adprofit.onImobileFailed(adprofit, activity, group, imobileView);
  }
}
