package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Reports a loaded nend icon. Unlike NendIconFailed, it calls onAdLoaded on whatever thread runs
 * it, without runOnUiThread.
 */
class Adprofit$NendIconLoaded implements Runnable {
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
            Adprofit.showLoadedAd(adprofit, container, view, activity);
        }
    }

    public Adprofit$NendIconLoaded(Adprofit adprofit, Activity activity, ViewGroup container, ViewGroup view) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        containerRef = new WeakReference(container);
        viewRef = new WeakReference(view);
    }
}
