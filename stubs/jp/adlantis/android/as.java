// Stand-in for the AdLantis SDK interstitial (obfuscated name): a() loads and reports to the listener on the main thread.
package jp.adlantis.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class as implements r {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private cf listener;

    public as(Activity activity, String publisherId) {
    }

    public void a(cf listener) {
        this.listener = listener;
    }

    public void a() {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onFailedToReceiveAd(as.this);
                } else {
                    listener.onReceiveAd(as.this);
                    listener.onPresentScreen(as.this);
                }
            }
        });
    }
}
