package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.lang.ref.WeakReference;

/**
 * Banner listener that holds the banner view weakly along with its container, so a callback after
 * teardown does nothing.
 */
class Adprofit$MyDFPListener extends AdListener
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference viewRef;
  
  public Adprofit$MyDFPListener(Adprofit paramAdprofit, Activity paramActivity, ViewGroup paramViewGroup, PublisherAdView paramPublisherAdView)
  {
    this.adprofitRef = new WeakReference(paramAdprofit);
    this.activityRef = new WeakReference(paramActivity);
    this.groupRef = new WeakReference(paramViewGroup);
    this.viewRef = new WeakReference(paramPublisherAdView);
  }

    @Override
    public void onAdLoaded()
    {
        Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
        Activity localActivity = (Activity)this.activityRef.get();
        ViewGroup localViewGroup = (ViewGroup)this.groupRef.get();
        PublisherAdView localPublisherAdView = (PublisherAdView)this.viewRef.get();

        if ((localAdprofit == null) || (localActivity == null) || (localViewGroup == null) || (localPublisherAdView == null))
        {
          return;
        }

        // Detaches this listener before handing the view on, so later events for this view no
        // longer reach it.
        localPublisherAdView.setAdListener(null);

        Adprofit.showLoadedAd(localAdprofit, localViewGroup, localPublisherAdView, localActivity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        Adprofit localAdprofit = (Adprofit)this.adprofitRef.get();
        Activity localActivity = (Activity)this.activityRef.get();
        ViewGroup localViewGroup = (ViewGroup)this.groupRef.get();
        PublisherAdView localPublisherAdView = (PublisherAdView)this.viewRef.get();

        if ((localAdprofit == null) || (localActivity == null) || (localViewGroup == null) || (localPublisherAdView == null))
        {
          return;
        }

        // Failure calls onDfpFailed with activity, group, view. The success path orders its
        // arguments group, view, activity.
        localAdprofit.onDfpFailed(localActivity, localViewGroup, localPublisherAdView);
    }

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdClosed() {}

    @Override
    public void onAdLeftApplication() {}
}
