package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Banner listener. With weak references, a callback after the activity, container or banner is
 * gone does nothing.
 */
class Adprofit$MyInMobiListener
  implements IMBannerListener
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference bannerRef;
  
  public Adprofit$MyInMobiListener(Adprofit paramAdprofit, Activity paramActivity, ViewGroup paramViewGroup, IMBanner paramIMBanner)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
    this.groupRef = new WeakReference(paramViewGroup);
    this.bannerRef = new WeakReference(paramIMBanner);
  }
  
  public void onBannerInteraction(IMBanner paramIMBanner, Map<String, String> paramMap) {}
  
  public void onBannerRequestFailed(IMBanner paramIMBanner, IMErrorCode paramIMErrorCode)
  {
    String str = "createInMobi() onBannerRequestFailed() errorCode: " + paramIMErrorCode;
    
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup = (ViewGroup)this.groupRef.get();
    IMBanner localIMBanner = (IMBanner)this.bannerRef.get();
    
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup == null) || (localIMBanner == null)) {
      return;
    }
    // Failure calls onInMobiFailed with the activity first. The success path orders its arguments
    // group, banner, activity.
    localAdprofit.onInMobiFailed(localActivity, localViewGroup, localIMBanner);
  }
  
  public void onBannerRequestSucceeded(IMBanner paramIMBanner)
  {
    Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
    Activity localActivity = (Activity)this.activityRef.get();
    ViewGroup localViewGroup = (ViewGroup)this.groupRef.get();
    IMBanner localIMBanner = (IMBanner)this.bannerRef.get();
    
    if ((localAdprofit == null) || (localActivity == null) || (localViewGroup == null) || (localIMBanner == null)) {
      return;
    }
    // The listener is removed before the banner is handed on, so later events for this banner no
    // longer come here.
    localIMBanner.setIMBannerListener(null);
    
    Adprofit.showLoadedAd(localAdprofit, localViewGroup, localIMBanner, localActivity);
  }
  
  public void onDismissBannerScreen(IMBanner paramIMBanner) {}
  
  public void onLeaveApplication(IMBanner paramIMBanner) {}
  
  public void onShowBannerScreen(IMBanner paramIMBanner) {}
}
