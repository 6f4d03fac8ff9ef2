/*
 * Handles interstitial status reports for Adprofit by branching on the int status passed to
 * onReceiveAdInfo. Status 0 marks the interstitial showing, runs the show callback, syncs state
 * and restarts ad selection on the UI thread. Statuses 1 and 2 mark it not showing and run the
 * dismiss callback. Statuses 3 to 8 and 100 drop the interstitial, record the failure and restart
 * selection. Any other status, or a report after Adprofit or the activity is collected, changes
 * nothing.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.co.voyagegroup.android.fluct.jar.b_2;

class Adprofit$MyZucksInterstitialListener implements b_2 {

    WeakReference adprofitRef;
    WeakReference activityRef;

    @Override
    public void onReceiveAdInfo(int status) {
        String message = "createInterstitialZucks onReceiveAdInfo status=" + status;
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        if (adprofit != null && activity != null) {
            switch (status) {
                case 0:
                    adprofit.interstitialAds.showing = true;
                    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
                    adprofit.runShowCallback();
                    adprofit.syncInterstitialState(false);
                    // startAd is queued on the UI thread, so it runs after this callback has
                    // synced the state and returned.
                    activity.runOnUiThread(new Runnable() {

                        public void run() {
                            adprofit.startAd(activity, null);
                        }
                    }
);
                    break;

                case 1:
                case 2:
                    // Statuses 1 and 2 do not restart ad selection; only the dismiss callback
                    // runs.
                    adprofit.interstitialAds.showing = false;
                    Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
                    adprofit.runDismissCallback();
                    break;

                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 100:
                    // zucksInterstitial is cleared and the failure recorded before ad
                    // selection restarts on the UI thread.
                    adprofit.interstitialAds.zucksInterstitial = null;
                    Adprofit.markZucksFailed(adprofit);
                    activity.runOnUiThread(new Runnable() {

                        public void run() {
                            adprofit.startAd(activity, null);
                        }
                    }
);
                    break;
            }
        }
    }

    public Adprofit$MyZucksInterstitialListener(Adprofit adprofit, Activity activity) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
    }
}
