package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Reports a loaded nend or AdLantis icon set. Unlike NendIconFailed and AdLantisIconFailed, it hands
 * the set on from whatever thread runs it, without runOnUiThread.
 */
class Adprofit$IconSetLoaded implements Runnable {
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

    public Adprofit$IconSetLoaded(Adprofit adprofit, Activity activity, ViewGroup container, ViewGroup view) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        containerRef = new WeakReference(container);
        viewRef = new WeakReference(view);
    }
}
