// Stand-in for the AdLantis SDK icon loader (obfuscated name): resuming reports the icons loaded on the main thread.
package jp.adlantis.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class an implements r {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private final List<AdlantisIconView> views = new ArrayList<AdlantisIconView>();
    private cc listener;
    private boolean running;

    public an(Activity activity, String publisherId) {
    }

    public void a(cc listener) {
        this.listener = listener;
    }

    public void a(AdlantisIconView view) {
        views.add(view);
    }

    public void a() {
        running = false;
    }

    public void b() {
        running = true;
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!running || listener == null) {
                    return;
                }
                if (fail) {
                    listener.onFailedToReceiveAd(an.this);
                } else {
                    listener.onReceiveAd(an.this, views.size());
                    listener.onReceiveAd(an.this);
                }
            }
        });
    }
}
