// Stand-in for the Yahoo ad SDK banner: a plain box naming its network; loadAd reports to the listener on the main thread.
package jp.co.yahoo.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.yahoo.android.ads.data.YJAdSdkErrorInfo;

public class YJAdView extends FrameLayout {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private YJAdRequestListener listener;

    public YJAdView(Context context, String appId) {
        super(context);
        setBackgroundColor(Color.rgb(0xb0, 0x00, 0x20));
        TextView label = new TextView(context);
        label.setText("YDN");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    public void setYJAdRequestListener(YJAdRequestListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onFailed(new YJAdSdkErrorInfo("no ad"));
                } else {
                    listener.onLoaded();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
