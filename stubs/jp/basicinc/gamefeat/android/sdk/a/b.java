// Stand-in for the GameFeat SDK helper (obfuscated names): icon settings, start/stop, and a popup that reports to its listener.
package jp.basicinc.gamefeat.android.sdk.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import jp.basicinc.gamefeat.android.sdk.view.b.a;

public class b {
    /** A test sets this to make every following popup fail. */
    public static boolean failing;
    int interval;
    int titleColor;
    boolean running;

    public void b(Activity activity) {
    }

    public void c(Activity activity) {
    }

    public void a(int interval) {
        this.interval = interval;
    }

    public void b(int titleColor) {
        this.titleColor = titleColor;
    }

    public void a(Activity activity, boolean useIcon, boolean usePopup) {
    }

    public void j() {
        running = true;
    }

    public void k() {
        running = false;
    }

    public static void c() {
    }

    public void a(Activity activity, final a listener) {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (fail) {
                    listener.onViewError();
                } else {
                    listener.onViewSuccess();
                }
            }
        });
    }
}
