/*
 * Stand-in for the app's backend (http://api.videoapp.example/index.php) and its image cloud
 * (upload.images.example), which can't be had. A small HTTP server on port 80 of the address that
 * the JVM's hosts file (stubs/hosts) gives the API's host. Every API call is picked by its mod and
 * act params and answers in the envelope the app reads: status, msg, info. Uploads are stored and
 * every stored file is served at its path, whatever the host. The data lives in Store and in the
 * area classes, in memory; reset() empties it.
 */
package host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One call of the backend: reads the request's params, answers with an envelope. */
    public interface Call {
        Map<String, Object> answer(Map<String, String> p);
    }

    private static final Gson gson = new Gson();
    private static volatile Map<String, Call> calls = new HashMap<>();

    public static volatile Store store;
    public static Accounts accounts;
    public static Common common;
    public static Feeds feeds;
    public static Dynamics dynamics;
    public static Publish publish;
    public static Finds finds;
    public static Circles circles;
    public static Lives lives;
    public static Messages messages;
    public static Wallet wallet;

    /**
     * Starts the server once, and empties its data: each test begins with no users. The server is
     * kept in the system properties, as each of Robolectric's sandboxes (one per graphics mode)
     * loads this class anew; it answers from the class of the test that started it last.
     */
    public static synchronized void start() throws IOException {
        reset();
        HttpServer server = (HttpServer) System.getProperties().get("host.StubServer");
        if (server == null) {
            InetAddress at = InetAddress.getByName("api.videoapp.example");
            server = HttpServer.create(new InetSocketAddress(at, 80), 0);
            server.start();
            System.getProperties().put("host.StubServer", server);
        } else {
            server.removeContext("/");
        }
        server.createContext("/", StubServer::handle);
    }

    public static synchronized void reset() {
        Store s = new Store();
        Map<String, Call> c = new HashMap<>();
        accounts = new Accounts(s, c);
        common = new Common(s, c);
        feeds = new Feeds(s, c);
        dynamics = new Dynamics(s, c);
        publish = new Publish(s, c);
        finds = new Finds(s, c);
        circles = new Circles(s, c);
        lives = new Lives(s, c);
        messages = new Messages(s, c);
        wallet = new Wallet(s, c);
        store = s;
        calls = c;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Store s = store;
        if (type != null && type.startsWith("multipart/form-data")) {
            upload(ex, s, type, body);
            return;
        }
        if (!path.startsWith("/index.php")) { // Retrofit asks /index.php/
            byte[] file;
            synchronized (s) {
                file = s.files.get(path);
            }
            if (file == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", file);
            }
            return;
        }
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        }
        Call call = calls.get(p.get("mod") + "/" + p.get("act"));
        Map<String, Object> answer;
        synchronized (s) {
            answer = call == null ? fail("no such call") : call.answer(p);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The image cloud's form upload: keeps the file under the policy's save-key. */
    private static void upload(HttpExchange ex, Store s, String type, byte[] body) throws IOException {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Object> answer = new LinkedHashMap<>();
        String policy = null;
        byte[] file = null;
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4, part.length() - 2);
            if (name.group(1).equals("policy")) policy = value;
            if (name.group(1).equals("file")) file = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        String key = null;
        if (policy != null) {
            String json = new String(Base64.getDecoder().decode(policy.trim()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"save-key\"\\s*:\\s*\"([^\"]+)\"").matcher(json);
            if (m.find()) key = m.group(1).replace("\\/", "/");
        }
        if (key == null || file == null) {
            answer.put("code", 400);
            answer.put("message", "policy or file missing");
        } else {
            synchronized (s) {
                s.files.put(key, file);
            }
            answer.put("code", 200);
            answer.put("message", "ok");
            answer.put("url", key);
            answer.put("time", Store.now());
            answer.put("image-width", 480);
            answer.put("image-height", 480);
            answer.put("image-type", "JPEG");
            answer.put("image-frames", 1);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    public static Map<String, Object> ok(Object info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("msg", "ok");
        m.put("info", info);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", msg);
        return m;
    }

    /** An area's data file under stubs/host, read as the given type. */
    static <T> T data(String file, Class<T> type) {
        try {
            return gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/host", file)),
                    StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
