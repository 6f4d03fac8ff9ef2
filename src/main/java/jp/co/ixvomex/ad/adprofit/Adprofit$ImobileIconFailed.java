/*
 * Handles a failed i-mobile icon set. All four objects are held weakly, and run does nothing if
 * any of them was collected; otherwise it posts the teardown to the UI thread.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Handles a failed i-mobile icon set. The work runs on the UI thread because it removes a view from
 * the container.
 */
class Adprofit$ImobileIconFailed implements Runnable {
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
                    // imobileIconFailed is read when the posted task runs, not when run was
                    // called, so the check reflects the state at that later point.
                    if (!adprofit.imobileIconFailed) {
                        Adprofit.markImobileIconFailed(adprofit);
                        container.removeView(view);
                        // The secondary icon set is cleared and its slot nulled only when both the
                        // set and the icon exist; the view is removed and startAd runs either way.
                        if (adprofit.secondaryBannerAds != null && adprofit.secondaryBannerAds.imobileIcon != null) {
                            adprofit.secondaryBannerAds.imobileIcon.clear();
                            adprofit.secondaryBannerAds.imobileIcon = null;
                        }
                        adprofit.startAd(activity, container);
                    }
                }
            });
        }
    }

    public Adprofit$ImobileIconFailed(Adprofit adprofit, Activity activity, ViewGroup container, LinearLayout view) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        containerRef = new WeakReference(container);
        viewRef = new WeakReference(view);
    }
}
