package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's own (house) ad: a page loaded into a WebView from the given address, with the
 * settings made here as query parameters.
 */
public class AdprofitMyCorpAd {

	private final String url;

	private final LinkedHashMap params = new LinkedHashMap();

	private boolean clearCache;

	public AdprofitMyCorpAd(String url) {
		this.url = url;
	}

	/**
	 * Readies the ad; settings made before it stay (the result screen sets its spot first).
	 */
	public void initialize() {
		clearCache = false;
	}

	public void setSpotId(String spotId) {
		params.put("spot", spotId);
	}

	public void setCornerId(String cornerId) {
		params.put("corner", cornerId);
	}

	public void setAppId(String appId) {
		params.put("app", appId);
	}

	public void setAppKey(String appKey) {
		params.put("key", appKey);
	}

	public void setLocationParameter(String locationKey) {
		params.put("location_key", locationKey);
	}

	public void setIosKey(String iosKey) {
		params.put("ios_key", iosKey);
	}

	public void enableLocation() {
		params.put("location", "1");
	}

	public void setDefaultSize() {
		params.put("width", "320");
		params.put("height", "50");
	}

	/**
	 * The view takes the default size unless one was set.
	 */
	public void prepareView() {
		if (!params.containsKey("width")) {
			setDefaultSize();
		}
	}

	/**
	 * Names the platform in the request.
	 */
	public void prepareRequest() {
		params.put("os", "android");
	}

	/**
	 * The next show loads the page afresh instead of from the WebView's cache.
	 */
	public void clearCache() {
		clearCache = true;
	}

	public void show(Activity activity, WebView webView) {
		if (webView == null) {
			return;
		}
		if (clearCache) {
			webView.clearCache(true);
			clearCache = false;
		}
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry entry : (Iterable<Map.Entry>) params.entrySet()) {
			builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
		}
		webView.loadUrl(builder.build().toString());
	}
}
