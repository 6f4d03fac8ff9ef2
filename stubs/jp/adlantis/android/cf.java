// Stand-in for the AdLantis SDK interstitial listener (obfuscated name).
package jp.adlantis.android;

public interface cf {
    void onReceiveAd(r ad);

    void onFailedToReceiveAd(r ad);

    void onPresentScreen(r ad);

    void onDismissScreen(r ad);

    void onTouchAd(r ad);
}
