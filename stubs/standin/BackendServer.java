// Stands in for the app's backend (its HTTP API, which cannot be had): a small HTTP server on 127.0.0.1.
// Every path, GET or POST (form or multipart), is answered from a data folder: /user/login reads
// <data>/user/login.json, and /index.php/home/index/startNew reads <data>/index.php/home/index/startNew.json or
// else <data>/home/index/startNew.json. The query string plays no part in the choice. A file is sent as it is,
// so it holds the whole envelope ({"code":"200","message":"","server_time":"..","data":...}) and can also carry a
// failure code. Files are read on each request, so a test may write or change them while it runs. A path with no
// file gets the success envelope with data {} (an empty object). Each request is kept, in order, for the tests.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The raw query string, or null. */
        public final String query;
        public final Map<String, List<String>> queryParams;
        /** Form fields, url-encoded or the text parts of a multipart body. */
        public final Map<String, List<String>> form;
        /** Multipart file parts: part name to the file names sent under it. */
        public final Map<String, List<String>> files;

        Request(String method, String path, String query, Map<String, List<String>> queryParams,
                Map<String, List<String>> form, Map<String, List<String>> files) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.queryParams = queryParams;
            this.form = form;
            this.files = files;
        }

        /** The last value sent under name, from the form or else the query; null if none. */
        public String param(String name) {
            List<String> v = form.containsKey(name) ? form.get(name) : queryParams.get(name);
            return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + " form=" + form + " files=" + files;
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("[;\\s]filename=\"([^\"]*)\"");

    private final HttpServer server;
    private volatile File dataDir;
    private final List<Request> requests = new ArrayList<>();

    private BackendServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port. */
    public static BackendServer start(File dataDir) throws IOException {
        return new BackendServer(dataDir, 0);
    }

    /** Starts on the given port (0: a free one), e.g. to keep the port that an earlier run in the same process used. */
    public static BackendServer start(File dataDir, int port) throws IOException {
        return new BackendServer(dataDir, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the base URL to give the app. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void setDataDir(File dataDir) {
        this.dataDir = dataDir;
    }

    /** The requests so far, oldest first. */
    public synchronized List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, List<String>> form = new LinkedHashMap<>();
            Map<String, List<String>> files = new LinkedHashMap<>();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, form, files);
            }
            Map<String, List<String>> queryParams = new LinkedHashMap<>();
            parseUrlEncoded(query, queryParams);
            synchronized (this) {
                requests.add(new Request(ex.getRequestMethod(), path, query, Collections.unmodifiableMap(queryParams),
                        Collections.unmodifiableMap(form), Collections.unmodifiableMap(files)));
            }
            File file = find(path);
            byte[] out;
            if (file != null) {
                out = Files.readAllBytes(file.toPath());
            } else {
                String now = String.valueOf(System.currentTimeMillis() / 1000L);
                out = ("{\"code\":\"200\",\"message\":\"\",\"server_time\":\"" + now + "\",\"time\":\"" + now
                        + "\",\"data\":{}}").getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } finally {
            ex.close();
        }
    }

    private File find(String path) {
        String rel = path.replaceAll("^/+|/+$", "").replaceAll("/{2,}", "/");
        if (rel.isEmpty() || rel.contains("..")) return null;
        File dir = dataDir;
        File f = new File(dir, rel + ".json");
        if (f.isFile()) return f;
        if (rel.startsWith("index.php/")) {
            f = new File(dir, rel.substring("index.php/".length()) + ".json");
            if (f.isFile()) return f;
        }
        return null;
    }

    private static void parseUrlEncoded(String s, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            add(into, k, v);
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, List<String>> form,
                                       Map<String, List<String>> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) return;
        // ISO-8859-1 keeps one char a byte, so the parts can be cut as strings and decoded as UTF-8 after.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String headers = utf8(part.substring(0, h));
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            Matcher fileName = FILENAME.matcher(headers);
            if (fileName.find()) {
                add(files, name.group(1), fileName.group(1));
            } else {
                add(form, name.group(1), utf8(content));
            }
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void add(Map<String, List<String>> map, String k, String v) {
        List<String> list = map.get(k);
        if (list == null) map.put(k, list = new ArrayList<>());
        list.add(v);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
