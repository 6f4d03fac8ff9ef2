// Stand-in for the nend SDK interstitial: a load reports its status to the listener on the main thread; show opens nothing.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NendAdInterstitial {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private static OnCompletionListener listener;
    private static boolean loaded;

    public enum NendAdInterstitialStatusCode {
        SUCCESS, INVALID_RESPONSE_TYPE, FAILED_AD_REQUEST, FAILED_AD_INCOMPLETE, FAILED_AD_DOWNLOAD
    }

    public enum NendAdInterstitialShowResult {
        AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE, AD_REQUEST_INCOMPLETE, AD_DOWNLOAD_INCOMPLETE
    }

    public enum NendAdInterstitialClickType {
        CLOSE, DOWNLOAD
    }

    public interface OnCompletionListener {
        void onCompletion(NendAdInterstitialStatusCode statusCode);
    }

    public interface OnClickListener {
        void onClick(NendAdInterstitialClickType clickType);
    }

    public static void setListener(OnCompletionListener completionListener) {
        listener = completionListener;
    }

    /**
     * Ignores the context, API key and spot ID; the nend SDK requests an ad for that spot.
     */
    public static void loadAd(Context context, String apiKey, int spotId) {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = !fail;
                if (listener != null) {
                    listener.onCompletion(fail ? NendAdInterstitialStatusCode.FAILED_AD_REQUEST
                            : NendAdInterstitialStatusCode.SUCCESS);
                }
            }
        });
    }

    /**
     * Ignores the click listener and shows nothing, so no CLOSE or DOWNLOAD click is ever
     * reported, unlike the nend SDK.
     */
    public static NendAdInterstitialShowResult showAd(Activity activity, OnClickListener clickListener) {
        if (!loaded) {
            return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
        }
        return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
    }
}
