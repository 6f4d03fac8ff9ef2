// Stand-in for the AdGeneration SDK interstitial: preload reports to the listener on the main thread; show opens nothing.
package com.socdm.d.adgeneration.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.socdm.d.adgeneration.ADGConsts;

public class ADGInterstitial {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private ADGInterstitialListener listener;
    private boolean loaded;

    public ADGInterstitial(Activity activity) {
    }

    public void setLocationId(String locationId) {
    }

    public void setAdListener(ADGInterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = !fail;
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
                } else {
                    listener.onReceiveAd();
                }
            }
        });
    }

    public boolean show() {
        return loaded;
    }

    public void dismiss() {
        if (loaded && listener != null) {
            loaded = false;
            listener.onCloseInterstitial();
        }
    }
}
