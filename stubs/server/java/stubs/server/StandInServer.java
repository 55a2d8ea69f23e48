// Stand-in for the app's servers (about 15 hosts that can't be reached here), for the tests and the start
// command. JDK only: a proxy port (plain requests and CONNECT) in front of a plain HttpServer and an HttpsServer
// whose key keytool makes at start. The app reaches it through the proxy and trust store settings only.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    /** The https hosts the app calls; the key's SAN names each. */
    static final String[] HTTPS_HOSTS = {"api.example", "news.example", "news-left.example", "news-right.example",
            "api.app-service.example", "api.service-one.example", "api.brokerapp.example"};
    private static final String PASS = "changeit";
    private static StandInServer instance;

    private final Api api = new Api();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket proxy;
    private String trustStore;
    private final Map<String, Integer> failing = new ConcurrentHashMap<>();

    /** Starts the server once per JVM on free ports and points this JVM's proxy and trust store at it. */
    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            StandInServer s = new StandInServer();
            s.open();
            instance = s;
        }
        for (Map.Entry<String, String> e : instance.properties().entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
        return instance;
    }

    public int getProxyPort() {
        return proxy.getLocalPort();
    }

    /** The -D settings that send a client through this server. */
    public Map<String, String> properties() {
        Map<String, String> p = new HashMap<>();
        String port = String.valueOf(getProxyPort());
        p.put("http.proxyHost", "127.0.0.1");
        p.put("http.proxyPort", port);
        p.put("https.proxyHost", "127.0.0.1");
        p.put("https.proxyPort", port);
        p.put("javax.net.ssl.trustStore", trustStore);
        p.put("javax.net.ssl.trustStorePassword", PASS);
        p.put("javax.net.ssl.trustStoreType", "PKCS12");
        return p;
    }

    /** The last SMS code "sent" to a mobile, or null. */
    public String lastSmsCode(String mobile) {
        return api.smsCodes.get(mobile);
    }

    /** Makes a login token stale, so that the user info call answers EXPIRED. */
    public void expireToken(String token) {
        api.expire(token);
    }

    /** Answers a path with this HTTP error status and no body, as a failing server does; 0 ends it. */
    public void failPath(String path, int status) {
        if (status == 0) failing.remove(path);
        else failing.put(path, status);
    }

    private void open() throws Exception {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "stand-in")));
            s.start();
        }
        proxy = new ServerSocket(0, 50, lo);
        daemon(this::acceptLoop, "stand-in-proxy").start();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /** Key store made by keytool if missing (target/ or the temp dir, never committed); trust store beside it. */
    private SSLContext sslContext() throws Exception {
        // one folder per host list, so a key made for an older list is not reused
        File dir = new File(new File("target").isDirectory() ? "target" : System.getProperty("java.io.tmpdir"),
                "stand-in-server-" + Integer.toHexString(Arrays.hashCode(HTTPS_HOSTS)));
        File keys = new File(dir, "keys.p12");
        File trust = new File(dir, "trust.p12");
        if (!keys.exists() || !trust.exists()) {
            dir.mkdirs();
            keys.delete();
            StringBuilder san = new StringBuilder("SAN=");
            for (String h : HTTPS_HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", PASS, "-keypass", PASS).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("standin", load(keys).getCertificate("standin"));
            try (OutputStream o = new FileOutputStream(trust)) {
                ts.store(o, PASS.toCharArray());
            }
        }
        trustStore = trust.getAbsolutePath();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(load(keys), PASS.toCharArray());
        // the JVM's default TLS, the same the app's side gets in this JVM (see robolectric.properties)
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static KeyStore load(File f) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, PASS.toCharArray());
        }
        return ks;
    }

    /** Proxy port: CONNECT opens a tunnel to the HTTPS listener, anything else is piped to the plain listener. */
    private void acceptLoop() {
        while (!proxy.isClosed()) {
            try {
                final Socket c = proxy.accept();
                daemon(() -> tunnel(c), "stand-in-tunnel").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket c) {
        try (Socket client = c) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') break;
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            int port = connect ? https.getAddress().getPort() : http.getAddress().getPort();
            try (Socket server = new Socket(InetAddress.getByName("127.0.0.1"), port)) {
                if (connect) {
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    server.getOutputStream().write(head.toByteArray());
                }
                Thread up = daemon(() -> pipe(client, server), "stand-in-pipe");
                up.start();
                pipe(server, client);
                up.join();
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // closed on the other side
        }
    }

    /** One request: parameters from the query and the body (form or JSON), names folded to lower case. */
    private void serve(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } finally {
            ex.close(); // always, or the kept-alive connection hangs
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        query(ex.getRequestURI().getRawQuery(), q);
        byte[] body = readAll(ex.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> e : Api.map(Json.parse(text)).entrySet()) {
                q.put(e.getKey().toLowerCase(), Api.str(e.getValue()));
            }
        } else {
            query(text, q);
        }
        String path = ex.getRequestURI().getPath();
        // one request a connection: behind the proxy, the JDK server now and then never answers a kept-alive one's next request
        ex.getResponseHeaders().set("Connection", "close");
        if (failing.containsKey(path)) {
            ex.sendResponseHeaders(failing.get(path), -1);
            return;
        }
        byte[] out;
        String type;
        if (path.matches(".*\\.(png|jpg|gif)")) {
            out = Api.picture(path);
            type = "image/png";
        } else {
            Object answer;
            try {
                answer = api.answer(path, q);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = Api.fail(String.valueOf(e));
            }
            out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
    }

    /** "?&a=1&b&b=2&=x%3D1": empty pairs are skipped, a later non-empty value wins, an unnamed value is itself a query. */
    private static void query(String raw, Map<String, String> q) throws IOException {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").toLowerCase();
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (k.isEmpty()) query(v.replace("%", "%25").replace("+", "%2B"), q);
            else if (!v.isEmpty() || !q.containsKey(k)) q.put(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) >= 0) o.write(buf, 0, n);
        return o.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("stand-in server: proxy 127.0.0.1:" + s.getProxyPort() + " (http " + s.http.getAddress().getPort()
                + ", https " + s.https.getAddress().getPort() + ")");
        StringBuilder d = new StringBuilder();
        for (Map.Entry<String, String> e : s.properties().entrySet()) d.append(" -D").append(e.getKey()).append('=').append(e.getValue());
        System.out.println("client options:" + d);
        Thread.currentThread().join();
    }
}
