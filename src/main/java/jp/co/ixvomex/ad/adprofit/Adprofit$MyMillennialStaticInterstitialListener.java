/*
 * Listens for a Millennial Media static interstitial request on behalf of Adprofit. It holds
 * Adprofit and the activity only weakly, so it does not keep them alive, and once either is
 * collected every callback does nothing. A failed request drops the interstitial, records the
 * failure and restarts ad selection on the UI thread. A completed request displays the ad only if
 * a show is pending. An overlay launch marks the interstitial as showing and stamps the shared
 * lastShownTime.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

import java.lang.ref.WeakReference;

class Adprofit$MyMillennialStaticInterstitialListener extends RequestListener.RequestListenerImpl {

    WeakReference adprofitRef;
    WeakReference activityRef;

    public Adprofit$MyMillennialStaticInterstitialListener(Adprofit adprofit, Activity activity) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
    }

    @Override
    public void requestFailed(MMAd mmad, MMException e) {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        if (adprofit != null && activity != null) {
            // The field is cleared before selection restarts, so startAd runs with no Millennial
            // static interstitial held.
            adprofit.interstitialAds.millennialStaticInterstitial = null;
            Adprofit.markMillennialStaticFailed(adprofit);
            activity.runOnUiThread(new Runnable() {

                public void run() {
                    adprofit.startAd(activity, null);
                }
            }
);
        }
    }

    @Override
    public void MMAdRequestIsCaching(MMAd mmad) {
    }

    @Override
    public void requestCompleted(MMAd mmad) {
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        Activity activity = (Activity)activityRef.get();
        // The ad is displayed only when a show is pending and no interstitial is showing.
        // showRequested is cleared first, so a repeated completion does not display it twice.
        if (adprofit != null && activity != null && adprofit.interstitialAds.showRequested && !adprofit.interstitialAds.showing) {
            adprofit.interstitialAds.showRequested = false;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            adprofit.interstitialAds.millennialStaticInterstitial.display();
            // State is synced as not failed and ad selection moves on right after the display
            // call, in the same callback.
            adprofit.syncInterstitialState(false);
            adprofit.startAd(activity, null);
        }
    }

    @Override
    public void MMAdOverlayLaunched(MMAd mmad) {
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        if (adprofit != null) {
            adprofit.interstitialAds.showing = true;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
        }
    }
}
