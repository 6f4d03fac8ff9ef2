// Stand-in for the Millennial Media SDK banner: a plain box naming its network; getAd() reports to the listener on the main thread.
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MMAdView extends FrameLayout implements MMAd {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private RequestListener listener;

    public MMAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x00, 0x6d, 0x77));
        TextView label = new TextView(context);
        label.setText("Millennial");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void setApid(String apid) {
    }

    public void setMMRequest(MMRequest request) {
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void getAd() {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.requestFailed(MMAdView.this, new MMException("no fill"));
                } else {
                    listener.requestCompleted(MMAdView.this);
                }
            }
        });
    }
}
