/*
 * Stand-in for the app's news server (not part of the app; the real server cannot be had).
 * A small HTTP/1.1 server (JDK sockets only) that answers the endpoints the app calls, from the
 * data files in its data directory and from each request's parameters. It reads the request line
 * itself because the app sends targets such as "//checkAliyunCode?…", which the JDK's
 * com.sun.net.httpserver takes for an authority and refuses before any handler runs.
 *
 *   NewsServer server = new NewsServer(new File("stubs/server/data"), 8080).start();
 *   ...
 *   server.stop();
 *
 * Port 0 takes a free port (getPort() tells which). Parameters are read alike from the query,
 * from url-encoded or multipart form bodies and from JSON bodies, for GET and POST. Paths are
 * matched after dropping leading and doubled slashes. "{base}" in the data stands for this
 * server's address as the request named it (http://<Host header>/). Unknown paths answer 404.
 * Run by hand: java -cp <classes> newsserver.NewsServer [dataDir] [port]
 */
package newsserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class NewsServer {
    private final File dataDir;
    private final int port;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final List<String> errorReports = new ArrayList<String>();
    /** The points tasks' trace logs the app uploaded (Members: log/save), decoded. */
    final List<Map<String, Object>> taskLogs = new ArrayList<Map<String, Object>>();
    private final Members members;
    private final MemberCentre memberCentre;
    private final Content content;
    private final Set<Socket> connections = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());
    private ServerSocket socket;
    private ExecutorService executor;
    /** Prints one line per request when set (main sets it). */
    public boolean verbose;

    interface Route {
        Answer handle(Request request) throws Exception;
    }

    public NewsServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.port = port;
        members = new Members(dataDir, this);
        content = new Content(dataDir, members);
        content.routes(routes);
        new Epaper(dataDir, content, members).routes(routes);
        new Search(dataDir, content).routes(routes);
        new Interaction(content).routes(routes);
        new Features(dataDir, content).routes(routes);
        content.adRoutes(routes);
        members.routes(routes);
        memberCentre = new MemberCentre(dataDir, content);
        memberCentre.routes(routes);
        new Detail(dataDir, members, content, memberCentre).routes(routes);
        routes.put("upload", this::upload);
        routes.put("warnmail", request -> {
            errorReports.add(request.body);
            if (verbose) System.out.println("error report: " + request.body);
            return Answer.text("true");
        });
    }

    public NewsServer start() throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(port));
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "news-server");
            thread.setDaemon(true);
            return thread;
        });
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    connections.add(connection);
                    executor.execute(() -> serve(connection));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return this;
    }

    /** Closes the port and every open connection. The data stays as it is; a new server starts afresh. */
    public void stop() {
        try {
            socket.close();
            for (Socket connection : connections) connection.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** The last picture code this server drew for the phone (what the user reads off the image). */
    public String imageCode(String phone) {
        synchronized (this) {
            return members.imageCodes.get(phone);
        }
    }

    /** The last SMS code this server "sent" to the phone (there is no SMS gateway here). */
    public String smsCode(String phone) {
        synchronized (this) {
            return members.smsCodes.get(phone);
        }
    }

    /**
     * For tests only: the payment service's word that the activity order is paid, with its trade
     * number (payment stays unpaid otherwise: nothing in a run, a setting or the data marks it).
     * False when there is no such order.
     */
    public boolean markPaid(String serialOrderNum, String thirdOrderNum) {
        synchronized (this) {
            return memberCentre.markPaid(serialOrderNum, thirdOrderNum);
        }
    }

    /** A host post in a live room (liveView), as the host's editor would send it (for tests). */
    public void addLivePost(int liveId, String user, String text) {
        synchronized (this) {
            content.addLivePost(liveId, user, text);
        }
    }

    /** The points tasks' trace logs the app uploaded ("log/save"), each decoded from the Base64 of its JSON. */
    public List<Map<String, Object>> taskLogs() {
        synchronized (this) {
            return new ArrayList<Map<String, Object>>(taskLogs);
        }
    }

    /** The error reports the app posted ("warnmail": it posts one for each failed request). */
    public List<String> errorReports() {
        synchronized (this) {
            return new ArrayList<String>(errorReports);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        NewsServer server = new NewsServer(dir, port);
        server.verbose = true;
        server.start();
        System.out.println("news server stand-in on http://localhost:" + server.getPort() + "/ with data " + dir);
        Thread.currentThread().join(); // the server's threads are daemons: serve until the process is stopped
    }

    // ---- HTTP ----

    /** Answers the requests of one connection until the client closes it or asks to. */
    private void serve(Socket connection) {
        try (Socket open = connection) {
            InputStream in = new BufferedInputStream(open.getInputStream());
            OutputStream out = new BufferedOutputStream(open.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) return;
                String[] parts = line.split(" ");
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(headers.get("Expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                boolean close = parts.length < 3 || "HTTP/1.0".equals(parts[2]) || "close".equalsIgnoreCase(headers.get("Connection"));
                Answer answer;
                Request request = null;
                try {
                    request = new Request(parts[1], headers, body);
                    answer = dispatch(request);
                } catch (Exception e) {
                    answer = new Answer(500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                byte[] bytes = answer.body;
                if (answer.contentType.contains("charset") && request != null) {
                    bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", request.base).getBytes(StandardCharsets.UTF_8);
                }
                if (verbose) System.out.println(line + " -> " + answer.status);
                String reason = answer.status == 200 ? "OK" : answer.status == 404 ? "Not Found" : "Internal Server Error";
                out.write(("HTTP/1.1 " + answer.status + " " + reason + "\r\nContent-Type: " + answer.contentType
                        + "\r\nContent-Length: " + bytes.length + (close ? "\r\nConnection: close" : "") + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(parts[0])) out.write(bytes);
                out.flush();
                if (close) return;
            }
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        } finally {
            connections.remove(connection);
        }
    }

    /** One header line without its CRLF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        return c == -1 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                copy(in, body, size);
            }
            for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
                // trailers are not used
            }
        } else if (headers.containsKey("Content-Length")) {
            copy(in, body, Integer.parseInt(headers.get("Content-Length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int size) throws IOException {
        byte[] buffer = new byte[8192];
        while (size > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, size));
            if (n < 0) throw new IOException("body cut short");
            out.write(buffer, 0, n);
            size -= n;
        }
    }

    private Answer dispatch(Request request) throws Exception {
        Route route = routes.get(request.path);
        synchronized (this) {
            if (route != null) return route.handle(request);
            if (request.path.startsWith("images/") || request.path.startsWith("pages/")) {
                // the e-paper asks for a page picture with a size suffix (".2"); one size is kept
                File file = new File(dataDir, request.path.replaceFirst("(\\.png)\\.\\d+$", "$1")).getCanonicalFile();
                if (file.isFile() && file.getPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                    return new Answer(200, contentTypeOf(file.getName()), Files.readAllBytes(file.toPath()));
                }
            }
            if (request.path.startsWith("templates/") && request.path.endsWith(".zip")) {
                File dir = new File(dataDir, request.path.substring(0, request.path.length() - 4)).getCanonicalFile();
                if (dir.isDirectory() && dir.getPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                    return new Answer(200, "application/zip", zip(dir));
                }
            }
            byte[] upload = uploads.get(request.path);
            if (upload != null) return new Answer(200, contentTypeOf(request.path), upload);
        }
        return Answer.notFound();
    }

    /** A page template package: the files of data/templates/<name>/, zipped as the app unpacks them. */
    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : dir.listFiles()) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
            }
        }
        return bytes.toByteArray();
    }

    private static String contentTypeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".html")) return "text/html;charset=utf-8";
        return "application/octet-stream";
    }

    /** Keeps every uploaded file and answers the addresses it is served under. */
    private Answer upload(Request request) {
        List<Object> files = new ArrayList<Object>();
        for (Upload file : request.files) {
            files.add(Content.map("url", "{base}" + keepUpload(file), "name", file.fileName));
        }
        return Answer.json(Content.map("success", !files.isEmpty(), "fileList", files));
    }

    /** Stores the file and returns its path on this server ("uploads/<n>-<name>"). */
    String keepUpload(Upload file) {
        String name = file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "uploads/" + (uploads.size() + 1) + "-" + (name.isEmpty() ? "file" : name);
        uploads.put(path, file.bytes);
        return path;
    }

    // ---- shared helpers ----

    static Object load(File dir, String name) throws IOException {
        return Json.parse(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> loadList(File dir, String name) throws IOException {
        return (List<Map<String, Object>>) load(dir, name);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object map, String key) {
        Object value = ((Map<String, Object>) map).get(key);
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
    }

    static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) return String.valueOf(((Number) value).longValue());
        return value == null ? "" : value.toString();
    }

    static int intOf(Object value, int fallback) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? fallback : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static <T> List<T> slice(List<T> list, int start, int size) {
        int from = Math.max(0, Math.min(start, list.size()));
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + Math.max(size, 0))));
    }

    /** One request: its normalised path, its parameters (names matched ignoring case) and files. */
    static class Request {
        final String path;
        final String base;
        final String body;
        final Map<String, List<String>> params = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        final List<Upload> files = new ArrayList<Upload>();
        final Map<String, String> headers;

        Request(String target, Map<String, String> headers, byte[] body) {
            this.headers = headers;
            if (target.matches("(?i)https?://.*")) target = target.replaceFirst("(?i)https?://[^/]*", "");
            int question = target.indexOf('?');
            String raw = question < 0 ? target : target.substring(0, question);
            path = decode(raw.replace("+", "%2B")).replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
            String host = headers.get("Host");
            base = "http://" + (host == null ? "localhost" : host) + "/";
            addForm(question < 0 ? null : target.substring(question + 1), false);
            this.body = new String(body, StandardCharsets.UTF_8);
            String type = headers.get("Content-Type");
            String lower = type == null ? "" : type.toLowerCase();
            if (lower.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) addMultipart(body, m.group(1));
            } else if (lower.contains("json")) {
                Object json;
                try {
                    json = Json.parse(this.body.trim());
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                        Object v = e.getValue();
                        add((String) e.getKey(), v == null || v instanceof String ? (String) v : Json.write(v));
                    }
                }
            } else if (body.length > 0) {
                addForm(this.body, true);
            }
        }

        String p(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String p(String name, String fallback) {
            String value = p(name);
            return value == null ? fallback : value;
        }

        int i(String name, int fallback) {
            return intOf(p(name), fallback);
        }

        private void add(String name, String value) {
            List<String> values = params.get(name);
            if (values == null) params.put(name, values = new ArrayList<String>());
            values.add(value);
        }

        /** A query keeps "+" as it is (the app builds queries by hand); a form body reads it as a space. */
        private void addForm(String form, boolean plusIsSpace) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                if (!plusIsSpace) pair = pair.replace("+", "%2B");
                int eq = pair.indexOf('=');
                if (eq < 0) add(decode(pair), "");
                else add(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }

        private void addMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int at = text.indexOf(delimiter);
            while (at >= 0) {
                int headStart = at + delimiter.length();
                if (text.startsWith("--", headStart)) break;
                int headEnd = text.indexOf("\r\n\r\n", headStart);
                int next = text.indexOf("\r\n" + delimiter, headEnd);
                if (headEnd < 0 || next < 0) break;
                String head = text.substring(headStart, headEnd);
                byte[] content = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String field = name.find() ? name.group(1) : "";
                if (file.find()) {
                    files.add(new Upload(field, new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content));
                } else {
                    add(field, new String(content, StandardCharsets.UTF_8));
                }
                at = next + 2;
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    /** A file sent in a multipart body. */
    static class Upload {
        final String field;
        final String fileName;
        final byte[] bytes;

        Upload(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One answer: status, content type and body. Text bodies get "{base}" filled in. */
    static class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(Object value) {
            return new Answer(200, "application/json;charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Answer text(String text) {
            return new Answer(200, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Answer notFound() {
            return new Answer(404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
