// Stand-in for the Google Mobile Ads SDK banner: a plain box naming its network; a load reports to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private AdListener listener;
    private String adUnitId;
    private AdSize adSize;
    boolean paused;
    boolean destroyed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa0));
        TextView label = new TextView(context);
        label.setText(label());
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    protected String label() {
        return "AdMob";
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Google Mobile Ads SDK, which throws if the ad size or unit id is unset, this stub
     * ignores both and the request.
     */
    public void loadAd(AdRequest request) {
        load();
    }

    void load() {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdFailedToLoad(3);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        listener = null;
        destroyed = true;
    }
}
