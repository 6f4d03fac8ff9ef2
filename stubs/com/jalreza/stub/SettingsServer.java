// Stand-in for the AdStir settings server: serves the settings JSON it is given on 127.0.0.1, gzip encoded when asked.
package com.jalreza.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public final class SettingsServer {

	private final HttpServer server;
	private final String json;
	private int failures;
	private final List<String> queries = new ArrayList<>();

	/**
	 * Answers the first {@code failures} requests with 503, then every request with json.
	 */
	public SettingsServer(String json, int failures) throws IOException {
		this.json = json;
		this.failures = failures;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/sc/", this::handle);
		server.start();
	}

	/** The settings URL of this server. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/sc/";
	}

	/** The query string of each request, in order. */
	public synchronized List<String> getQueries() {
		return new ArrayList<>(queries);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		queries.add(exchange.getRequestURI().getRawQuery());
		if (failures > 0) {
			failures--;
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
			return;
		}
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
				out.write(body);
			}
			body = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
