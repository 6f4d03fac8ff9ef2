/*
 * Relays nend banner load results to Adprofit. A received ad goes to showLoadedAd with the
 * container and ad view, and a failure goes to onNendFailed. Every reference is weak, and a
 * callback is acted on only while Adprofit, the activity, the container and the view are all still
 * reachable. Clicks and dismissals are ignored.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

class Adprofit$MyNendListener implements NendAdListener {
    WeakReference adprofitRef;
    WeakReference activityRef;
    WeakReference containerRef;
    WeakReference viewRef;

    @Override
    public void onClick(NendAdView adView) {

    }

    @Override
    public void onDismissScreen(NendAdView adView) {

    }

    public Adprofit$MyNendListener(Adprofit adprofit, Activity activity, ViewGroup viewGroup, NendAdView nendAdView) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        containerRef = new WeakReference(viewGroup);
        viewRef = new WeakReference(nendAdView);
    }

    @Override
    public void onFailedToReceiveAd(NendAdView adView) {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        final ViewGroup container = (ViewGroup)containerRef.get();
        // The view passed on is the one given to the constructor, not the adView argument of the
        // callback.
        final NendAdView view = (NendAdView)viewRef.get();
        if (adprofit != null && activity != null && container != null && view != null) {
            adprofit.onNendFailed(activity, container, view);
        }
    }

    @Override
    public void onReceiveAd(NendAdView adView) {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        final ViewGroup container = (ViewGroup)containerRef.get();
        final NendAdView view = (NendAdView)viewRef.get();
        if (adprofit != null && activity != null && container != null && view != null) {
            Adprofit.showLoadedAd(adprofit, container, view, activity);
        }
    }

}
