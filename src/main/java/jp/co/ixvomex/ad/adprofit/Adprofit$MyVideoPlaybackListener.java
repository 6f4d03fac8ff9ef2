/*
 * Implements AppLovin's video playback listener with empty callbacks, so playback begin and end
 * events cause no action; it keeps only a weak reference to Adprofit.
 */
package jp.co.ixvomex.ad.adprofit;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.lang.ref.WeakReference;

class Adprofit$MyVideoPlaybackListener implements AppLovinAdVideoPlaybackListener {

    WeakReference adprofitRef;

    public void videoPlaybackBegan(AppLovinAd ad) {
    }

    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
    }

    public Adprofit$MyVideoPlaybackListener(Adprofit adprofit) {
        adprofitRef = new WeakReference(adprofit);
    }
}
