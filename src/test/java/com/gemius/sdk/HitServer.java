package com.gemius.sdk;

import static org.junit.Assert.fail;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.robolectric.Shadows;

import standin.StandInServer;

/**
 * Stands in for the hit collector and the ad server on 127.0.0.1: records each request and
 * answers 200 with what answer makes of it (an empty body by default).
 */
public final class HitServer implements AutoCloseable {

    public static final class Request {
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;

        Request(String path, String query, Map<String, List<String>> headers) {
            this.path = path;
            this.query = query == null ? "" : query;
            this.headers = headers;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null ? null : values.get(0);
        }

        /** The query's parameters, decoded; a repeated name keeps its first value. */
        public Map<String, String> params() {
            return StandInServer.params(query);
        }

        /** The "k=v|k=v" list of the first "extra" parameter. */
        public Map<String, String> extra() {
            Map<String, String> extra = new LinkedHashMap<>();
            for (String pair : params().getOrDefault("extra", "").split("\\|")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    extra.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            return extra;
        }
    }

    public final List<Request> requests = new ArrayList<>();
    public volatile Function<Request, String> answer = request -> "";
    public volatile int status = 200;
    private final HttpServer server;

    public HitServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Request request = new Request(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders());
            synchronized (requests) {
                requests.add(request);
            }
            byte[] body = answer.apply(request).getBytes(StandardCharsets.UTF_8);
            if (request.path.equals("/cookie")) {
                exchange.getResponseHeaders().add("Set-Cookie", "Gid=42; Path=/");
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Waits (running the main looper meanwhile) for the first request that matches. */
    public Request await(Predicate<Request> match) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            synchronized (requests) {
                for (Request request : requests) {
                    if (match.test(request)) {
                        return request;
                    }
                }
            }
            idle(20);
        }
        fail("no matching request; got " + count(r -> true));
        return null;
    }

    public int count(Predicate<Request> match) {
        synchronized (requests) {
            return (int) requests.stream().filter(match).count();
        }
    }

    /** Runs the main looper for about ms milliseconds. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
