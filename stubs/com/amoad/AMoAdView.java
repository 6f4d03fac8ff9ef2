// Stand-in for the AMoAd SDK banner view: a plain box naming its network; once it has a sid and a listener it reports on the main thread.
package com.amoad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AMoAdView extends FrameLayout {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private String sid;

    public AMoAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xc0, 0x39, 0x2b));
        TextView label = new TextView(context);
        label.setText("AMoAd");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    public void a(String sid) {
        this.sid = sid;
    }

    public void a(final o listener) {
        final boolean fail = failing || sid == null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (fail) {
                    listener.a();
                } else {
                    listener.c();
                }
            }
        });
    }
}
