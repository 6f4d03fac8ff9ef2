package jp.co.ixvomex.ad.adprofit;

import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

/***
 * AppLovin Event listener
 */
class Adprofit$MyAdRewardListener
		implements AppLovinAdRewardListener {
	/**
	 * Every callback is empty, so rewards, quota and validation results are all ignored.
	 */
	Adprofit$MyAdRewardListener() {
	}

	/*** callback ***/
	public void userDeclinedToViewAd(final com.applovin.sdk.AppLovinAd ad) {
	}

	/*** callback ***/
	public void userOverQuota(final com.applovin.sdk.AppLovinAd ad,
			final Map map) {
	}

	/*** callback ***/
	public void userRewardRejected(final com.applovin.sdk.AppLovinAd ad,
			final Map map) {
	}

	/*** callback ***/
	public void userRewardVerified(final com.applovin.sdk.AppLovinAd ad,
			final Map map) {
	}

	/*** callback ***/
	public void validationRequestFailed(final com.applovin.sdk.AppLovinAd ad,
			final int errCode) {
	}
}
