// Stand-in for the Amazon ads SDK interstitial: loadAd reports to the listener on the main thread; showAd opens nothing.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = !fail;
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdFailedToLoad(InterstitialAd.this, new AdError(3, "no fill"));
                } else {
                    listener.onAdLoaded(InterstitialAd.this, new AdProperties());
                }
            }
        });
        return true;
    }

    public boolean showAd() {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}
