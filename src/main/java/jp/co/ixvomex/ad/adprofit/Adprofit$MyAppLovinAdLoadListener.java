package jp.co.ixvomex.ad.adprofit;

import com.applovin.sdk.AppLovinAdLoadListener;

/***
 * AppLovin Event listener
 */
class Adprofit$MyAppLovinAdLoadListener
		implements AppLovinAdLoadListener {
	/**
	 * Both load callbacks are empty, so AppLovin load results are ignored. The byte argument of
	 * the package-level constructor only selects that overload.
	 */
	private Adprofit$MyAppLovinAdLoadListener() {
	}

	Adprofit$MyAppLovinAdLoadListener(final byte marker) {
		this();
	}

	public void adReceived(final com.applovin.sdk.AppLovinAd applovinAppLovinAd) {
	}

	public void failedToReceiveAd(final int errCode) {
	}
}
