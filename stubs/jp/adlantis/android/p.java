// Stand-in for the AdLantis SDK banner listener (obfuscated name).
package jp.adlantis.android;

public interface p {
    void onReceiveAd(r ad);

    void onFailedToReceiveAd(r ad);

    void onTouchAd(r ad);
}
