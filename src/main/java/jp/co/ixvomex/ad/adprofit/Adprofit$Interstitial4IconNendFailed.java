/*
 * Runnable that reacts to a failed nend icon load by moving the work onto the UI thread. There it
 * marks the nend icon failure, clears the views inside each child of the group, releases the
 * secondary banner's nendIcon and restarts loading through startAd with the same group. The task
 * holds weak references and returns without effect when the Adprofit, activity or group has been
 * collected.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Same flow as the AdLantis icon failure, but it is keyed on the nend disable flag and the
 * nendIcon slot.
 */
class Adprofit$Interstitial4IconNendFailed implements Runnable
{
    public Adprofit$Interstitial4IconNendFailed(Adprofit adprofit, Activity activity, ViewGroup viewgroup)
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
            // Removing views has to happen on the UI thread, so the work is posted there rather
            // than done in run directly.
            activity.runOnUiThread(new Runnable () {
                    @Override
                    public void run() {
                        if (!adprofit.nendIconFailed) {
                            Adprofit.markNendIconFailed(adprofit);
                            // count is read once before the loop. Only the grandchildren are
                            // removed, so the children themselves and the count stay stable while
                            // iterating.
                            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                                ViewGroup child = (ViewGroup)group.getChildAt(i);
                                child.removeAllViews();
                            }
                            // nendIcon is released and nulled before startAd runs.
                            if (adprofit.secondaryBannerAds != null && adprofit.secondaryBannerAds.nendIcon != null) {
                                adprofit.secondaryBannerAds.nendIcon.clear();
                                adprofit.secondaryBannerAds.nendIcon = null;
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
