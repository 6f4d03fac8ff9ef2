/*
 * InMobi banner listener for one IMBanner, weakly holding the Adprofit, the activity, the target
 * group and the banner. A successful request detaches this listener from the banner and hands the
 * group and the banner to Adprofit.showLoadedAd. A failed request calls adprofit.onInMobiFailed.
 * Either handler returns without acting once any of the four references is cleared, and the
 * interaction, screen and leave-application callbacks are empty.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.lang.ref.WeakReference;
import java.util.Map;

class Adprofit$MyInMobiListener
  implements IMBannerListener
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference bannerRef;
  
  public Adprofit$MyInMobiListener(Adprofit adprofit, Activity activity, ViewGroup group, IMBanner imBanner)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
    this.groupRef = new WeakReference(group);
    this.bannerRef = new WeakReference(imBanner);
  }
  
  public void onBannerInteraction(IMBanner imBanner, Map<String, String> params) {}
  
  public void onBannerRequestFailed(IMBanner imBanner, IMErrorCode errorCode)
  {
    String message = "createInMobi() onBannerRequestFailed() errorCode: " + errorCode;
    
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    IMBanner banner = (IMBanner)this.bannerRef.get();
    
    if ((adprofit == null) || (activity == null) || (group == null) || (banner == null)) {
      return;
    }
    // Failure calls onInMobiFailed with the activity first. The success path orders its arguments
    // group, banner, activity.
    adprofit.onInMobiFailed(activity, group, banner);
  }
  
  public void onBannerRequestSucceeded(IMBanner imBanner)
  {
    Adprofit adprofit = (Adprofit)this.adprofitRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ViewGroup group = (ViewGroup)this.groupRef.get();
    // The banner passed to the callback is ignored in favour of the weakly held one, so a
    // collected banner ends the call even when the callback supplies one.
    IMBanner banner = (IMBanner)this.bannerRef.get();
    
    if ((adprofit == null) || (activity == null) || (group == null) || (banner == null)) {
      return;
    }
    // Clearing the banner's listener before showing means that later request results for this
    // banner no longer reach this listener.
    banner.setIMBannerListener(null);
    
    Adprofit.showLoadedAd(adprofit, group, banner, activity);
  }
  
  public void onDismissBannerScreen(IMBanner imBanner) {}
  
  public void onLeaveApplication(IMBanner imBanner) {}
  
  public void onShowBannerScreen(IMBanner imBanner) {}
}
