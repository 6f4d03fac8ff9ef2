// Stand-in for the Amazon ads SDK banner: a plain box naming its network; loadAd reports to the listener on the main thread.
package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdLayout extends FrameLayout implements Ad {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private AdListener listener;

    public AdLayout(Activity activity, AdSize size) {
        super(activity);
        setBackgroundColor(Color.rgb(0x23, 0x2f, 0x3e));
        TextView label = new TextView(activity);
        label.setText("Amazon");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdFailedToLoad(AdLayout.this, new AdError(3, "no fill"));
                } else {
                    listener.onAdLoaded(AdLayout.this, new AdProperties());
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
