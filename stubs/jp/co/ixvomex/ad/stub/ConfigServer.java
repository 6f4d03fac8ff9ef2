// Stand-in for the app maker's ad config server: serves the config text it is given on 127.0.0.1.
package jp.co.ixvomex.ad.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ConfigServer {
    private final HttpServer server;
    private volatile String text;
    private final List<String> paths = new ArrayList<>();

    public ConfigServer(String text) throws IOException {
        this.text = text;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address pattern Adprofit formats with its app code, as in .../ad/%s.tsv. */
    public String getUrlPattern() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/%s.tsv";
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The path of each request, in order. */
    public synchronized List<String> getPaths() {
        return new ArrayList<>(paths);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            paths.add(exchange.getRequestURI().getPath());
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/tab-separated-values; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
