/*
 * Stand-in for the school's backend (https://<host>/albums/index.php/Api/Api/<name> and .../Api/App/<name>),
 * which can't be had here. The app reaches it through the JVM's proxy settings (useAsProxy), so no URL in the app
 * changes: its port takes plain requests and CONNECT tunnels, and answers a tunnel over TLS with a certificate made
 * at start for the hosts the app calls, which useAsProxy makes this JVM trust. It keeps its data in memory, seeded from stubs/data/school.json, stores what is posted and uploaded,
 * serves uploaded files back under the URLs it hands out, and answers each call from that data. Each call is a
 * public method named like the call, taking a Call, in one of the HANDLERS classes. SMS codes are "sent" by
 * printing them (the stand-in SMS gateway).
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SchoolServer {
    /** The classes whose public methods answer the calls, by name. */
    static final Class<?>[] HANDLERS = {Accounts.class, Profiles.class, Circle.class, Photos.class, Notices.class, Tasks.class,
            Examples.class, Messages.class, Assessments.class};
    static final String SEED = "stubs/data/school.json";
    /** The names the certificate is made for: the hosts the app's URLs name. */
    private static final String HOSTS = "dns:api.example,dns:app.example,dns:app-server.example,dns:albums-api.example,"
            + "dns:albums.example,dns:backend.example,dns:notice-server.example,dns:photos.example,dns:school-album.example,"
            + "dns:school-app.example,dns:school-notice.example,dns:school.example,dns:server.example,dns:service.example,"
            + "ip:203.0.113.10";
    private static SSLContext tls;
    private static final String API = "/albums/index.php/Api/";
    private static final String FILES = "/albums/Uploads/";
    /** The same files under the other folder some callers build their URLs with. */
    private static final String PUBLIC = "/albums/Public/";

    private final HttpServer http;
    private final HttpsServer https;
    /** The port the proxy settings name: plain requests go on to http, CONNECT tunnels to https. */
    private final ServerSocket front;
    private JsonObject db;
    /** Uploaded files by their name under /albums/Uploads/. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** What each call last received, by call name. */
    public final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();

    public SchoolServer(int port) throws IOException {
        this(port, null);
    }

    /** Reached the same way, but answering every request with the given handler instead of the school's data. */
    public SchoolServer(int port, HttpHandler handler) throws IOException {
        reset();
        HttpHandler answer = handler != null ? handler : this::handle;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", answer);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", answer);
        https.setExecutor(Executors.newFixedThreadPool(4));
        https.start();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    daemon(() -> tunnel(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return front.getLocalPort();
    }

    /** Sends every http and https request of this JVM to this server, whatever its host, and trusts its certificate. */
    public void useAsProxy() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** A certificate for HOSTS, made once with the JDK's keytool; the context both serves and trusts it. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls != null) return tls;
        try {
            File store = File.createTempFile("school", ".p12");
            store.delete();
            char[] pass = "stand-in".toCharArray();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(pass), "-alias", "school",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=school", "-ext", "SAN=" + HOSTS)
                    .redirectErrorStream(true).start();
            keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass);
            }
            store.delete();
            KeyManagerFactory km = KeyManagerFactory.getInstance("SunX509");
            km.init(keys, pass);
            TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX");
            tm.init(keys);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return tls = context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Reads a proxy request's head; a CONNECT is answered and piped to https, anything else piped on to http. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; !head.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) head.write(b);
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            try (Socket server = new Socket("127.0.0.1", (connect ? https : http).getAddress().getPort())) {
                if (connect) c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                else server.getOutputStream().write(head.toByteArray());
                daemon(() -> pipe(server, c));
                pipe(c, server);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** Back to the seed data. */
    public synchronized void reset() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(new File(SEED).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        files.clear();
        codes.clear();
        lastParams.clear();
    }

    public synchronized JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public String smsCode(String phone) {
        return codes.get(phone);
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        https.stop(0);
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith(FILES) || path.startsWith(PUBLIC)) {
                String name = path.substring(path.startsWith(FILES) ? FILES.length() : PUBLIC.length());
                answer = file(name);
                type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else if (path.startsWith(API)) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                Call call = new Call(this, path.contains("/App/"), name);
                readBody(ex, call);
                lastParams.put(name, call.params);
                answer = dispatch(call).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                answer = null;
            }
            if (answer == null) {
                status = 404;
                answer = ("no " + path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, answer.length);
        OutputStream out = ex.getResponseBody();
        out.write(answer);
        out.close();
    }

    private JsonObject dispatch(Call call) throws Exception {
        for (Class<?> c : HANDLERS) {
            Method m;
            try {
                m = c.getMethod(call.name, Call.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            synchronized (this) {
                try {
                    return (JsonObject) m.invoke(c.getConstructor().newInstance(), call);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        return call.fail("没有这个接口: " + call.name);
    }

    private byte[] file(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null && name.startsWith("seed/")) bytes = Placeholder.png(name);
        return bytes;
    }

    /** Keeps an uploaded file and answers the URL it is served under. */
    String store(String name, byte[] bytes) {
        String stored = (files.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, bytes);
        return "http://photos.example" + FILES + stored;
    }

    private static void readBody(HttpExchange ex, Call call) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else {
            String q = ex.getRequestURI().getRawQuery();
            String form = new String(body, StandardCharsets.UTF_8) + (q == null ? "" : "&" + q);
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                call.params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Starts the server on the port given (8089 if none) and keeps it running. */
    public static void main(String[] args) throws IOException {
        SchoolServer s = new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("school server on 127.0.0.1:" + s.port());
    }
}
