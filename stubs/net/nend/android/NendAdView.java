// Stand-in for the nend SDK banner: a plain box naming its network; d() loads and reports to the listener on the main thread.
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NendAdView extends FrameLayout {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private br listener;
    public final int spotId;
    public final String apiKey;

    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
        this.spotId = spotId;
        this.apiKey = apiKey;
        setBackgroundColor(Color.rgb(0x2e, 0x8b, 0x3c));
        TextView label = new TextView(context);
        label.setText("nend");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    public void a(br listener) {
        this.listener = listener;
    }

    public void d() {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onFailedToReceiveAd(NendAdView.this);
                } else {
                    listener.onReceiveAd(NendAdView.this);
                }
            }
        });
    }
}
