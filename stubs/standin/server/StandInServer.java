/*
 * Stand-in for the servers the two request stacks call (the ad SDK's config, strategy, user and event
 * servers; the app's account server), which can't be had. A plain HTTP server on loopback that answers
 * in the envelope the callers read, with the data a test gives it, and records every request it gets.
 * None of the real servers' logic is here.
 */
package standin.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import unnamed.StringDecoder;

/**
 * Start with {@code new StandInServer().start()} (port 0 = any free port), point the stacks at it with
 * {@link #useForStacks()} (sets the system property {@value #PROPERTY} to {@link #baseUrl()}), stop with
 * {@link #stop()}.
 * <p>
 * Routes are matched by path prefix, the longest registered prefix winning ("/" matches every path).
 * Without a route a request gets the ad-SDK envelope with an empty data object.
 * The envelope's field names are the callers' hidden strings, so this side names them by hidden strings too.
 */
public class StandInServer {

    /** The setting read where the stacks choose their host: a base URL such as http://127.0.0.1:PORT/. */
    public static final String PROPERTY = "standin.server";

    // ad-SDK envelope {code, msg, data}
    private static final String CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String MSG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    // app envelope {result: {status, isevil, errcode, msg}, data}
    private static final String RESULT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ISEVIL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String APP_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /** One request as it arrived. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        /** Header names in lower case; each with all its values. */
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Recorded(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase());
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** The body as text, un-gzipped if it was gzipped. */
        public String bodyText() {
            return new String(gunzipIfNeeded(body), StandardCharsets.UTF_8);
        }
    }

    /** What one route answers; {@link #gzip()} and {@link #base64()} change how the body is sent. */
    public static final class Route {
        private final int status;
        private final byte[] body;
        private boolean gzip;
        private boolean base64;

        Route(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        /** Send the body gzipped (for the readers that gunzip the reply). */
        public Route gzip() {
            gzip = true;
            return this;
        }

        /** Send the body as Base64 text (for the readers that decode the reply). */
        public Route base64() {
            base64 = true;
            return this;
        }

        byte[] bytes() throws IOException {
            byte[] out = body;
            if (base64) {
                out = Base64.getEncoder().encode(out);
            }
            if (gzip) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                GZIPOutputStream zip = new GZIPOutputStream(buffer);
                zip.write(out);
                zip.close();
                out = buffer.toByteArray();
            }
            return out;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());
    private HttpServer server;

    public StandInServer start() throws IOException {
        return start(0);
    }

    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (baseUrl().equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return server == null ? "" : "http://127.0.0.1:" + port() + "/";
    }

    /** Points both request stacks at this server (the system property {@value #PROPERTY}). */
    public StandInServer useForStacks() {
        System.setProperty(PROPERTY, baseUrl());
        return this;
    }

    /** Ad-SDK envelope, code 0, with this data (JSON object text). */
    public Route answer(String pathPrefix, String dataJson) {
        try {
            JSONObject envelope = new JSONObject();
            envelope.put(CODE, 0);
            envelope.put(MSG, "");
            envelope.put(DATA, new JSONObject(dataJson));
            return answerRaw(pathPrefix, 200, envelope.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Ad-SDK envelope with a non-zero code and a message, no data. */
    public Route answerCode(String pathPrefix, int code, String message) {
        try {
            JSONObject envelope = new JSONObject();
            envelope.put(MSG, message);
            envelope.put(CODE, code);
            return answerRaw(pathPrefix, 200, envelope.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** App envelope: result block with status 1 and isevil 0, and this data (JSON object text). */
    public Route answerApp(String pathPrefix, String dataJson) {
        try {
            JSONObject result = new JSONObject();
            result.put(ISEVIL, 0);
            result.put(STATUS, 1);
            JSONObject envelope = new JSONObject();
            envelope.put(APP_DATA, new JSONObject(dataJson));
            envelope.put(RESULT, result);
            return answerRaw(pathPrefix, 200, envelope.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** App envelope whose result block refuses: this status, isevil as given. */
    public Route answerAppRefusal(String pathPrefix, int status, int isevil) {
        try {
            JSONObject result = new JSONObject();
            result.put(STATUS, status);
            result.put(ISEVIL, isevil);
            JSONObject envelope = new JSONObject();
            envelope.put(RESULT, result);
            return answerRaw(pathPrefix, 200, envelope.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Any HTTP status and body: a broken envelope, an error status, an encoded body built by a test. */
    public Route answerRaw(String pathPrefix, int httpStatus, String body) {
        return answerRaw(pathPrefix, httpStatus, body.getBytes(StandardCharsets.UTF_8));
    }

    public Route answerRaw(String pathPrefix, int httpStatus, byte[] body) {
        Route route = new Route(httpStatus, body);
        synchronized (routes) {
            routes.put(pathPrefix, route);
        }
        return route;
    }

    /** The requests received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, List<String>> headers = new LinkedHashMap<>();
            Headers in = exchange.getRequestHeaders();
            for (Map.Entry<String, List<String>> e : in.entrySet()) {
                headers.put(e.getKey().toLowerCase(), new ArrayList<>(e.getValue()));
            }
            String path = exchange.getRequestURI().getRawPath();
            requests.add(new Recorded(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    headers, readAll(exchange.getRequestBody())));

            Route route = find(path);
            byte[] out = route.bytes();
            if (route.gzip) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(route.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        } finally {
            exchange.close();
        }
    }

    private Route find(String path) {
        synchronized (routes) {
            Route best = null;
            int bestLength = -1;
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String prefix = e.getKey();
                if (path.startsWith(prefix) && prefix.length() > bestLength) {
                    best = e.getValue();
                    bestLength = prefix.length();
                }
            }
            if (best != null) {
                return best;
            }
        }
        try {
            JSONObject envelope = new JSONObject();
            envelope.put(CODE, 0);
            envelope.put(DATA, new JSONObject());
            return new Route(200, envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] gunzipIfNeeded(byte[] data) {
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data;
        }
        try {
            return readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(data)));
        } catch (IOException e) {
            return data;
        }
    }
}
