// Stand-in for the i-mobile SDK listener (obfuscated name): a class with empty callbacks that the app overrides.
package jp.co.imobile.sdkads.android;

import android.graphics.Bitmap;

import java.util.List;

public class g {
    public void onAdReadyCompleted() {
    }

    public void onAdShowCompleted() {
    }

    public void onAdCliclkCompleted() {
    }

    public void onAdCloseCompleted() {
    }

    public void onFailed(b reason) {
    }

    public void onNativeAdDataReciveCompleted(List list) {
    }

    public void onNativeAdImageReciveCompleted(Bitmap bitmap) {
    }
}
