/*
 * Handles a failed nend icon load for Adprofit. run may be called on any thread. It reads the weak
 * references and, only if all four objects are still reachable, moves the work to the UI thread.
 * There the failure is recorded once, the icon view is removed from its container, any nend icon
 * held by secondaryBannerAds is cleared, and ad selection restarts for that container.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

class Adprofit$NendIconFailed implements Runnable {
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
                    // Nothing is done while nendIconFailed is set.
                    if (!adprofit.nendIconFailed) {
                        Adprofit.markNendIconFailed(adprofit);
                        container.removeView(view);
                        // Either secondaryBannerAds or its nendIcon may be null; clear() runs
                        // before the field is dropped.
                        if (adprofit.secondaryBannerAds != null && adprofit.secondaryBannerAds.nendIcon != null) {
                            adprofit.secondaryBannerAds.nendIcon.clear();
                            adprofit.secondaryBannerAds.nendIcon = null;
                        }
                        adprofit.startAd(activity, container);
                    }
                }
            });
        }
    }

    public Adprofit$NendIconFailed(Adprofit adprofit, Activity activity, ViewGroup container, ViewGroup view) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        containerRef = new WeakReference(container);
        viewRef = new WeakReference(view);
    }
}
