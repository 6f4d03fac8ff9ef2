package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import jp.co.imobile.sdkads.android.b;
import jp.co.imobile.sdkads.android.g;

/**
 * Banner listener for an Adprofit$MyImobileView. Success is taken from onAdShowCompleted, since
 * onAdReadyCompleted is empty.
 */
class Adprofit$MyImobileListener extends g
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference viewRef;
  
  public Adprofit$MyImobileListener(Adprofit paramAdprofit, Activity paramActivity, ViewGroup paramViewGroup, Adprofit$MyImobileView paramMyImobileView)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
    this.groupRef = new WeakReference(paramViewGroup);
    this.viewRef = new WeakReference(paramMyImobileView);
  }
  
  public void onAdCliclkCompleted() {}
  
  public void onAdCloseCompleted() {}
  
  public void onAdReadyCompleted() {}
  
  public void onAdShowCompleted()
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup = (ViewGroup)this.groupRef.get();
    Adprofit$MyImobileView localMyImobileView = (Adprofit$MyImobileView)this.viewRef.get();
    
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup == null) || (localMyImobileView == null)) {
      return;
    }
    // Same call the other banner listeners make on success, with the view in place of a second
    // group.
    Adprofit.showLoadedAd(localAdprofit, localViewGroup, localMyImobileView, localActivity);
  }
  
  public void onFailed(b paramb)
  {
    String str = "createImobile onFailed error=" + paramb;
    
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup = (ViewGroup)this.groupRef.get();
    Adprofit$MyImobileView localMyImobileView = (Adprofit$MyImobileView)this.viewRef.get();
    
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup == null) || (localMyImobileView == null)) {
      return;
    }
    // The failure call is made only while all four targets are live. Otherwise nothing happens.
    Adprofit.onImobileFailed(localAdprofit, localActivity, localViewGroup, localMyImobileView);
  }
}
