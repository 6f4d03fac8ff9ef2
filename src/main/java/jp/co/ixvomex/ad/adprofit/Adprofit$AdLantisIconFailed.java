/*
 * Handles an AdLantis icon failure once: it marks the failure, removes the icon view, clears and
 * drops the stored icon set and restarts ad selection. All four objects are held weakly, so if any
 * of them has been collected by the time run is called, nothing happens.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;


import java.lang.ref.WeakReference;

/**
 * Handles a failed AdLantis icon set. The work runs on the UI thread because it removes a view from
 * the container.
 */
class Adprofit$AdLantisIconFailed implements Runnable {
    WeakReference adprofitRef;
    WeakReference activityRef;
    WeakReference containerRef;
    WeakReference viewRef;

    @Override
    public void run() {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        final ViewGroup container = (ViewGroup)containerRef.get();
        final ViewGroup view = (ViewGroup)viewRef.get();
        if (adprofit != null && activity != null && container != null && view != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // The flag is checked on the UI thread, so a second failure report after the
                    // first has run does nothing.
                    if (!adprofit.adLantisIconFailed) {
                        Adprofit.markAdLantisIconFailed(adprofit);
                        container.removeView(view);
                        // secondaryBannerAds or its icon set may already be null, so both are
                        // checked before clear.
                        if (adprofit.secondaryBannerAds != null && adprofit.secondaryBannerAds.adLantisIcon != null) {
                            adprofit.secondaryBannerAds.adLantisIcon.clear();
                            adprofit.secondaryBannerAds.adLantisIcon = null;
                        }
                        adprofit.startAd(activity, container);
                    }
                }
            });
        }
    }

    public Adprofit$AdLantisIconFailed(Adprofit adprofit, Activity activity, ViewGroup container, ViewGroup view) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        containerRef = new WeakReference(container);
        viewRef = new WeakReference(view);
    }
}
