// Stand-in for the i-mobile SDK native ad (obfuscated name): title, description, a click target and an image.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class h {
    private final String spotId;

    h(String spotId) {
        this.spotId = spotId;
    }

    public String a() {
        return "i-mobile";
    }

    public String b() {
        return "native ad " + spotId;
    }

    public void a(ViewGroup clickTarget) {
        clickTarget.setClickable(true);
    }

    public void a(Activity activity, final g listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(0xe6, 0x7e, 0x22));
                listener.onNativeAdImageReciveCompleted(bitmap);
            }
        });
    }
}
