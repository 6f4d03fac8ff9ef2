/*
 * Handles Unity Ads callbacks for Adprofit's interstitial flow. onShow marks the interstitial
 * showing and onHide marks it not showing, and each stamps the shared lastShownTime and runs
 * Adprofit's show or dismiss callback. A finished video runs the video-complete callback. Fetch
 * and video-start events are ignored, and callbacks after Adprofit or the activity is collected do
 * nothing.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;

import java.lang.ref.WeakReference;

class Adprofit$MyUnityAdsListener implements IUnityAdsListener {

    WeakReference adprofitRef;
    WeakReference activityRef;

    public void onFetchCompleted() {
    }

    public void onFetchFailed() {
    }

    public void onHide() {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        if (adprofit != null) {
            adprofit.interstitialAds.showing = false;
            // lastShownTime is stamped on hide as well as on show, so it holds the time of the
            // latest change in either direction.
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            adprofit.runDismissCallback();
        }
    }

    public void onShow() {
        final Adprofit adprofit = (Adprofit)adprofitRef.get();
        final Activity activity = (Activity)activityRef.get();
        if (adprofit != null && activity != null) {
            // The show callback and syncInterstitialState run here. startAd is then queued on the
            // UI thread, so it runs after this method returns.
            adprofit.interstitialAds.showing = true;
            Adprofit$InterstitialAds.lastShownTime = System.currentTimeMillis();
            adprofit.runShowCallback();
            adprofit.syncInterstitialState(false);
            activity.runOnUiThread(new Runnable() {

                public void run() {
                    adprofit.startAd(activity, null);
                }
            }
);
        }
    }

    public void onVideoCompleted(String itemKey, boolean skipped) {
        new StringBuilder("MyUnityAdsListener onVideoCompleted itemKey=").append(itemKey).append(" skipped=")
                .append(skipped ? "yes" : "no").toString();
        Adprofit adprofit = (Adprofit)adprofitRef.get();
        if (adprofit != null) {
            // The callback runs whether or not skipped is true, and it needs only Adprofit, not
            // the activity.
            adprofit.runVideoCompleteCallback();
        }
    }

    public void onVideoStarted() {
    }

    public Adprofit$MyUnityAdsListener(Adprofit adprofit, Activity activity) {
        adprofitRef = new WeakReference(adprofit);
        activityRef = new WeakReference(activity);
    }
}
