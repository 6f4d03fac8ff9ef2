/*
 * Static helpers for trigger popups. They keep a show counter that restarts each day in the
 * "wall_activity_info" preferences and wrap an image URL in HTML. They also parse the trigger
 * server's JSON answer, saving the creative data to "trigger_info" for the next request.
 */
package com.amoad.amoadsdk.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.amoad.amoadsdk.api.common.Clock;
import com.amoad.amoadsdk.api.common.PrefsHelper;

import org.json.JSONObject;

public final class TriggerHelper {

	public static void recordShow(Context context) {
		final SharedPreferences sp = context.getSharedPreferences("wall_activity_info", Context.MODE_PRIVATE);
		// Adds one to today's count, so five shows recorded on an earlier date become 1, and
		// stores today's date text to mark the count's day.
		PrefsHelper.putInt(sp, "TriggerImg_SHOW_COUNT", getShowCount(context) + 1);
		PrefsHelper.putString(sp, "TriggerImg_SHOW_COUNT_DATE",
				DateUtils.formatDateTime(context, Clock.now().getTime(), DateUtils.FORMAT_SHOW_DATE));
	}

	private static int getShowCount(Context context) {
		final SharedPreferences sp = context.getSharedPreferences("wall_activity_info", Context.MODE_PRIVATE);
		try {
			// 日付
			final String date = DateUtils.formatDateTime(context, Clock.now().getTime(),
					DateUtils.FORMAT_SHOW_DATE);
			// The stored value is the locale-formatted day text, so any other day yields 0 and the
			// count restarts.
			if (!date.equals(PrefsHelper.getString(sp, "TriggerImg_SHOW_COUNT_DATE"))) {
				return 0;
			}
			return PrefsHelper.getInt(sp, "TriggerImg_SHOW_COUNT");
		} catch (Exception e) {
			return 0;
		}
	}

	public static String buildHtml(String url) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<HTML>").append("<HEAD>").append("</HEAD>")
				.append("<BODY  style='margin: 0; padding: 0'>")
				.append("<img width=\"100%\" height=\"100%\" src=\"" + url + "\">").append("</BODY>")
				.append("</HTML>");
		return buffer.toString();
	}

	public static String[] parseResponse(String triggerKey, Activity activity, String response) {
		try {
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			// A status other than "0", invalid JSON or a missing required key gives null, the last
			// two through the catch below.
			if (!status.equals("0")) {
				return null;
			}
			String[] result = { "", "", "", "", "", "", "", "" };

			SharedPreferences.Editor editor = activity.getSharedPreferences("trigger_info", Activity.MODE_PRIVATE)
					.edit();
			// Saving happens before the badge is read, so an answer without a "badge" object still
			// updates the preferences yet returns null. The creative id goes under the bare
			// trigger key, where TriggerTask reads it back.
			editor.putString(triggerKey, json.getString("tCreativeId"));
			editor.putString(triggerKey + "_width", json.getString("width"));
			editor.putString(triggerKey + "_height", json.getString("height"));
			editor.putString(triggerKey + "_url", json.getString("url"));
			editor.putString(triggerKey + "_status", json.getString("status"));
			editor.commit();

			// web用データ
			result[0] = status;
			result[1] = json.getString("url");
			result[2] = json.getString("height");
			result[3] = json.getString("width");

			// バッジのステータス
			JSONObject badge = json.getJSONObject("badge");
			// Result order is status, image URL, height, width, then badge status, width, height
			// and URL; badge fields are null when absent.
			result[4] = badge.optString("status", null);
			// バッジの幅
			result[5] = badge.optString("width", null);
			// バッジの高さ
			result[6] = badge.optString("height", null);
			// バッジのURL
			result[7] = badge.optString("url", null);

			return result;
		} catch (Exception e) {
			return null;
		}
	}

}
