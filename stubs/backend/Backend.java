/*
 * Stand-in for the app's REST backend (203.0.113.10:9080 and .1:9080, the face service
 * 203.0.113.20:1004, 203.0.113.11:8080 and 203.0.113.20:8080), which can't be had here.
 * A small working server on backend.host (127.0.0.1 by default; ports 9080, 1004, 8080; every port answers every path)
 * over in-memory tables seeded from stubs/backend/seed.json (read relative to the working directory; its links are
 * rewritten to backend.host, as are the links the handlers make).
 *
 * API: Backend.start() starts the servers once per JVM (daemon threads) and returns the singleton;
 * Backend.get() returns it; reset() reloads the seed state. State for tests:
 * table("repairs") is the live List<Map<String,Object>> of a table (numbers are Integer/Long);
 * user("13800000001") is the live user row with that phone; code("13800000001") the last verify code
 * sent to that phone; tables() gives all tables by name. Pay requests land unpaid in table("payOrders").
 * Login accepts the code last sent to the phone, or 000000 for 13800000001/2/3 (LoginActivity's backdoor).
 * Seeded user: phone 13800000001, accessToken "token-13800000001" (validated, village 1);
 * 13800000002 (token "token-13800000002", no village yet); 13800000003 is created on first login.
 * Requests: form (urlencoded), multipart or GET query; the user comes from the accessToken header.
 * Replies: {code, description, ...}: 0 ok, 1 bad/missing token, 2 a refused request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class Backend {
    public static final String SEED = "stubs/backend/seed.json";
    static final int[] PORTS = {9080, 1004, 8080};
    /** The address the servers listen on, and that every link they hand out names. */
    static final String HOST = System.getProperty("backend.host", "127.0.0.1");
    public static final String PIC = "http://" + HOST + ":9080/pic/";
    private static Backend instance;
    private static List<HttpServer> ownServers;

    interface Route { Map<String, Object> handle(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    final Map<String, Route> routes = new HashMap<>();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new Random();
    private Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    private int seq = 10000;

    public static synchronized Backend start() {
        // A copy in another sandbox may have taken the ports over since: then this copy starts again.
        if (instance != null && System.getProperties().get("backend.servers") == ownServers) return instance;
        Backend b = new Backend();
        b.reset();
        AccountEndpoints.register(b);
        CommunityEndpoints.register(b);
        PropertyEndpoints.register(b);
        ShopEndpoints.register(b);
        DoorEndpoints.register(b);
        // Robolectric may load this class again in another sandbox of the same JVM: the servers of
        // the earlier copy are kept in a JVM-wide property and stopped, so the newest copy owns the ports.
        @SuppressWarnings("unchecked")
        List<HttpServer> servers = (List<HttpServer>) System.getProperties().get("backend.servers");
        if (servers != null) for (HttpServer s : servers) s.stop(0);
        List<HttpServer> mine = new ArrayList<>();
        System.getProperties().put("backend.servers", mine);
        // Threads inherit the daemon flag of the thread that starts the servers.
        RuntimeException[] failed = new RuntimeException[1];
        Thread t = new Thread(() -> {
            for (int port : PORTS) {
                try {
                    HttpServer s = HttpServer.create(new InetSocketAddress(HOST, port), 50);
                    s.createContext("/", b::serve);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread d = new Thread(r, "backend-" + port);
                        d.setDaemon(true);
                        return d;
                    }));
                    s.start();
                    mine.add(s);
                } catch (Exception e) {
                    failed[0] = new RuntimeException("backend stand-in: can't listen on port " + port, e);
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (failed[0] != null) throw failed[0];
        instance = b;
        ownServers = mine;
        return b;
    }

    public static Backend get() { return instance; }

    public synchronized void reset() {
        try (Reader in = new StringReader(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8).replace("127.0.0.1", HOST))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> seed = (Map<String, Object>) plain(new JsonParser().parse(in));
            tables = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : seed.entrySet()) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> rows = (List<Map<String, Object>>) e.getValue();
                tables.put(e.getKey(), rows);
            }
            images.clear();
            codes.clear();
            seq = 10000;
        } catch (Exception e) {
            throw new RuntimeException("backend stand-in: can't read " + SEED, e);
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized Map<String, List<Map<String, Object>>> tables() { return tables; }

    public synchronized Map<String, Object> user(String phone) { return find("users", "phone", phone); }

    public synchronized String code(String phone) { return codes.get(phone); }

    // ---- JSON: Gson trees into plain maps, lists, Integer/Long/Double, String, Boolean

    static Object plain(com.google.gson.JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, com.google.gson.JsonElement> x : e.getAsJsonObject().entrySet()) {
                m.put(x.getKey(), plain(x.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (com.google.gson.JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        com.google.gson.JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        double d = p.getAsDouble();
        if (d == Math.rint(d) && Math.abs(d) < 9e15) {
            long l = (long) d;
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        return d;
    }

    /** A JSON array (or object) sent as text in a form field; a non-JSON text gives a one-item list. */
    static List<Object> jsonList(String text) {
        if (text == null || text.trim().isEmpty()) return new ArrayList<>();
        try {
            Object o = plain(new JsonParser().parse(text));
            if (o instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> l = (List<Object>) o;
                return l;
            }
            List<Object> l = new ArrayList<>();
            l.add(o);
            return l;
        } catch (RuntimeException e) {
            List<Object> l = new ArrayList<>();
            l.add(text);
            return l;
        }
    }

    // ---- table helpers

    synchronized int id() { return ++seq; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = m("code", 0, "description", "成功");
        m.putAll(m(kv));
        return m;
    }

    static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, row.get(k));
        return m;
    }

    static boolean same(Object a, Object b) { return String.valueOf(a).equals(String.valueOf(b)); }

    Map<String, Object> find(String table, String key, Object val) {
        for (Map<String, Object> row : table(table)) if (same(row.get(key), val)) return row;
        return null;
    }

    Map<String, Object> must(String table, String key, Object val) {
        Map<String, Object> row = find(table, key, val);
        if (row == null) throw new Fail(2, "记录不存在");
        return row;
    }

    List<Map<String, Object>> where(String table, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        rows:
        for (Map<String, Object> row : table(table)) {
            for (int i = 0; i + 1 < kv.length; i += 2) if (!same(row.get((String) kv[i]), kv[i + 1])) continue rows;
            out.add(row);
        }
        return out;
    }

    static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return (int) Double.parseDouble(String.valueOf(o).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    String sn() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id(); }

    /** Stores an uploaded picture (bytes, or a base64 text) and returns its URL on this server. */
    String savePic(Object data) {
        byte[] bytes;
        if (data instanceof byte[]) {
            bytes = (byte[]) data;
        } else {
            String s = String.valueOf(data);
            if (s.startsWith("http")) return s;
            try {
                bytes = Base64.getMimeDecoder().decode(s.replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                bytes = s.getBytes(StandardCharsets.UTF_8);
            }
        }
        String name = "up" + id() + ".jpg";
        synchronized (this) {
            images.put(name, bytes);
        }
        return PIC + name;
    }

    /** The pictures of a form field holding a JSON array of base64 images (or one image, or comma-joined URLs). */
    List<String> savePics(String field) {
        List<String> out = new ArrayList<>();
        for (Object o : jsonList(field)) if (o != null && !String.valueOf(o).isEmpty()) out.add(savePic(o));
        return out;
    }

    static List<Map<String, Object>> wrap(List<String> urls, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String u : urls) out.add(m(key, u));
        return out;
    }

    static <T> List<T> page(List<T> all, Req r) {
        int size = r.i("pageSize"), no = Math.max(1, r.i("currPage"));
        if (size <= 0) return all;
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> wechat(String sn) {
        return m("oderNo", sn, "appId", "YOUR_WX_APP_ID", "partnerId", "1900000000", "prepayId", "wx" + sn,
                "packageValue", "Sign=WXPay", "nonceStr", "n" + sn, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", "STUB" + sn);
    }

    static String alipay(String sn, Object amount, String subject) {
        return "app_id=STUB&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + sn
                + "&total_amount=" + amount + "&subject=" + subject + "&sign=STUB";
    }

    void on(String path, Route h) { routes.put(path, h); }

    // ---- requests

    class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final HttpExchange ex;

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (body.length > 0) form(new String(body, StandardCharsets.ISO_8859_1));
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
                try {
                    p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (Exception e) {
                    p.put(k, v);
                }
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String h = part.substring(0, head);
                String data = part.substring(head + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(h);
                if (!name.find()) continue;
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (h.contains("filename=")) files.put(name.group(1), bytes);
                else p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        String s(String k) { String v = p.get(k); return v == null ? "" : v; }

        int i(String k) { return num(p.get(k)); }

        String need(String k) {
            String v = s(k).trim();
            if (v.isEmpty()) throw new Fail(2, "请填写完整信息（缺少" + k + "）");
            return v;
        }

        String header(String k) { String v = ex.getRequestHeaders().getFirst(k); return v == null ? "" : v; }

        Map<String, Object> user() {
            String token = header("accessToken");
            Map<String, Object> u = token.isEmpty() ? null : find("users", "accessToken", token);
            if (u == null) throw new Fail(1, "登录已失效，请重新登录");
            return u;
        }

        int uid() { return num(user().get("userId")); }
    }

    private void serve(HttpExchange ex) {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/pic/")) {
                byte[] img;
                synchronized (this) {
                    img = images.get(path.substring(5));
                }
                if (img == null && path.endsWith(".html")) {
                    send(ex, 200, "text/html;charset=UTF-8", ("<html><body>" + path.substring(5) + "</body></html>").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", img != null ? img : DOT);
                }
                return;
            }
            Route h = routes.get(path);
            Map<String, Object> reply;
            if (h == null) {
                send(ex, 404, "text/plain", ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                synchronized (this) {
                    reply = h.handle(new Req(ex, buf.toByteArray()));
                }
            } catch (Fail f) {
                reply = m("code", f.code, "description", f.getMessage());
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json;charset=UTF-8",
                        gson.toJson(m("code", 9, "description", "服务器错误：" + t)).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 1x1 grey PNG served for pictures that were never uploaded (the seed's picture URLs). */
    static final byte[] DOT = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mOYOXPmfwAGZQLLYH/n1AAAAABJRU5ErkJggg==");
}
