/*
 * Sends a GET to the given URL in the background, then on the main thread stores the HTTP response
 * code as text under clickKey + "_click_status" in the "popup_info" preferences.
 */
package com.amoad.amoadsdk.tracking;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * クリック済み状態を保存するタスク
 *
 */
public final class ClickStatusTask extends AsyncTask {
	private Activity activity = null;
	private String url = "";
	private String clickKey = "";

	/**
	 * コンストラクタ
	 *
	 * @param url
	 *            クリック済みサーバURL
	 * @param activity
	 *            トリガーポップアップが表示されている活動
	 * @param clickKey
	 *            保存キーの接頭辞
	 */
	public ClickStatusTask(String url, Activity activity, String clickKey) {
		super();
		this.activity = activity;
		this.url = url;
		this.clickKey = clickKey;
	}

	/**
	 * アクセス状態のチェック
	 */
	private String fetchStatusCode() {
		// Stays null when opening or reading the connection throws, so onPostExecute then writes
		// null, which SharedPreferences treats as removing the key.
		String status = null;
		try {
			URL url = new URL(this.url);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			// A 200 response becomes "200".
			status = String.valueOf(connection.getResponseCode());
			connection.disconnect();
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * データの保存
	 */
	@Override
	protected final void onPostExecute(Object result) {

		final SharedPreferences sharedPref = activity.getSharedPreferences("popup_info", Activity.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(this.clickKey + "_click_status", (String) result);
		editor.commit();

	}

	/**
	 * データの取得
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchStatusCode();
	}
}
