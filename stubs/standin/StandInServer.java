/*
 * Each accepted connection is served on a pooled daemon thread: for a CONNECT it replies 200,
 * wraps the same socket in server-side TLS with the generated certificate and reads the inner
 * request; otherwise the host and path come from the absolute URI on the request line. Every
 * request is recorded before it is answered by the handler whose key is the longest prefix of host
 * plus path, or with 404 when no key matches. The constructor saves the proxy and trust-store
 * properties and the default HTTPS socket factory, and close puts them back, so close should run
 * before other code relies on them again. The key store and TLS context are made once per JVM and
 * shared by every instance.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the network between the app and its servers (not a real proxy): every host in the
 * code is a placeholder (*.example), and the JVM's proxy settings send the requests to this server on
 * 127.0.0.1, plain http as absolute-URI requests and https through CONNECT and TLS with a
 * certificate that keytool makes at start, which this JVM trusts. The stand-ins of the servers
 * (see StandIns) answer by host and path; the requests are kept.
 */
public final class StandInServer implements Closeable {

    private static final String[] TLS_HOSTS = {"csr.example", "csr.adserver.example", "cmp.consents.example",
            "api.location-service.example", "monitor.sdk-vendor.example"};
    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    private static SSLContext tls;
    private static File keyStore;

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String host, String target, Map<String, String> headers, String body) {
            this.method = method;
            this.host = host;
            int q = target.indexOf('?');
            this.path = q < 0 ? target : target.substring(0, q);
            this.query = q < 0 ? "" : target.substring(q + 1);
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return params(query).get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    public static final class Reply {
        final int status;
        final String type;
        public final byte[] body;
        final long delayMillis;
        final String headers;

        public Reply(int status, String type, byte[] body, long delayMillis) {
            this(status, type, body, delayMillis, "");
        }

        private Reply(int status, String type, byte[] body, long delayMillis, String headers) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.delayMillis = delayMillis;
            this.headers = headers;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), 0);
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), 0);
        }

        public static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body, 0);
        }

        public static Reply status(int status) {
            return new Reply(status, "text/plain", new byte[0], 0);
        }

        /**
         * A PNG image of one colour (ARGB).
         */
        public static Reply png(int width, int height, int color) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    image.setRGB(x, y, color);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Reply(200, "image/png", bytes.toByteArray(), 0);
        }

        public Reply after(long millis) {
            return new Reply(status, type, body, millis, headers);
        }

        /** The reply with one more header, e.g. Set-Cookie. */
        public Reply header(String name, String value) {
            return new Reply(status, type, body, delayMillis, headers + name + ": " + value + "\r\n");
        }
    }

    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stand-in server");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Function<Request, Reply>> handlers = new LinkedHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, String> savedProperties = new HashMap<>();
    private final SSLSocketFactory savedSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    public StandInServer() throws Exception {
        this(0);
    }

    /** Listens on the port (0: any free one) and makes this JVM reach every host through it. */
    public StandInServer(int port) throws Exception {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
        for (String name : PROXY_PROPERTIES) {
            savedProperties.put(name, System.getProperty(name));
        }
        String proxyPort = Integer.toString(server.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", proxyPort);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", proxyPort);
        // OkHttp reads the default trust store, HttpURLConnection the default socket factory
        System.setProperty("javax.net.ssl.trustStore", keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    /**
     * Answers requests whose host and path start with the given prefix, e.g. "tracker.example/v2/me";
     * the longest matching prefix wins.
     */
    public StandInServer on(String hostAndPath, Function<Request, Reply> handler) {
        synchronized (handlers) {
            handlers.put(hostAndPath, handler);
        }
        return this;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public List<Request> requestsTo(String hostAndPath) {
        List<Request> result = new ArrayList<>();
        synchronized (requests) {
            for (Request request : requests) {
                if ((request.host + request.path).startsWith(hostAndPath)) {
                    result.add(request);
                }
            }
        }
        return result;
    }

    @Override
    public void close() throws IOException {
        for (Map.Entry<String, String> property : savedProperties.entrySet()) {
            if (property.getValue() == null) {
                System.clearProperty(property.getKey());
            } else {
                System.setProperty(property.getKey(), property.getValue());
            }
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(savedSocketFactory);
        server.close();
        pool.shutdownNow();
    }

    /**
     * A query's parameters, decoded; a repeated name keeps its first value.
     */
    public static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.putIfAbsent(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if ("CONNECT".equals(line[0])) {
                OutputStream out = plain.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String host = line[1].substring(0, line[1].indexOf(':'));
                try (SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(plain, host, 443, true)) {
                    secure.setUseClientMode(false);
                    InputStream secureIn = secure.getInputStream();
                    String[] inner = readLine(secureIn).split(" ");
                    answer(inner[0], host, inner[1], readHeaders(secureIn), secureIn, secure.getOutputStream());
                }
            } else {
                URI uri = URI.create(line[1]);
                answer(line[0], uri.getHost(), uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()),
                        headers, in, plain.getOutputStream());
            }
        } catch (Exception e) {
            // the client went away; nothing to answer
        }
    }

    private void answer(String method, String host, String target, Map<String, String> headers, InputStream in,
                        OutputStream out) throws Exception {
        // Only a body announced by Content-Length is read; unlike a real HTTP/1.1 server, a
        // chunked body is not decoded and is left unread.
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        byte[] body = in.readNBytes(length);
        Request request = new Request(method, host, target, headers, new String(body, StandardCharsets.UTF_8));
        synchronized (requests) {
            requests.add(request);
        }
        Function<Request, Reply> handler = null;
        int matched = -1;
        synchronized (handlers) {
            for (Map.Entry<String, Function<Request, Reply>> entry : handlers.entrySet()) {
                if ((host + request.path).startsWith(entry.getKey()) && entry.getKey().length() > matched) {
                    handler = entry.getValue();
                    matched = entry.getKey().length();
                }
            }
        }
        Reply reply = handler == null ? Reply.status(404) : handler.apply(request);
        if (reply == null) {
            return; // a handler answering null drops the connection
        }
        Thread.sleep(reply.delayMillis);
        // Only one request is answered on each connection: the reply always carries Connection:
        // close, and the socket is closed when serve returns, so keep-alive clients must
        // reconnect.
        out.write(("HTTP/1.1 " + reply.status + " Stand-in\r\nContent-Type: " + reply.type + "\r\nContent-Length: "
                + reply.body.length + "\r\n" + reply.headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** The certificate for the https hosts, made once a JVM. */
    private static synchronized File keyStore() throws Exception {
        if (keyStore == null) {
            File file = File.createTempFile("stand-in-tls", ".p12");
            file.delete();
            file.deleteOnExit();
            StringBuilder names = new StringBuilder("SAN=");
            for (String host : TLS_HOSTS) {
                names.append(names.length() > 4 ? "," : "").append("dns:").append(host);
            }
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in", "-ext", names.toString(), "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", "standin", "-keypass", "standin")
                    .redirectErrorStream(true).start();
            byte[] output = keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
            }
            keyStore = file;
        }
        return keyStore;
    }

    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore())) {
                keys.load(in, "standin".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "standin".toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }
}
