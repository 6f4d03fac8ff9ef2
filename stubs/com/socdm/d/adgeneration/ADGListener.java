// Stand-in for the AdGeneration SDK banner listener.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
    }

    public void onOpenUrl() {
    }
}
