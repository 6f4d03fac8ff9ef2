// Stand-in for Twitter's OAuth 1.0a login and statuses/update on 127.0.0.1; keeps what was posted.
package twitter4j.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paths as under api.twitter.com: oauth/request_token (keeps the oauth_callback), oauth/authorize
 * (the one user of this server signs in and approves: 302 to the callback with oauth_token and
 * oauth_verifier), oauth/access_token (takes a request token with its verifier once, answers an
 * access token with user_id and screen_name), 1.1/statuses/update.json (needs an access token this
 * server gave; keeps the status). Unknown tokens get 401. Signatures are not checked.
 */
public final class TwitterServer {
    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final HttpServer server;
    private final long userId = 1000;
    private final String screenName;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> callbacks = new HashMap<>();
    private final Map<String, String> verifiers = new HashMap<>();
    private final Set<String> accessTokens = new HashSet<>();
    private final List<String> statuses = new ArrayList<>();

    public TwitterServer(String screenName) throws IOException {
        this.screenName = screenName;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Points twitter4j's URLs at this server through its system properties; twitter4j reads them
     * once, when it first builds its configuration.
     */
    public void pointTwitter4jHere() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("twitter4j.restBaseURL", base + "1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
    }

    /** The statuses posted, in order. */
    public synchronized List<String> getStatuses() {
        return new ArrayList<>(statuses);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null) {
            Matcher m = OAUTH_PARAM.matcher(header);
            while (m.find()) {
                params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
            }
        }
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        String token = params.get("oauth_token");
        synchronized (this) {
            // Paths match whatever the HTTP method; Twitter requires POST for request_token,
            // access_token and statuses/update.
            if (path.equals("/oauth/request_token") && params.containsKey("oauth_callback")) {
                String requestToken = newToken();
                callbacks.put(requestToken, params.get("oauth_callback"));
                reply(exchange, 200, "oauth_token=" + requestToken + "&oauth_token_secret=" + newToken()
                        + "&oauth_callback_confirmed=true");
            } else if (path.equals("/oauth/authorize") && callbacks.containsKey(token)) {
                String verifier = newToken();
                verifiers.put(token, verifier);
                exchange.getResponseHeaders().set("Location",
                        callbacks.remove(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
                reply(exchange, 302, "");
            } else if (path.equals("/oauth/access_token") && verifiers.containsKey(token)
                    && verifiers.get(token).equals(params.get("oauth_verifier"))) {
                verifiers.remove(token);
                String accessToken = userId + "-" + newToken();
                accessTokens.add(accessToken);
                reply(exchange, 200, "oauth_token=" + accessToken + "&oauth_token_secret=" + newToken()
                        + "&user_id=" + userId + "&screen_name=" + screenName);
            } else if (path.equals("/1.1/statuses/update.json") && accessTokens.contains(token)
                    && params.containsKey("status")) {
                statuses.add(params.get("status"));
                // Ids count up from 1 in posting order and repeated texts are all kept, whereas
                // Twitter issues its own large ids and rejects an exact duplicate of a recent
                // status.
                reply(exchange, 200, status(statuses.size(), params.get("status")));
            } else {
                // Twitter answers an unknown path with 404, not this 401.
                reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
            }
        }
    }

    private String status(long id, String text) {
        try {
            // Holds only id, id_str, text, created_at and a user with id, screen_name and name;
            // Twitter's status objects carry many more fields.
            JSONObject user = new JSONObject().put("id", userId).put("screen_name", screenName).put("name", screenName);
            return new JSONObject().put("id", id).put("id_str", String.valueOf(id)).put("text", text)
                    .put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()))
                    .put("user", user).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
