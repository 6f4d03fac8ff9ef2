// Stand-in for the InMobi SDK banner: a plain box naming its network; a load reports to the listener on the main thread.
package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IMBanner extends FrameLayout {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private IMBannerListener listener;
    private boolean loading;

    public IMBanner(Activity activity, String siteId, int sizeCode) {
        super(activity);
        setBackgroundColor(Color.rgb(0x7a, 0x3e, 0x9d));
        TextView label = new TextView(activity);
        label.setText("InMobi");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }

    public void setRefreshInterval(int seconds) {
    }

    public void loadBanner() {
        loading = true;
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!loading || listener == null) {
                    return;
                }
                loading = false;
                if (fail) {
                    listener.onBannerRequestFailed(IMBanner.this, IMErrorCode.NO_FILL);
                } else {
                    listener.onBannerRequestSucceeded(IMBanner.this);
                }
            }
        });
    }

    public void stopLoading() {
        loading = false;
    }
}
