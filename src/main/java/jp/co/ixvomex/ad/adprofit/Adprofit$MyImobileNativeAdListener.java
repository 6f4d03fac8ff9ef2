package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import jp.co.imobile.sdkads.android.b;
import jp.co.imobile.sdkads.android.g;
import jp.co.imobile.sdkads.android.h;

/**
 * Native-ad listener. It fills views in the second group from ad data, then passes both groups to
 * showLoadedAd.
 */
class Adprofit$MyImobileNativeAdListener extends g
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference secondGroupRef;
  
  public Adprofit$MyImobileNativeAdListener(Adprofit paramAdprofit, Activity paramActivity, ViewGroup paramViewGroup1, ViewGroup paramViewGroup2)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
    this.groupRef = new WeakReference(paramViewGroup1);
    this.secondGroupRef = new WeakReference(paramViewGroup2);
  }
  
  public void onAdCliclkCompleted() {}
  
  public void onAdCloseCompleted() {}
  
  public void onAdReadyCompleted() {}
  
  public void onAdShowCompleted() {}
  
  public void onFailed(b paramb)
  {
    String str = "MyImobileNativeAdListener onFailed error=" + paramb;
    
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup1 = (ViewGroup)this.groupRef.get();
    ViewGroup localViewGroup2 = (ViewGroup)this.secondGroupRef.get();
    
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup1 == null) || (localViewGroup2 == null)) {
      return;
    }
    Adprofit.onImobileNativeFailed(localAdprofit, localActivity, localViewGroup1, localViewGroup2);
  }
  
  public void onNativeAdDataReciveCompleted(List paramList)
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup1 = (ViewGroup)this.groupRef.get();
    final ViewGroup localViewGroup2 = (ViewGroup)this.secondGroupRef.get();
    
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup1 == null) || (localViewGroup2 == null)) {
      return;
    }
    // Only the first entry is used, because the break after showLoadedAd ends the loop. An empty
    // list leaves the views untouched and makes no call.
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      h localh = (h)localIterator.next();
      String str = "get ad data title=" + localh.a() + " description=" + localh.b();
      
      // The container is looked up by resource name in the app's package. If the layout has no
      // nativeAdParent id, the ad is not attached and the rest still runs.
      ViewGroup localViewGroup3 = (ViewGroup)localViewGroup2.findViewById(localActivity.getResources().getIdentifier("nativeAdParent", "id", localActivity.getPackageName()));
      if (localViewGroup3 != null)
      {
        // 0 is View.VISIBLE.
        localViewGroup3.setVisibility(0);
        localh.a(localViewGroup3);
      }
      
      // Title and description views are found by tag, and each is optional.
      final TextView localTextView2 = (TextView)localViewGroup2.findViewWithTag("adTitle");
      if (localTextView2 != null) {
        localTextView2.setText(localh.a());
      }
      final TextView localTextView3 = (TextView)localViewGroup2.findViewWithTag("adDescription");
      if (localTextView3 != null) {
        localTextView3.setText(localh.b());
      }
      
      // The image is set later by the inner listener, which looks up the view tagged "adImage" in
      // the second group.
      localh.a(localActivity, new Adprofit$MyImobileNativeAdListener$AdImageListener(this, localViewGroup2));
      
      Adprofit.showLoadedAd(localAdprofit, localViewGroup1, localViewGroup2, localActivity);
      break;
    }
  }
}
