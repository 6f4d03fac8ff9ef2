/*
 * Google Mobile Ads listener for one DFP banner view, weakly holding the Adprofit, the activity,
 * the target group and the PublisherAdView so that a pending request does not keep them reachable.
 * A load detaches this listener from the view and hands the group and the view to
 * Adprofit.showLoadedAd. A failure goes to adprofit.onDfpFailed. Both handlers return without
 * acting once any of the four has been collected, and open, close and leave-application do
 * nothing.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.lang.ref.WeakReference;

class Adprofit$MyDFPListener extends AdListener
{
  WeakReference adprofitRef;
  WeakReference activityRef;
  WeakReference groupRef;
  WeakReference viewRef;
  
  public Adprofit$MyDFPListener(Adprofit adprofit, Activity activity, ViewGroup group, PublisherAdView dfpView)
  {
    this.adprofitRef = new WeakReference(adprofit);
    this.activityRef = new WeakReference(activity);
    this.groupRef = new WeakReference(group);
    this.viewRef = new WeakReference(dfpView);
  }

    @Override
    public void onAdLoaded()
    {
        Adprofit adprofit = (Adprofit)this.adprofitRef.get();
        Activity activity = (Activity)this.activityRef.get();
        ViewGroup group = (ViewGroup)this.groupRef.get();
        PublisherAdView dfpView = (PublisherAdView)this.viewRef.get();

        if ((adprofit == null) || (activity == null) || (group == null) || (dfpView == null))
        {
          return;
        }

        // Detaching before showLoadedAd means later events from this view are no longer delivered
        // to this listener.
        dfpView.setAdListener(null);

        Adprofit.showLoadedAd(adprofit, group, dfpView, activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        Adprofit adprofit = (Adprofit)this.adprofitRef.get();
        Activity activity = (Activity)this.activityRef.get();
        ViewGroup group = (ViewGroup)this.groupRef.get();
        PublisherAdView dfpView = (PublisherAdView)this.viewRef.get();

        if ((adprofit == null) || (activity == null) || (group == null) || (dfpView == null))
        {
          return;
        }

        // Failure calls onDfpFailed with activity, group, view. The success path orders its
        // arguments group, view, activity.
        adprofit.onDfpFailed(activity, group, dfpView);
    }

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdClosed() {}

    @Override
    public void onAdLeftApplication() {}
}
