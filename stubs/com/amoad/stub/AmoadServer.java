// Stand-in for the AMoAd ad server (wall page, popup trigger, click reports, app ids) on 127.0.0.1, for tests.
package com.amoad.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the paths that the SDK's URLs end in, under any prefix (the test mode's "test/" too):
 * v2/icon (the wall page: one offer link and a close link), deliver/v2/imp/image (a trigger
 * creative for the trigger key), deliver/v1/usp (takes a JSON object with appids), report (takes
 * a click report). Anything else is 404. Every request is queued for take().
 */
public final class AmoadServer {
    /** A request as received. */
    public static final class Request {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public String body;
    }

    private final HttpServer server;
    private final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    private int creatives;

    public AmoadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The next request received, or null after 10 s. */
    public Request take() throws InterruptedException {
        return requests.poll(10, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        int code = 200;
        String type = "application/json";
        String reply;
        try {
            if (request.path.endsWith("/v2/icon")) {
                type = "text/html";
                reply = wallPage(request.query);
            } else if (request.path.endsWith("/deliver/v2/imp/image")) {
                reply = trigger(request.query.get("triggerKey"));
            } else if (request.path.endsWith("/deliver/v1/usp") && request.method.equals("POST")) {
                JSONArray appIds = new JSONArray(new JSONObject(request.body).getString("appids"));
                reply = new JSONObject().put("status", "0").put("count", appIds.length()).toString();
            } else if (request.path.endsWith("/report") && request.query.containsKey("ak")) {
                reply = new JSONObject().put("status", "0").toString();
            } else {
                code = 404;
                reply = "";
            }
        } catch (Exception e) {
            code = 400;
            reply = String.valueOf(e.getMessage());
        }
        requests.add(request);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String wallPage(Map<String, String> query) {
        StringBuilder html = new StringBuilder("<html><body>");
        String appKey = String.valueOf(query.get("apid"));
        html.append("<a href=\"amoad://click?ak=").append(appKey).append("&name=offer&appendix=")
                .append(query.get("iid")).append("&link=").append(url()).append("offer\">offer</a>");
        html.append("<a href=\"amoad://close\">close</a></body></html>");
        return html.toString();
    }

    private synchronized String trigger(String triggerKey) throws Exception {
        if (triggerKey == null) {
            return new JSONObject().put("status", "1").toString();
        }
        creatives++;
        return new JSONObject().put("status", "0").put("tCreativeId", triggerKey + "-" + creatives)
                .put("width", "100").put("height", "50").put("url", url() + "img/" + triggerKey + ".png")
                .put("badge", new JSONObject().put("status", "0")).toString();
    }
}
