package jp.co.ixvomex.solitaire.ad;

import jp.co.ixvomex.ad.adprofit.Adprofit;
import jp.co.ixvomex.solitaire.common.Constant;

/**
 * The app's ad setup. Every screen shows its banner through the Adprofit built here; which
 * network shows comes from the downloaded config.
 */
public class Ad {

	/**
	 * An Adprofit with every network it can create registered. The ids are placeholders to be
	 * replaced with the app's own.
	 */
	public static Adprofit createAdprofit() {
		Adprofit adprofit = new Adprofit("YOUR_APP_CODE");
		adprofit.createAdMob("YOUR_ADMOB_ID");
		adprofit.createAmoAd("YOUR_AMOAD_SID");
		adprofit.createNend("YOUR_NEND_API_KEY");
		adprofit.createAdLantis("YOUR_ADLANTIS_PUBLISHER_ID");
		adprofit.createMediba("YOUR_MEDIBA_AUID");
		adprofit.createImobile("YOUR_IMOBILE_PUBLISHER_ID", "YOUR_IMOBILE_MEDIA_ID", "YOUR_IMOBILE_SPOT_ID");
		adprofit.createInMobi("YOUR_INMOBI_SITE_ID");
		adprofit.createSmartap("YOUR_SMARTAP_URL", "YOUR_SMARTAP_ID", "YOUR_SMARTAP_SPOT_ID", "YOUR_SMARTAP_SITE_ID", "ja");
		adprofit.createAdStir("YOUR_ADSTIR_MEDIA_ID", "YOUR_ADSTIR_SPOT_NO");
		adprofit.createAdPapri2("YOUR_ADPAPRI_MEDIA_ID", "YOUR_ADPAPRI_SPOT_NO");
		adprofit.createDfp("YOUR_DFP_ID");
		adprofit.createMillennial("YOUR_MILLENNIAL_APID");
		adprofit.createAppVador("YOUR_APPVADOR_APP_ID");
		adprofit.createWebView1("http://game-server.example/webview_ad_1", "BANNER");
		adprofit.createWebView2("http://game-server.example/webview_ad_2", "BANNER");
		adprofit.createWebView3("http://game-server.example/webview_ad_3", "BANNER");
		adprofit.createWebView4("http://game-server.example/webview_ad_4", "BANNER");
		adprofit.createWebView5("http://game-server.example/webview_ad_5", "BANNER");
		adprofit.createWebView6("http://game-server.example/webview_ad_6", "BANNER");
		adprofit.createWebView7("http://game-server.example/webview_ad_7", "BANNER");
		adprofit.createWebView8("http://game-server.example/webview_ad_8", "BANNER");
		adprofit.createWebView9("http://game-server.example/webview_ad_9", "BANNER");
		adprofit.createWebView10("http://game-server.example/webview_ad_10", "BANNER");
		adprofit.useDefaultNotificationIcon();
		adprofit.setNotificationUrl(Constant.getMarketUrl());
		return adprofit;
	}

	/**
	 * The address of the app's house ad page.
	 */
	public static String getAdTag() {
		return "http://game-server.example/house_ad";
	}
}
