// Stand-in for the AdLantis SDK banner: a plain box naming its network; setting the listener loads and reports on the main thread.
package jp.adlantis.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdlantisView extends FrameLayout implements r {
    /** A test sets this to make every following load fail. */
    public static boolean failing;

    public AdlantisView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xd3, 0x54, 0x00));
        TextView label = new TextView(context);
        label.setText("AdLantis");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    public void a(String publisherId) {
    }

    public void a(int intervalMillis) {
    }

    public void a(final p listener) {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (fail) {
                    listener.onFailedToReceiveAd(AdlantisView.this);
                } else {
                    listener.onReceiveAd(AdlantisView.this);
                }
            }
        });
    }
}
