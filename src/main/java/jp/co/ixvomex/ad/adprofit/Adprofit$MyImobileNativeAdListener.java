package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import jp.co.imobile.sdkads.android.b;
import jp.co.imobile.sdkads.android.g;
import jp.co.imobile.sdkads.android.h;

/**
 * Native-ad listener. It fills views in the native layout from ad data, then passes the group and
 * the layout to showLoadedAd.
 */
class Adprofit$MyImobileNativeAdListener extends g
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference nativeLayoutRef;
  
  public Adprofit$MyImobileNativeAdListener(Adprofit adprofit, Activity activity, ViewGroup group, ViewGroup nativeLayout)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
    this.groupRef = new WeakReference(group);
    this.nativeLayoutRef = new WeakReference(nativeLayout);
  }
  
  public void onAdCliclkCompleted() {}
  
  public void onAdCloseCompleted() {}
  
  public void onAdReadyCompleted() {}
  
  public void onAdShowCompleted() {}
  
  public void onFailed(b error)
  {
    String message = "MyImobileNativeAdListener onFailed error=" + error;
    
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    ViewGroup nativeLayout = (ViewGroup)this.nativeLayoutRef.get();
    
    if ((adprofit == null) || (activity == null) || (group == null) || (nativeLayout == null)) {
      return;
    }
    Adprofit.onImobileNativeFailed(adprofit, activity, group, nativeLayout);
  }
  
  public void onNativeAdDataReciveCompleted(List adDataList)
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    final ViewGroup nativeLayout = (ViewGroup)this.nativeLayoutRef.get();
    
    if ((adprofit == null) || (activity == null) || (group == null) || (nativeLayout == null)) {
      return;
    }
    // Only the first entry is used, because the break after showLoadedAd ends the loop. An empty
    // list leaves the views untouched and makes no call.
    Iterator iterator = adDataList.iterator();
    while (iterator.hasNext())
    {
      h adData = (h)iterator.next();
      String message = "get ad data title=" + adData.a() + " description=" + adData.b();
      
      // The container is looked up by resource name in the app's package. If the layout has no
      // nativeAdParent id, the ad is not attached and the rest still runs.
      ViewGroup nativeAdParent = (ViewGroup)nativeLayout.findViewById(activity.getResources().getIdentifier("nativeAdParent", "id", activity.getPackageName()));
      if (nativeAdParent != null)
      {
        nativeAdParent.setVisibility(View.VISIBLE);
        adData.a(nativeAdParent);
      }
      
      // Title and description views are found by tag, and each is optional.
      final TextView titleView = (TextView)nativeLayout.findViewWithTag("adTitle");
      if (titleView != null) {
        titleView.setText(adData.a());
      }
      final TextView descriptionView = (TextView)nativeLayout.findViewWithTag("adDescription");
      if (descriptionView != null) {
        descriptionView.setText(adData.b());
      }
      
      // The image is set later by the inner listener, which looks up the view tagged "adImage" in
      // the native layout.
      adData.a(activity, new Adprofit$MyImobileNativeAdListener$AdImageListener(this, nativeLayout));
      
      Adprofit.showLoadedAd(adprofit, group, nativeLayout, activity);
      break;
    }
  }
}
