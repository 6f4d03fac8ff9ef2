// Stand-in for the nend SDK icon loader (obfuscated name): resuming reports each icon view loaded on the main thread.
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ab {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private final List<NendAdIconView> views = new ArrayList<NendAdIconView>();
    private af receiveListener;
    private ae failListener;
    private ad clickListener;
    private boolean running;

    /**
     * Ignores context, spot ID and API key; this loader makes no request and never calls the click
     * listener, unlike the nend SDK.
     */
    public ab(Context context, int spotId, String apiKey) {
    }

    public void a(af listener) {
        receiveListener = listener;
    }

    public void a(ae listener) {
        failListener = listener;
    }

    public void a(ad listener) {
        clickListener = listener;
    }

    public void a(NendAdIconView view) {
        views.add(view);
    }

    public void a() {
        running = true;
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!running) {
                    return;
                }
                if (fail) {
                    if (failListener != null) {
                        failListener.onFailedToReceiveAd(new cj("no ad"));
                    }
                } else if (receiveListener != null) {
                    for (NendAdIconView view : views) {
                        receiveListener.onReceiveAd(view);
                    }
                }
            }
        });
    }

    public void b() {
        running = false;
    }
}
