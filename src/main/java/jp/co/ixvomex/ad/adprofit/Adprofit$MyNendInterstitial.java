/*
 * Loads a nend interstitial from an item's apiKey and spotId and reacts to the completion code
 * through a listener registered before loading. A first SUCCESS while showRequested is true leads
 * to a delayed show through ShowTask. Failure codes drop the interstitial, record the failure and
 * restart ad selection. Adprofit and the activity are held weakly and reach ShowTask through these
 * fields.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

import jp.co.ixvomex.ad.util.MyListItem;

import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdInterstitial.NendAdInterstitialStatusCode;

public class Adprofit$MyNendInterstitial {

    WeakReference adprofitRef;
    WeakReference activityRef;
    /**
     * Read when loading succeeds, and a successful load leads to a show only while it is true.
     */
    boolean showRequested;
    /**
     * Each load resets it to false and the first SUCCESS sets it, so later SUCCESS codes for the
     * same load are ignored.
     */
    public boolean completed;

    Adprofit$MyNendInterstitial(Adprofit adprofit, Activity activity) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
    }

    public final void load(MyListItem item) {
        String apiKey = item.get("apiKey");
        // If spotId is not a decimal integer, Integer.valueOf throws NumberFormatException here,
        // before completed is reset or a listener is registered.
        int spotId = Integer.valueOf(item.get("spotId"));
        completed = false;
        NendAdInterstitial.setListener(new NendAdInterstitial.OnCompletionListener() {
            final Adprofit$MyNendInterstitial outer = Adprofit$MyNendInterstitial.this;

            @Override
            public void onCompletion(NendAdInterstitialStatusCode nendAdInterstitialStatusCode) {
                String message = "NendAdInterstitial OnCompleationListener onCompleation statusCode=" + nendAdInterstitialStatusCode;
                switch (nendAdInterstitialStatusCode) {
                    case SUCCESS:
                        if (!outer.completed) {
                            outer.completed = true;
                            if (outer.showRequested) {
                                Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
                                // The ad itself appears one second later via scheduleShow.
                                // syncInterstitialState and showAd run right away.
                                outer.scheduleShow();
                                final Adprofit adprofit = (Adprofit) outer.adprofitRef.get();
                                final Activity activity = (Activity) outer.activityRef.get();
                                if (adprofit != null && activity != null) {
                                    adprofit.syncInterstitialState(false);
                                    adprofit.showAd(activity, null);
                                }
                            }
                        }
                        break;

                    case INVALID_RESPONSE_TYPE:
                    case FAILED_AD_REQUEST:
                    case FAILED_AD_INCOMPLETE:
                    case FAILED_AD_DOWNLOAD:
                        Adprofit adprofit = (Adprofit) outer.adprofitRef.get();
                        Activity activity = (Activity) outer.activityRef.get();
                        // Handling is skipped once Adprofit.nendFailed is set, or after Adprofit
                        // or the activity has been collected.
                        if (adprofit == null || activity == null || adprofit.nendFailed) {
                            break;
                        }
                        Adprofit.markNendFailed(adprofit);
                        adprofit.interstitialAds.nendInterstitial = null;
                        adprofit.syncInterstitialState(true);
                        adprofit.startAd(activity, null);
                        break;
                }
            }
        }
);
        Activity activity = (Activity) activityRef.get();
        if (activity != null) {
            // Loading uses the application context. If the activity has already been collected,
            // the listener is registered but no load starts.
            NendAdInterstitial.loadAd(activity.getApplicationContext(), apiKey, spotId);
        }
    }

    public final void scheduleShow() {
        Adprofit$MyNendInterstitial$ShowTask showTask = new Adprofit$MyNendInterstitial$ShowTask(this);
        // new Handler() binds to the calling thread's Looper, so the thread that delivers
        // onCompletion must have one or the constructor throws.
        Handler handler = new Handler();
        handler.postDelayed(showTask, 1000L);
    }

    static void release() {
    }

}
