// Stand-in for the InMobi SDK interstitial: a load reports to the listener on the main thread; show opens nothing.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMInterstitial {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private IMInterstitialListener listener;
    private boolean loading;

    public IMInterstitial(Activity activity, String siteId) {
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial() {
        loading = true;
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!loading || listener == null) {
                    return;
                }
                loading = false;
                if (fail) {
                    listener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.NO_FILL);
                } else {
                    listener.onInterstitialLoaded(IMInterstitial.this);
                }
            }
        });
    }

    public void show() {
        if (listener != null) {
            listener.onShowInterstitialScreen(this);
        }
    }

    public void stopLoading() {
        loading = false;
    }
}
