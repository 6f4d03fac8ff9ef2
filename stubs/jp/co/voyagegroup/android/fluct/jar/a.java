// Stand-in for the fluct SDK interstitial (obfuscated name): a() shows and reports status 0, or 3 when failing, on the main thread.
package jp.co.voyagegroup.android.fluct.jar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a {
    /** A test sets this to make every following show fail. */
    public static boolean failing;
    private b_2 listener;

    public a(Context context, String mediaId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a() {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onReceiveAdInfo(fail ? 3 : 0);
                }
            }
        });
    }
}
