/*
 * Downloads a URL's body as text on a new thread, then posts it to the main looper and passes it
 * by reflection to callbackMethod on target. Set both public fields before download; the worker
 * thread reads them only after the fetch ends.
 */
package jp.co.ixvomex.ad.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a text file on a worker thread and hands it to callbackMethod of target on the main
 * thread, as (String text, Object context). A failed fetch calls nothing.
 */
public class FileDownloader {

	public Object target;

	public Method callbackMethod;

	public void download(final String url, final Context context) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final String text = fetch(url);
				// Text is null after a non-200 status or any exception; then, or with no target or
				// method, the thread just ends.
				if (text == null || target == null || callbackMethod == null) {
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						try {
							// The callback receives text and context as its two arguments, so its
							// parameters must accept a String and a Context; a mismatch or an
							// exception thrown inside it is only logged.
							callbackMethod.invoke(target, text, context);
						} catch (Exception ex) {
							Log.w("FileDownloader", "callback failed for " + url, ex);
						}
					}
				});
			}
		}).start();
	}

	private static String fetch(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any other status, even a 2xx such as 204, yields null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			// The bytes are decoded once at the end, so UTF-8 characters split across 4096-byte
			// reads stay whole.
			return out.toString("UTF-8");
		} catch (Exception ex) {
			Log.w("FileDownloader", "download failed: " + url, ex);
			return null;
		} finally {
			// Runs on every path, the early null return included.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
