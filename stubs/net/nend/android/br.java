// Stand-in for the nend SDK banner listener (obfuscated name).
package net.nend.android;

public interface br {
    void onReceiveAd(NendAdView adView);

    void onFailedToReceiveAd(NendAdView adView);

    void onClick(NendAdView adView);

    void onDismissScreen(NendAdView adView);
}
