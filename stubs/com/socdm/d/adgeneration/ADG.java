// Stand-in for the AdGeneration SDK banner: a plain box naming its network; start() loads and reports on the main thread.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ADG extends FrameLayout {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private ADGListener listener;
    private boolean started;

    public enum AdFrameSize {
        SP, RECT
    }

    public ADG(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x16, 0xa0, 0x85));
        TextView label = new TextView(context);
        label.setText("AdGeneration");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    /**
     * The location id is ignored here, unlike AdGeneration, which requests ads for that location.
     */
    public void setLocationId(String locationId) {
    }

    /**
     * The size is ignored here, unlike AdGeneration, which lays out its ad frame by it.
     */
    public void setAdFrameSize(AdFrameSize size) {
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void setReloadWithVisibilityChanged(boolean reload) {
    }

    public void setFillerRetry(boolean retry) {
    }

    public void start() {
        started = true;
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!started || listener == null) {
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

    public void stop() {
        started = false;
    }

    public void destroyAdView() {
        started = false;
        listener = null;
    }
}
