// Stand-in for the AppVador SDK banner: a plain box naming its network; a() loads and reports on the main thread, b() releases.
package com.appvador.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private com.appvador.ad.a listener;

    public AdView(Context context, String appId, boolean testMode) {
        super(context);
        setBackgroundColor(Color.rgb(0x8e, 0x44, 0xad));
        TextView label = new TextView(context);
        label.setText("AppVador");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    public void a(com.appvador.ad.a listener) {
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
                    listener.b();
                } else {
                    listener.a();
                }
            }
        });
    }

    public void b() {
        listener = null;
    }
}
