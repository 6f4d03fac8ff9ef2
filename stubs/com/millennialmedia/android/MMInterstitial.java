// Stand-in for the Millennial Media SDK interstitial: fetch reports to the listener on the main thread; display opens nothing.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMInterstitial implements MMAd {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private RequestListener listener;

    public MMInterstitial(Context context) {
    }

    public void setApid(String apid) {
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void fetch(MMRequest request) {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.requestFailed(MMInterstitial.this, new MMException("no fill"));
                } else {
                    listener.requestCompleted(MMInterstitial.this);
                }
            }
        });
    }

    public boolean display() {
        return true;
    }
}
