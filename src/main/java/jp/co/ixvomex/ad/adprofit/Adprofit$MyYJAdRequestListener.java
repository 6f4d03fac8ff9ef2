/*
 * Relays Yahoo ad view load results to Adprofit. A load passes the container and ad view to
 * showLoadedAd. An SDK error and the no-available-ad case both go through handleFailure to
 * onYahooAdFailed. Weak references keep the listener from holding Adprofit, the activity or the
 * views, and each callback acts only while all four are still reachable.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import jp.co.yahoo.android.ads.YJAdRequestListener;
import jp.co.yahoo.android.ads.YJAdView;
import jp.co.yahoo.android.ads.data.YJAdSdkErrorInfo;

class Adprofit$MyYJAdRequestListener implements YJAdRequestListener {
    WeakReference adprofitRef;
    WeakReference activityRef;
    WeakReference containerRef;
    WeakReference viewRef;

    @Override
    public void onLoaded() {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        final ViewGroup container = (ViewGroup)containerRef.get();
        final YJAdView view = (YJAdView)viewRef.get();
        if (adprofit != null && activity != null && container != null && view != null) {
            Adprofit.showLoadedAd(adprofit, container, view, activity);
        }
    }

    public Adprofit$MyYJAdRequestListener(Adprofit adprofit, Activity activity, ViewGroup viewGroup, YJAdView yjAdView) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
        containerRef = new WeakReference(viewGroup);
        viewRef = new WeakReference(yjAdView);
    }

    /**
     * onFailed and onNotExistAvailableAd share this method, so both outcomes reach Adprofit in the
     * same way and with the same arguments.
     */
    private void handleFailure() {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        final ViewGroup container = (ViewGroup)containerRef.get();
        final YJAdView view = (YJAdView)viewRef.get();
        if (adprofit != null && activity != null && container != null && view != null) {
            Adprofit.onYahooAdFailed(adprofit, activity, container, view);
        }
    }

    @Override
    public void onFailed(YJAdSdkErrorInfo error) {
        String message = "MyYJAdRequestListener onFailed error=" + error.getMessage();
        handleFailure();
    }

    @Override
    public void onNotExistAvailableAd() {
        // When no ad is available, it is handled exactly like a failed request.
        handleFailure();
    }
}
