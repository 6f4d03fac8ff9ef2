// Stand-in for the AdLantis SDK icon listener (obfuscated name): an abstract class with empty callbacks.
package jp.adlantis.android;

public abstract class cc {
    public void onReceiveAd(r ad) {
    }

    public void onReceiveAd(r ad, int count) {
    }

    public void onFailedToReceiveAd(r ad) {
    }

    public void onTouchAd(r ad) {
    }
}
