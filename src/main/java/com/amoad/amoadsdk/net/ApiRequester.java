/*
 * Fires one HTTP request with its parameters either in the query or in a JSON body, adds optional
 * headers and a timeout, and discards the response.
 */
package com.amoad.amoadsdk.net;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ApiRequester
{
	/**
	 * Sends params to uri: "JSON-POST" posts them as one JSON object, any other method sends them
	 * as its query. timeout is in seconds (0: none). Failures are ignored.
	 */
	public static void send(String method, String uri, HashMap params, float timeout, Map<String, String> headers)
	{
		try {
			boolean json = "JSON-POST".equals(method);
			String url = uri;
			if (!json) {
				android.net.Uri.Builder builder = android.net.Uri.parse(uri).buildUpon();
				for (Object key : params.keySet()) {
					// Keys and values go through String.valueOf, so a null value is sent as the
					// text null.
					builder.appendQueryParameter(String.valueOf(key), String.valueOf(params.get(key)));
				}
				url = builder.build().toString();
			}
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setRequestMethod(json ? "POST" : method);
			// Example: 2.5 seconds becomes 2500 ms; fractions of a millisecond are cut off.
			connection.setConnectTimeout((int)(timeout * 1000));
			connection.setReadTimeout((int)(timeout * 1000));
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (json) {
				connection.setDoOutput(true);
				// Set after the caller's headers, so it replaces any Content-Type given in
				// headers.
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(new JSONObject(params).toString().getBytes("UTF-8"));
				out.close();
			}
			// Reading the response code makes the request go out and wait for the server.
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			// do nothing
		}
	}
}
