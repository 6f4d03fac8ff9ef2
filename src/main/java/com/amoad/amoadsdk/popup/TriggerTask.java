/*
 * Background task that asks the image trigger server for a trigger, sending the trigger key, app
 * key, last saved creative id and package name as GET parameters. It passes the answer to
 * TriggerHelper.parseResponse, which stores it in the "trigger_info" preferences; the parsed
 * values are discarded.
 */
package com.amoad.amoadsdk.popup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.amoad.amoadsdk.api.ApiUrls;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * トリガータスク<br>
 * トリガー情報をサーバーに要求する非同期処理
 *
 */
public final class TriggerTask extends AsyncTask {

	private Activity activity = null;
	private String triggerKey = "";
	private String creativeId = "";
	/**
	 * Static and reset by every constructor, so all tasks use the URL ApiUrls returned most
	 * recently.
	 */
	static String serverUrl = null;
	private String appKey = "";

	/**
	 * コンストラクタ
	 *
	 * @param activity
	 *            トリガーポップアップが表示されている活動
	 */
	public TriggerTask(Activity activity, String appKey, String triggerKey) {
		super();
		this.activity = activity;
		this.triggerKey = triggerKey;
		this.appKey = appKey;
		serverUrl = ApiUrls.getImageTriggerUrl();
	}

	/**
	 * トリガーデータの要求
	 */
	private Void fetchTrigger() {
		final SharedPreferences preferences = activity.getSharedPreferences("trigger_info", Activity.MODE_PRIVATE);
		// Empty until a successful answer has saved a creative id for this key.
		this.creativeId = preferences.getString(triggerKey, "");
		try {
			URL url = new URL(serverUrl + "?triggerKey=" + triggerKey + "&appKey=" + appKey + "&tCreativeId="
					+ creativeId + "&apid=" + this.activity.getPackageName());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(1000 * 10);
			// The answer goes to TriggerHelper.parseResponse; failures are ignored. The task always
			// returns null, with a 10-second connect timeout.
			TriggerHelper.parseResponse(triggerKey, activity,
					new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			// Skipped whenever an earlier step throws, for instance when the body is empty and
			// Scanner.next finds no token.
			connection.disconnect();
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchTrigger();
	}
}
