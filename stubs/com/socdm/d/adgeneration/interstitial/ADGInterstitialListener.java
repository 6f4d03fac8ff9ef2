// Stand-in for the AdGeneration SDK interstitial listener.
package com.socdm.d.adgeneration.interstitial;

import com.socdm.d.adgeneration.ADGConsts;

public abstract class ADGInterstitialListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
    }

    public void onCloseInterstitial() {
    }

    public void onOpenUrl() {
    }
}
