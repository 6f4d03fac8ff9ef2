package com.amoad.amoadsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amoad.amoadsdk.redirect.ResultFlag;
import com.amoad.amoadsdk.util.DisplayUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The wall page's own links use the scheme "amoad://": click?ak=&name=&appendix=&link=
 * (open link and report), link?link= (open link) and close.
 */
public final class AmoadUtil
{
	private static final String SCHEME = "amoad://";

	// dip を pixel (整数) に変換
	public static int dip2Px(int dip, Context context)
	{
		return (int)DisplayUtils.dipToPixels(context, dip);
	}

	// クリックのレポートを送る (結果は見ない)
	public static void sendReport(String appKey, String name, String appendix, Context context, String tag)
	{
		// Config.get returns the bare server root for any key not ending in _TEST, so the report
		// goes to the server's report path.
		Uri.Builder builder = Uri.parse(new Config().get("APSDK_KEY_URI_REPORT") + "report").buildUpon();
		String[][] query = { { "ak", appKey }, { "name", name }, { "appendix", appendix },
				{ "apid", context.getPackageName() }, { "tag", tag } };
		// Null values, such as a missing appendix, are left out of the query instead of being sent
		// as text.
		for (String[] pair : query) {
			if (pair[1] != null) {
				builder.appendQueryParameter(pair[0], pair[1]);
			}
		}
		try {
			// The request blocks the calling thread, and only its response code is read; any
			// failure, including no network, is swallowed.
			HttpURLConnection connection = (HttpURLConnection)new URL(builder.build().toString()).openConnection();
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			// do nothing
		}
	}

	public static boolean isAmoadUrl(String url)
	{
		return url.startsWith(SCHEME);
	}

	public static ResultFlag parseClickUrl(String url)
	{
		Uri uri = Uri.parse(url);
		// Missing query parameters are stored as null values.
		if (!url.startsWith(SCHEME + "click")) {
			return ResultFlag.of(false);
		}
		return ResultFlag.of(true)
				.put(ParamKeys.appKey, uri.getQueryParameter("ak"))
				.put(ParamKeys.name, uri.getQueryParameter("name"))
				.put(ParamKeys.appendix, uri.getQueryParameter("appendix"))
				.put(ParamKeys.link, uri.getQueryParameter("link"));
	}

	public static ResultFlag parseLinkUrl(String url)
	{
		if (!url.startsWith(SCHEME + "link")) {
			return ResultFlag.of(false);
		}
		return ResultFlag.of(true).put(ParamKeys.link, Uri.parse(url).getQueryParameter("link"));
	}

	public static ResultFlag parseCloseUrl(String url)
	{
		return ResultFlag.of(url.startsWith(SCHEME + "close"));
	}

	// 表示中の Activity が cls でなければ cls を開く
	public static void openActivity(Activity activity, Class cls)
	{
		// isInstance also matches subclasses, so an activity of a subclass of cls opens nothing.
		if (!cls.isInstance(activity)) {
			activity.startActivity(new Intent(activity, cls));
		}
	}
}
