/*
 * Shows the loaded nend interstitial when MyNendInterstitial.scheduleShow posts this task, one
 * second after a load succeeds. It reads the activity and Adprofit through the outer object's weak
 * references, so nothing happens if the activity is gone. A successful show marks the interstitial
 * showing and runs the show callback. Any other result drops the nend interstitial, records the
 * failure and restarts ad selection on the UI thread. A click in the ad marks it no longer showing
 * and runs the dismiss callback.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdInterstitial.NendAdInterstitialClickType;
import net.nend.android.NendAdInterstitial.NendAdInterstitialShowResult;

class Adprofit$MyNendInterstitial$ShowTask implements Runnable {

    final Adprofit$MyNendInterstitial outer;

    Adprofit$MyNendInterstitial$ShowTask(Adprofit$MyNendInterstitial interstitial) {
        outer = interstitial;
    }

    @Override
    public void run() {
        final Activity activity = (Activity) outer.activityRef.get();
        if (activity != null) {
            NendAdInterstitialShowResult result = NendAdInterstitial.showAd(activity, new NendAdInterstitial.OnClickListener() {

                @Override
                public void onClick(NendAdInterstitialClickType action) {
                    String message = "NendAdInterstitial OnClickListener onClick clickType=" + action;
                    Adprofit adprofit = (Adprofit) outer.adprofitRef.get();
                    if (adprofit != null) {
                        adprofit.interstitialAds.showing = false;
                        Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
                        adprofit.runDismissCallback();
                    }
                }
            }
);
            String message = "NendAdInterstitial showAd result=" + result;
            if (result == NendAdInterstitialShowResult.AD_SHOW_SUCCESS) {
                // The static lastShownTime is stamped on success even when Adprofit has been
                // collected, because the stamp comes before the null check.
                Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
                Adprofit adprofit = (Adprofit) outer.adprofitRef.get();
                if (adprofit != null) {
                    adprofit.interstitialAds.showing = true;
                    adprofit.runShowCallback();
                }
            } else {
                final Adprofit adprofit = (Adprofit) outer.adprofitRef.get();
                if (adprofit != null) {
                    adprofit.interstitialAds.nendInterstitial = null;
                    Adprofit.markNendFailed(adprofit);
                    activity.runOnUiThread(new Runnable() {

                        public void run() {
                            adprofit.startAd(activity, null);
                        }
                    }
);
                }
            }
        }
    }
}
