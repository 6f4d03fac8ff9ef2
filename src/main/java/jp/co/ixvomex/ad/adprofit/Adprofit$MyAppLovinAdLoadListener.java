package jp.co.ixvomex.ad.adprofit;

import com.applovin.sdk.AppLovinAdLoadListener;

/***
 * AppLovin Event listener
 */
class Adprofit$MyAppLovinAdLoadListener
		implements AppLovinAdLoadListener {
	/**
	 * Both load callbacks are empty, so AppLovin load results are ignored.
	 */
	Adprofit$MyAppLovinAdLoadListener() {
	}

	public void adReceived(final com.applovin.sdk.AppLovinAd ad) {
	}

	public void failedToReceiveAd(final int errCode) {
	}
}
