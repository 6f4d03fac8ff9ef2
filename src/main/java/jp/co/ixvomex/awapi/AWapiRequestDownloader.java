/*
 * Sends a request to the configured base URL plus a path on a new thread, with a Basic
 * Authorization header made from the user and password settings, and writes the params either as a
 * URL-encoded form or as a multipart body. A 200 response body is read as UTF-8 and passed to
 * AWapiResponseParser: parseMap for form requests, parseResult for uploads. The parsed value goes
 * to listener.onResponse. A non-200 status, an IOException or a RuntimeException while parsing
 * goes to listener.onError instead. Either callback runs on the request thread.
 */
package jp.co.ixvomex.awapi;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * API サーバー (BASE_URL) へ Basic 認証つきで要求を送り、結果をリスナーへ返す. 通信は別スレッドで行う.
 */
public class AWapiRequestDownloader {

    /**
     * Read by key on every request, so later changes to this map take effect on the next call.
     */
    private final HashMap settings;

    /**
     * @param settings "BASE_URL", "BASIC_AUTH_USER", "BASIC_AUTH_PASSWD"
     */
    public AWapiRequestDownloader(HashMap settings) {
        this.settings = settings;
    }

    /**
     * フォームで送り、応答の field (空ならルート) を HashMap で返す.
     */
    public void request(final String path, final HashMap params, final String field,
            final AWapiOnRequestResultListener listener) {
        start(path, params, field, listener, false);
    }

    /**
     * マルチパートで送る. "file://" で始まる値はそのファイルを送る. 結果は Boolean で返す.
     */
    public void upload(final String path, final HashMap params, final String field,
            final AWapiOnRequestResultListener listener) {
        start(path, params, field, listener, true);
    }

    private void start(final String path, final HashMap params, final String field,
            final AWapiOnRequestResultListener listener, final boolean multipart) {
        new Thread(new Runnable() {
            public void run() {
                int status = 0;
                String text;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(settings.get("BASE_URL") + path).openConnection();
                    // Joined as "user:password" and Base64-encoded without line breaks, because a
                    // header value must stay on one line.
                    String user = settings.get("BASIC_AUTH_USER") + ":" + settings.get("BASIC_AUTH_PASSWD");
                    connection.setRequestProperty("Authorization",
                            "Basic " + Base64.encodeToString(user.getBytes("UTF-8"), Base64.NO_WRAP));
                    // Enabling output makes HttpURLConnection send a POST, and it must be set
                    // before the body writers call getOutputStream.
                    connection.setDoOutput(true);
                    if (multipart) {
                        writeMultipart(connection, params);
                    } else {
                        writeForm(connection, params);
                    }
                    // Sends the request if it is not sent yet and blocks until the status line
                    // arrives.
                    status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        listener.onError(status, 0);
                        return;
                    }
                    text = new String(readAll(connection.getInputStream()), "UTF-8");
                } catch (IOException e) {
                    // status is still 0 when the connection failed before a status was read, and
                    // 200 when reading the body failed.
                    listener.onError(status, 0);
                    return;
                }
                Object response;
                try {
                    response = multipart ? AWapiResponseParser.parseResult(text, field)
                            : AWapiResponseParser.parseMap(text, field);
                } catch (RuntimeException e) {
                    listener.onError(status, 0);
                    return;
                }
                listener.onResponse(status, response);
            }
        }).start();
    }

    /**
     * Builds key=value pairs joined by '&', each side URL-encoded as UTF-8, in the map's iteration
     * order; {a: "x y", b: 1} gives "a=x+y&b=1".
     */
    private static void writeForm(HttpURLConnection connection, Map<Object, Object> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<Object, Object> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
    }

    private static void writeMultipart(HttpURLConnection connection, Map<Object, Object> params) throws IOException {
        // The current time makes it unlikely that the boundary string appears inside any part.
        String boundary = "----awapi" + System.currentTimeMillis();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        for (Map.Entry<Object, Object> entry : params.entrySet()) {
            String value = String.valueOf(entry.getValue());
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
            if (value.startsWith("file://")) {
                File file = new File(value.substring("file://".length()));
                head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                out.write(readAll(in));
            } else {
                head.append("\r\n\r\n").append(value);
                out.write(head.toString().getBytes("UTF-8"));
            }
            // Each part ends with CRLF before the next boundary line.
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The boundary followed by "--" marks the end of the multipart body.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // Copies 4096-byte chunks until read stops returning data.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        // Closes the stream it was given, so callers do not close it themselves.
        in.close();
        return buffer.toByteArray();
    }
}
