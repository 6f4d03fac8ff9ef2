/*
 * Runnable that handles a failed AdLantis icon load. On the UI thread it marks the failure on
 * Adprofit, empties every child container of the given group, drops the secondary banner's
 * adLantisIcon and calls startAd again with the same group. Weak references let the task lapse
 * without effect if the Adprofit, activity or group is gone.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

class Adprofit$Interstitial4IconAdlantisFailed implements Runnable
{
    public Adprofit$Interstitial4IconAdlantisFailed(Adprofit adprofit, Activity activity, ViewGroup viewgroup)
    {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        groupRef = new WeakReference(viewgroup);
    }

    public void run()
    {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        final ViewGroup group = (ViewGroup)groupRef.get();
        if(adprofit == null || activity == null || group == null)
        {
            return;
        } else
        {
            activity.runOnUiThread(new Runnable () {
                    @Override
                    public void run() {
                        // The flag check skips the whole cleanup once adLantisIconFailed is
                        // already set.
                        if (!adprofit.adLantisIconFailed) {
                            Adprofit.markAdLantisIconFailed(adprofit);
                            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                                // Each direct child is cast to ViewGroup, so the group must hold
                                // only ViewGroup children; any other child type throws
                                // ClassCastException here.
                                ViewGroup child = (ViewGroup)group.getChildAt(i);
                                child.removeAllViews();
                            }
                            if (adprofit.secondaryBannerAds != null && adprofit.secondaryBannerAds.adLantisIcon != null) {
                                adprofit.secondaryBannerAds.adLantisIcon.clear();
                                adprofit.secondaryBannerAds.adLantisIcon = null;
                            }
                            adprofit.startAd(activity, group);
                        }
                    }
                });
            return;
        }
    }

    WeakReference activityRef;
    WeakReference adprofitRef;
    WeakReference groupRef;



}
