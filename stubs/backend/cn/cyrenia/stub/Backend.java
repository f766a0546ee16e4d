// Stand-in for the merchant backend: one HTTP server with SOAP-style web services, multipart uploads, GET pages and an in-memory store.
package cn.cyrenia.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The backend stand-in. Module classes {@code cn.cyrenia.stub.<Name>Methods} register handlers through
 * {@code public static void register(Backend b)}; tests call {@link #start()} then {@link #reset()}.
 * All state lives in the store (JDK maps/lists, shared through the JVM's system properties), so
 * Robolectric sandboxes that load these classes again still see the one server and the one store.
 */
public final class Backend {

    /** A web-service method: returns a Map (usually a {@link Reply}) or a raw JSON String. */
    public interface Method { Object call(Params p) throws Exception; }

    /** A multipart upload: gets the text fields and the stored files; returns a Map or raw JSON String. */
    public interface Upload { Object call(Params fields, List<StoredFile> files) throws Exception; }

    /** A GET page: gets the query parameters; returns a String (sent as UTF-8) or a byte[]. */
    public interface Page { Object get(Params query) throws Exception; }

    /** One uploaded file: part name (e.g. "/sdcard/a.jpg##uuid"), the client's file name, the URL it is served at. */
    public static final class StoredFile {
        public final String name, fileName, url;
        StoredFile(String name, String fileName, String url) { this.name = name; this.fileName = fileName; this.url = url; }
    }

    /** A JSON reply object; {@code with} chains puts. */
    public static final class Reply extends LinkedHashMap<String, Object> {
        public Reply with(String key, Object value) { put(key, value); return this; }
        public Reply withAll(Map<String, ?> m) { putAll(m); return this; }
    }

    static final String[] MODULES = {"Session", "FindPass", "Member", "Orders", "VirtualOrders", "PayRead",
            "InfoRelease", "Hotel", "LiveService", "Comments", "Takeaway", "TakeawayOrders", "TakeawayProducts",
            "Mall", "Forms", "Balances", "Lessons", "Errands", "Chat"};
    static final String[] WS_PATHS = {"/helper.ws", "/v2.0/helper.ws", "/business.ws", "/v2.0/openfire.ws"};
    private static final String SERVER_KEY = "cn.cyrenia.stub.server", STORE_KEY = "cn.cyrenia.stub.store",
            URL_KEY = "cn.cyrenia.stub.url";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final AtomicInteger FILE_SEQ = new AtomicInteger();

    private final Map<String, Method> methods = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final Map<String, Page> pages = new ConcurrentHashMap<>();
    private final Map<String, String> pageTypes = new ConcurrentHashMap<>();

    private Backend() {}

    // ---------------------------------------------------------------- registration (used by module classes)

    /** Registers a web-service method under its trimmed name (same name on every .ws endpoint). */
    public void method(String name, Method m) { methods.put(name.trim(), m); }

    /** Registers a multipart/form-data POST path, e.g. "/v2.0/formReply". */
    public void upload(String path, Upload u) { uploads.put(path, u); }

    /** Registers a GET path, e.g. "/pay", served with the given content type. */
    public void page(String path, String contentType, Page p) { pages.put(path, p); pageTypes.put(path, contentType); }

    // ---------------------------------------------------------------- start / reset

    /** Starts the server once per JVM on the port of backend_url in src/main/res/values/settings.xml. */
    public static synchronized void start() {
        if (System.getProperties().get(SERVER_KEY) != null) return;
        reset();
        Backend b = new Backend();
        for (String name : MODULES) {
            try {
                Class<?> c = Class.forName("cn.cyrenia.stub." + name + "Methods", true, Backend.class.getClassLoader());
                c.getMethod("register", Backend.class).invoke(null, b);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + name + "Methods", e);
            }
        }
        try {
            URI uri = URI.create(baseUrl());
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            } catch (java.net.BindException busy) { // another test run holds the set port: take a free one
                server = HttpServer.create(new InetSocketAddress(uri.getHost(), 0), 0);
            }
            System.setProperty(URL_KEY, "http://" + uri.getHost() + ":" + server.getAddress().getPort());
            server.createContext("/", b::serve);
            server.start();
            System.getProperties().put(SERVER_KEY, server);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + baseUrl(), e);
        }
    }

    /** Empties the store and reloads it from every stubs/backend/data/*.json file; tables of several files merge. */
    public static synchronized void reset() {
        Map<String, List<Map<String, Object>>> store = store();
        store.clear();
        File dir = new File(root(), "stubs/backend/data");
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            try {
                Map<String, Object> tables = map(json(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
                for (Map.Entry<String, Object> t : tables.entrySet())
                    if (t.getValue() instanceof List) // other keys ("//" comment) are skipped
                        for (Object row : (List<?>) t.getValue()) table(t.getKey()).add(map(row));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + f, e);
            }
        }
    }

    /** Runs the stand-in on its own: {@code java -cp ... cn.cyrenia.stub.Backend}. */
    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in listening on " + baseUrl());
    }

    /** The project root: the working directory. */
    static File root() { return new File(System.getProperty("user.dir")); }

    /** backend_url from src/main/res/values/settings.xml, e.g. "http://127.0.0.1:8089". */
    public static String baseUrl() {
        if (System.getProperty(URL_KEY) != null) return System.getProperty(URL_KEY);
        try {
            Document d = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
                    .parse(new File(root(), "src/main/res/values/settings.xml"));
            NodeList list = d.getElementsByTagName("string");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                if ("backend_url".equals(e.getAttribute("name"))) return e.getTextContent().trim();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read backend_url from settings.xml", e);
        }
        throw new IllegalStateException("no backend_url in settings.xml");
    }

    /** Absolute URL of a path on this server, e.g. url("/files/a.png"). */
    public static String url(String path) { return baseUrl() + path; }

    // ---------------------------------------------------------------- store helpers

    /** The whole store: table name → rows. */
    @SuppressWarnings("unchecked")
    public static Map<String, List<Map<String, Object>>> store() {
        synchronized (System.getProperties()) {
            Object s = System.getProperties().get(STORE_KEY);
            if (s == null) System.getProperties().put(STORE_KEY, s = new ConcurrentHashMap<String, List<Map<String, Object>>>());
            return (Map<String, List<Map<String, Object>>>) s;
        }
    }

    /** The live rows of a table (created empty if absent); add/remove on it to change the store. */
    public static List<Map<String, Object>> table(String name) {
        return store().computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** Rows whose fields equal the given values, compared as text: find("users", "userName", "a", "userType", 1). */
    public static List<Map<String, Object>> find(String table, Object... fieldValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (table(table)) {
            rows:
            for (Map<String, Object> row : table(table)) {
                for (int i = 0; i < fieldValues.length; i += 2)
                    if (!text(row.get((String) fieldValues[i])).equals(text(fieldValues[i + 1]))) continue rows;
                out.add(row);
            }
        }
        return out;
    }

    /** The first row matching, or null. */
    public static Map<String, Object> first(String table, Object... fieldValues) {
        List<Map<String, Object>> rows = find(table, fieldValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest numeric value of idField in the table, as text ("1" for an empty table). */
    public static String nextId(String table, String idField) {
        long max = 0;
        for (Map<String, Object> row : find(table)) {
            try { max = Math.max(max, Long.parseLong(text(row.get(idField)))); } catch (NumberFormatException ignored) {}
        }
        return String.valueOf(max + 1);
    }

    /** Any value as text: null → "", 3.0 → "3", numbers without ".0", others String.valueOf. */
    public static String text(Object v) {
        if (v == null) return "";
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return String.valueOf(v);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    // ---------------------------------------------------------------- reply builders

    /** {"retFlag":"1","retMsg":msg}. */
    public static Reply ok(String msg) { return new Reply().with("retFlag", "1").with("retMsg", msg); }

    /** {"retFlag":"1","retMsg":""}. */
    public static Reply ok() { return ok(""); }

    /** {"retFlag":"0","retMsg":msg}. */
    public static Reply fail(String msg) { return new Reply().with("retFlag", "0").with("retMsg", msg); }

    /**
     * A list reply paged by currPage (or currentPage) and pageSize, 1-based, default page 1 of 20:
     * ok() + listKey: copies of the page's rows, each with "count", and "count" = total rows.
     */
    public static Reply paged(Params p, String listKey, List<Map<String, Object>> rows) {
        int page = Math.max(1, p.integer("currPage", p.integer("currentPage", 1)));
        int size = Math.max(1, p.integer("pageSize", 20));
        int from = Math.min(rows.size(), (page - 1) * size);
        return list(listKey, rows.subList(from, Math.min(rows.size(), from + size)), rows.size());
    }

    /** ok() + listKey: copies of rows each with "count" = total, and "count" = total at top level. */
    public static Reply list(String listKey, List<Map<String, Object>> rows, int total) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>(row);
            item.put("count", total);
            items.add(item);
        }
        return ok().with(listKey, items).with("count", total);
    }

    // ---------------------------------------------------------------- JSON

    /** Parses JSON into plain JDK values: LinkedHashMap, ArrayList, String, Boolean, Long (integral) or Double, null. */
    public static Object json(String s) { return plain(new JsonParser().parse(s)); }

    /** Serialises a value to JSON (no HTML escaping). */
    public static String toJson(Object v) { return GSON.toJson(v); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>(); }

    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            String n = p.getAsString();
            if (n.matches("-?\\d{1,18}")) return Long.parseLong(n);
            return p.getAsDouble();
        }
        return p.getAsString();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("/files/")) {
                    File f = new File(filesDir(), new File(path.substring(7)).getName());
                    if (f.isFile()) send(ex, 200, guessType(f.getName()), Files.readAllBytes(f.toPath()));
                    else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Page page = pages.get(path);
                if (page == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
                Object out = page.get(new Params(path, query(ex.getRequestURI().getRawQuery())));
                send(ex, 200, pageTypes.get(path), out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes(StandardCharsets.UTF_8));
            } else if (Arrays.asList(WS_PATHS).contains(path)) {
                soap(ex, path, body);
            } else if (uploads.containsKey(path)) {
                multipart(ex, path, body);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** SOAP envelope in, SOAP envelope with the JSON reply in "return" out. */
    private void soap(HttpExchange ex, String path, byte[] body) throws IOException {
        String name = "", jsonText = "";
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
            f.setNamespaceAware(true);
            Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            NodeList bodies = d.getElementsByTagNameNS("*", "Body");
            if (bodies.getLength() > 0) {
                for (Node n = bodies.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        Element m = (Element) n;
                        name = m.getLocalName() != null ? m.getLocalName() : m.getTagName();
                        NodeList js = m.getElementsByTagNameNS("*", "json");
                        if (js.getLength() > 0) jsonText = js.item(0).getTextContent();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // unparsable envelope: fall back to SOAPAction below
        }
        name = name.trim();
        if (name.isEmpty()) {
            String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            name = action.substring(action.lastIndexOf('/') + 1).trim();
        }
        Object reply;
        Method m = methods.get(name);
        if (m == null) {
            reply = fail("unknown method: " + name);
        } else {
            try {
                Object parsed = jsonText.trim().isEmpty() ? null : json(jsonText);
                reply = m.call(new Params(path, map(parsed)));
            } catch (Exception e) {
                e.printStackTrace();
                reply = fail(name + ": " + e);
            }
        }
        String out = reply instanceof String ? (String) reply : toJson(reply);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><ns:" + name + "Response xmlns:ns=\"http://stub\"><return>" + escapeXml(out)
                + "</return></ns:" + name + "Response></soap:Body></soap:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** multipart/form-data in: fields → Params, file parts stored under target/stub-files; JSON reply out. */
    private void multipart(HttpExchange ex, String path, byte[] body) throws Exception {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> fields = new LinkedHashMap<>();
        List<StoredFile> files = new ArrayList<>();
        int bi = type.indexOf("boundary=");
        if (bi >= 0) {
            String boundary = type.substring(bi + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = headerParam(head, "name"), fileName = headerParam(head, "filename");
                if (fileName == null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    String stored = FILE_SEQ.incrementAndGet() + "_" + new File(fileName).getName().replaceAll("[^\\w.-]", "_");
                    File dir = filesDir();
                    dir.mkdirs();
                    Files.write(new File(dir, stored).toPath(), content);
                    files.add(new StoredFile(name, fileName, url("/files/" + stored)));
                }
                pos = next;
            }
        }
        Object reply = uploads.get(path).call(new Params(path, fields), files);
        send(ex, 200, "application/json; charset=utf-8",
                (reply instanceof String ? (String) reply : toJson(reply)).getBytes(StandardCharsets.UTF_8));
    }

    /** Folder of uploaded and generated files, served at /files/<name>. */
    static File filesDir() { return new File(root(), "target/stub-files"); }

    /** Saves bytes as a served file and returns its URL (used for generated images). */
    public static String saveFile(String name, byte[] data) throws IOException {
        File dir = filesDir();
        dir.mkdirs();
        String stored = FILE_SEQ.incrementAndGet() + "_" + name;
        Files.write(new File(dir, stored).toPath(), data);
        return url("/files/" + stored);
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, Object> query(String raw) throws IOException {
        Map<String, Object> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static String escapeXml(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }
}
