// Stand-in for the shop's backend (the real servers cannot be had): a small working server on the JDK's
// com.sun.net.httpserver, bound to 127.0.0.1. The app reaches it through the JVM's http(s).proxyHost and
// http(s).proxyPort, which start() sets, so every host name the code uses lands here; it routes on the path and
// on act/op. An https URL comes as a CONNECT tunnel whose TLS ends here, with the certificate in shopserver.p12
// (made for the host names the code uses), which start() has the JVM trust. State lives in memory, seeded from
// shop-data.json beside this file.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class ShopServer {
    /** One request as the app sent it: host, path, and the query and form parameters together. */
    public static class Request {
        public final String host, path;
        /** Whether the request came through a TLS tunnel: through the proxy, only a tunnel's requests name no scheme. */
        public final boolean secure;
        public final Map<String, String> params = new HashMap<String, String>();
        /** The files of a multipart upload, by field name. */
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();

        Request(String host, String path, boolean secure) {
            this.host = host;
            this.path = path;
            this.secure = secure;
        }

        public String get(String name) {
            return params.get(name);
        }
    }

    public interface Op {
        Object answer(Request request);
    }

    /** An answer that is a web page, not JSON. */
    public static class Page {
        final String html;

        public Page(String title, String body) {
            html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        }
    }

    private static ShopServer running;

    private final HttpServer http;
    /** The port the proxy settings name: it takes the app's connections and hands them to http. */
    private final ServerSocket proxy;
    private final SSLContext tls;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private final Map<String, Op> ops = new HashMap<String, Op>();
    private final SecureRandom random = new SecureRandom();
    private String lastCode;
    /** The last request of each call, by its route (act/op, or the path of a Java-style call). */
    public final Map<String, Request> last = new java.util.concurrent.ConcurrentHashMap<String, Request>();
    /** The state: the data file's collections, changed as the app asks. */
    public JSONObject data;

    private ShopServer() throws IOException, GeneralSecurityException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        // each exchange on its own thread, so that one slow connection holds up no other
        http.setExecutor(threads);
        http.start();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = ShopServer.class.getResourceAsStream("shopserver.p12")) {
            keys.load(in, "shopserver".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "shopserver".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        threads.execute(this::accept);
        Account.register(this);
        Catalog.register(this);
        Address.register(this);
        Orders.register(this);
        Member.register(this);
        Checkout.register(this);
        Home.register(this);
        Goods.register(this);
        Misc.register(this);
    }

    /** Starts the server once per JVM (or class loader), seeds its state anew and points the app's HTTP at it. */
    public static synchronized ShopServer start() {
        try {
            if (running == null) running = new ShopServer();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        running.reset();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(running.proxy.getLocalPort()));
        }
        // the device trusts the stand-in's certificate, as a test device would have it installed
        HttpsURLConnection.setDefaultSSLSocketFactory(running.tls.getSocketFactory());
        return running;
    }

    public synchronized void reset() {
        try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        lastCode = null;
        last.clear();
    }

    /** Routes a PHP-style call, api/index.php?act=..&op=.. . */
    void op(String act, String op, Op handler) {
        ops.put(act + "/" + op, handler);
    }

    /** The handler routed for a PHP-style call, so that another file can wrap it. */
    Op route(String act, String op) {
        return ops.get(act + "/" + op);
    }

    /** Routes a Java-style call by its path, such as /app/user/isLogin.action. */
    void path(String path, Op handler) {
        ops.put(path, handler);
    }

    // ---- answers ----

    static JSONObject reply(String code, String msg, Object listData) {
        JSONObject o = new JSONObject(true);
        o.put("repCode", code);
        o.put("repMsg", msg);
        o.put("listData", listData == null ? new JSONArray() : listData);
        return o;
    }

    static JSONObject ok(String msg, Object listData) {
        return reply("00", msg, listData);
    }

    static JSONObject fail(String msg) {
        return reply("01", msg, null);
    }

    static JSONObject notLoggedIn() {
        return reply("3", "请登录", null);
    }

    // ---- state helpers ----

    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The first row of a collection whose field has the value, or null. */
    public JSONObject find(String name, String field, String value) {
        if (value == null) return null;
        for (int i = 0; i < list(name).size(); i++) {
            JSONObject row = list(name).getJSONObject(i);
            if (value.equals(row.getString(field))) return row;
        }
        return null;
    }

    /** A new id for a collection: one more than the highest numeric id in it. */
    String nextId(String name, String field) {
        long max = 0;
        for (int i = 0; i < list(name).size(); i++) {
            try {
                max = Math.max(max, Long.parseLong(list(name).getJSONObject(i).getString(field)));
            } catch (NumberFormatException e) {
                // not a numeric id
            }
        }
        return String.valueOf(max + 1);
    }

    /** The user a call names with userid, or null for a guest or an unknown id. */
    JSONObject user(Request r) {
        return find("users", "userid", r.get("userid"));
    }

    /** How long a sent code stays good. */
    static final long CODE_TTL_MS = 10 * 60 * 1000;

    /** "Sends" a message to a phone or e-mail address: the console stands for the phone. */
    synchronized void send(String to, String text) {
        lastCode = text;
        System.out.println("[shop stand-in] message to " + to + ": " + text);
    }

    /** Sends a random 6-digit code to an address for one purpose; it replaces the one sent before. */
    synchronized String sendCode(String to, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        list("codes").removeIf(c -> to.equals(((JSONObject) c).getString("to")) && purpose.equals(((JSONObject) c).getString("purpose")));
        JSONObject sent = new JSONObject();
        sent.put("to", to);
        sent.put("purpose", purpose);
        sent.put("code", code);
        sent.put("sent_at", System.currentTimeMillis());
        list("codes").add(sent);
        send(to, code);
        return code;
    }

    /** Whether the code is the one sent to that address for that purpose and still good; a used code is gone. */
    boolean takeCode(String to, String purpose, String code) {
        for (Object c : list("codes")) {
            JSONObject sent = (JSONObject) c;
            if (sent.getString("to").equals(to) && sent.getString("purpose").equals(purpose)) {
                if (!sent.getString("code").equals(code) || System.currentTimeMillis() - sent.getLongValue("sent_at") > CODE_TTL_MS) {
                    return false;
                }
                list("codes").remove(sent);
                return true;
            }
        }
        return false;
    }

    /** A random password of 8 letters and digits. */
    String randomPassword() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) password.append(chars.charAt(random.nextInt(chars.length())));
        return password.toString();
    }

    /** The last code or password this server "sent" (for tests, as a person reads the phone). */
    public synchronized String lastCode() {
        return lastCode;
    }

    // ---- transport ----

    private void accept() {
        while (true) {
            try {
                Socket app = proxy.accept();
                threads.execute(() -> relay(app));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * One connection of the app's to its proxy. A CONNECT (for an https URL) is answered, and its TLS ended here;
     * what comes through it, or a plain http request as it is, goes on to the server, and its answers back.
     */
    private void relay(Socket app) {
        try (Socket server = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
            Socket client = app;
            byte[] head = head(app.getInputStream());
            if (new String(head, StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(app, "127.0.0.1", app.getPort(), true);
                ssl.setUseClientMode(false);
                client = ssl;
                head = new byte[0];
            }
            server.getOutputStream().write(head);
            Socket from = client;
            threads.execute(() -> copy(from, server));
            copy(server, client);
        } catch (IOException e) {
            // the app went away
        } finally {
            try {
                app.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** A request's head, up to and with the empty line after its headers. */
    private static byte[] head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b, matched = 0; matched < 4 && (b = in.read()) >= 0; ) {
            head.write(b);
            matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
        }
        return head.toByteArray();
    }

    /** Copies one way until either side closes, then closes both, which ends the other way too. */
    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            Request r = new Request(host, uri.getPath(), uri.getScheme() == null);
            parse(r, uri.getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(r, new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(r, body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
            }
            String route = r.path.endsWith("index.php") ? r.get("act") + "/" + r.get("op") : r.path;
            Op handler = ops.get(route);
            Object answer;
            if (handler != null) {
                synchronized (this) {
                    answer = handler.answer(r);
                }
            } else if (r.path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                answer = image(r.path);
            } else {
                answer = reply("404", "no such call: " + uri, null);
            }
            last.put(route, r);
            send(exchange, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, reply("500", String.valueOf(e), null));
        }
    }

    private static void parse(Request r, String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            r.params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The parts of a multipart/form-data body: text fields into the parameters, files into the files. */
    private static void parseMultipart(Request r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) continue;
            // the part's content ends with the line break before the next boundary
            byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headersEnd).contains("filename=")) r.files.put(name.group(1), content);
            else r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    /** A solid picture whose colour follows its path, so that different images look different. */
    private static byte[] image(String path) {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, Object answer) throws IOException {
        byte[] bytes;
        String type;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            type = "image/png";
        } else if (answer instanceof Page) {
            bytes = ((Page) answer).html.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
