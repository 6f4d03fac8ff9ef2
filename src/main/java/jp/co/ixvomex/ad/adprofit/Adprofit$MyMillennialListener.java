/*
 * Millennial Media banner listener for one MMAdView, weakly holding the Adprofit, the activity,
 * the target group and the view. A completed request hands the group and the view to
 * Adprofit.showLoadedAd, and a failed one calls adprofit.onMillennialFailed, each only while all
 * four references remain. The overlay and caching callbacks do nothing.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

import java.lang.ref.WeakReference;

class Adprofit$MyMillennialListener
  extends RequestListener.RequestListenerImpl
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference viewRef;
  
  public Adprofit$MyMillennialListener(Adprofit adprofit, Activity activity, ViewGroup group, MMAdView mmAdView)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
    this.groupRef = new WeakReference(group);
    this.viewRef = new WeakReference(mmAdView);
  }
  
  public void MMAdOverlayLaunched(MMAd ad) {}
  
  public void MMAdRequestIsCaching(MMAd ad) {}
  
  public void requestCompleted(MMAd ad)
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    MMAdView mmAdView = (MMAdView)this.viewRef.get();
    
    if ((adprofit == null) || (activity == null) || (group == null) || (mmAdView == null)) {
      return;
    }
    // Unlike the DFP and InMobi banner listeners, this listener is not detached from the view
    // before showLoadedAd.
    Adprofit.showLoadedAd(adprofit, group, mmAdView, activity);
  }
  
  public void requestFailed(MMAd ad, MMException exception)
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    MMAdView mmAdView = (MMAdView)this.viewRef.get();
    
    if ((adprofit == null) || (activity == null) || (group == null) || (mmAdView == null)) {
      return;
    }
    // The ad and the exception are not passed on; onMillennialFailed receives only the activity,
    // the group and the view.
    adprofit.onMillennialFailed(activity, group, mmAdView);
  }
}
