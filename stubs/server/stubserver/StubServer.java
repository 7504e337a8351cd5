/*
 * A plain stand-in for the app's backend (/api/**) and for Aliyun's object storage, on 127.0.0.1.
 * Not part of the app: tests start it in process, the README's start command runs main().
 *
 * - /api/** answers {"status": 200, "message": "ok", "result": ...}; result is the data file's
 *   value at the request path (query ignored), or null (add/edit/delete too). A token
 *   (Authorization header) neither issued by login/register nor given as a user's "token" in the
 *   data file gets {"status": 401} (HTTP 200), except on login and register.
 * - .../add appends the posted fields (JSON body, form fields or multipart text parts) to the list
 *   at the sibling .../list path; the record gets <noun>Id (the segment before "add", e.g.
 *   /points/add -> pointsId) unless posted non-zero, and "id" unless posted; new ids count up
 *   from 10001. A missing list is created in the paged shape {"list", "total", "pages", "pageNum"}.
 * - .../edit, .../modify merge the posted fields into, .../delete, .../remove, .../cancel remove,
 *   the record of the sibling list found by <noun>Id, else "id", else the first other posted
 *   key ending in "Id" whose value matches a record. Paged lists keep their shape ("total" moves).
 * - /api/v1/login matches phone and password against data "users" (entries shaped like the app's
 *   UserEntity: {"userType", "user": {"userId", "phone", "password", ...}}) and answers the entry
 *   with a new token and without the password; /api/v1/register appends such an entry.
 * - /api/v1/user/detail answers the "user" of the entry whose token the request carries (without
 *   the password), with the fields of the data file's record at that path, if any, laid over it.
 * - /api/v1/aliyun/ossToken answers the STS JSON that MyApp.initOSS reads. Other paths are the
 *   object store, path style as the OSS SDK uses with an IP endpoint: PUT/GET/DELETE /<bucket>/<key>.
 * - Every request is recorded (requests(), last(suffix)) and printed; uploaded files stay in the
 *   record's files.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One request as the server saw it. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final String token;
        /** query, form, multipart text and top-level JSON body fields */
        public final JsonObject params;
        /** the body as text (null for multipart and object uploads) */
        public final String body;
        /** uploaded file parts, by file name */
        public final Map<String, byte[]> files;

        Recorded(String method, String path, String token, JsonObject params, String body, Map<String, byte[]> files) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.params = params;
            this.body = body;
            this.files = files;
        }

        @Override
        public String toString() {
            return method + " " + path + (token != null ? " token=" + token : "") + " " + params
                    + (params.size() == 0 && body != null && !body.isEmpty() ? " body=" + body : "")
                    + (files.isEmpty() ? "" : " files=" + files.keySet());
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Recorded> requests = new ArrayList<>();
    /** Each known token, with the user entry it belongs to. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private JsonObject data;
    private int nextId = 10000;
    private HttpServer server;
    private ExecutorService executor;

    /** Later data files add to, and replace the paths of, earlier ones. */
    public static StubServer start(int port, String... dataFiles) throws IOException {
        StubServer stub = new StubServer();
        stub.data = new JsonObject();
        for (String dataFile : dataFiles) {
            JsonObject more = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : more.entrySet()) {
                stub.data.add(entry.getKey(), entry.getValue());
            }
        }
        for (JsonElement user : stub.users()) {
            if (user.getAsJsonObject().has("token")) {
                stub.tokens.put(user.getAsJsonObject().get("token").getAsString(), user.getAsJsonObject());
            }
        }
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request whose path ends with pathSuffix, or null. */
    public synchronized Recorded last(String pathSuffix) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith(pathSuffix)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** The current value at a data path, e.g. "/api/v1/wish/list" or "users". */
    public synchronized JsonElement value(String path) {
        return data.get(path);
    }

    /** A stored object, by "/<bucket>/<key>". */
    public synchronized byte[] object(String path) {
        return objects.get(path);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String token = ex.getRequestHeaders().getFirst("Authorization");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(ex.getRequestBody());
            JsonObject params = new JsonObject();
            Map<String, byte[]> files = new LinkedHashMap<>();
            String body = null;
            if (!path.startsWith("/api/")) {
                record(new Recorded(method, path, token, params, null, files));
                handleObject(ex, method, path, type, raw);
                return;
            }
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(raw, type, params, files);
            } else {
                body = new String(raw, StandardCharsets.UTF_8);
                if (type != null && type.contains("x-www-form-urlencoded")) {
                    parseForm(body, params);
                } else if (!body.trim().isEmpty()) {
                    try {
                        JsonElement json = JsonParser.parseString(body);
                        if (json.isJsonObject()) {
                            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                                params.add(e.getKey(), e.getValue());
                            }
                        }
                    } catch (RuntimeException notJson) {
                        // kept as text in the record only
                    }
                }
            }
            record(new Recorded(method, path, token, params, body, files));

            if (token != null && !token.isEmpty() && !tokens.containsKey(token)
                    && !path.equals("/api/v1/login") && !path.equals("/api/v1/register")) {
                envelope(ex, 401, "登录已过期，请重新登录", null);
            } else if (path.equals("/api/v1/aliyun/ossToken")) {
                JsonObject sts = new JsonObject();
                sts.addProperty("StatusCode", 200);
                sts.addProperty("AccessKeyId", "STS.stub");
                sts.addProperty("AccessKeySecret", "stub-secret");
                sts.addProperty("SecurityToken", "stub-security-token");
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                sts.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(sts).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/v1/login")) {
                JsonObject user = null;
                for (JsonElement e : users()) {
                    JsonObject detail = e.getAsJsonObject().getAsJsonObject("user");
                    if (text(detail.get("phone")).equals(text(params.get("phone")))
                            && text(detail.get("password")).equals(text(params.get("password")))) {
                        user = e.getAsJsonObject();
                    }
                }
                if (user == null) {
                    envelope(ex, 400, "账号或密码错误", null);
                } else {
                    envelope(ex, 200, "ok", session(user));
                }
            } else if (path.equals("/api/v1/register")) {
                JsonObject detail = params.deepCopy();
                int userId = 0;
                for (JsonElement e : users()) {
                    userId = Math.max(userId, e.getAsJsonObject().getAsJsonObject("user").get("userId").getAsInt());
                }
                detail.addProperty("userId", userId + 1);
                detail.addProperty("balance", 0);
                JsonObject user = new JsonObject();
                user.addProperty("userType", 1);
                user.add("user", detail);
                users().add(user);
                envelope(ex, 200, "ok", session(user));
            } else if (path.equals("/api/v1/user/detail") && tokens.containsKey(token)) {
                JsonObject detail = tokens.get(token).getAsJsonObject("user").deepCopy();
                detail.remove("password");
                if (data.get(path) != null && data.get(path).isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(path).entrySet()) {
                        detail.add(e.getKey(), e.getValue());
                    }
                }
                envelope(ex, 200, "ok", detail);
            } else {
                change(path, params);
                envelope(ex, 200, "ok", data.get(path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope(ex, 500, String.valueOf(e), null);
        }
    }

    private void change(String path, JsonObject params) {
        String action = path.substring(path.lastIndexOf('/') + 1);
        String base = path.substring(0, path.lastIndexOf('/'));
        String idKey = base.substring(base.lastIndexOf('/') + 1) + "Id";
        boolean add = action.equals("add");
        boolean edit = action.equals("edit") || action.equals("modify");
        if (!add && !edit && !action.equals("delete") && !action.equals("remove") && !action.equals("cancel")) {
            return;
        }
        JsonElement holder = data.get(base + "/list");
        if (holder == null || holder.isJsonNull()) {
            if (!add) {
                return;
            }
            JsonObject paged = new JsonObject();
            paged.add("list", new JsonArray());
            paged.addProperty("total", 0);
            paged.addProperty("pages", 1);
            paged.addProperty("pageNum", 1);
            data.add(base + "/list", paged);
            holder = paged;
        }
        JsonArray list = holder.isJsonArray() ? holder.getAsJsonArray() : holder.getAsJsonObject().getAsJsonArray("list");
        if (add) {
            JsonObject record = params.deepCopy();
            nextId++;
            if (text(record.get(idKey)).isEmpty() || text(record.get(idKey)).equals("0")) {
                record.addProperty(idKey, nextId);
            }
            if (!record.has("id")) {
                record.addProperty("id", nextId);
            }
            list.add(record);
            moveTotal(holder, 1);
            return;
        }
        List<String> keys = new ArrayList<>();
        keys.add(idKey);
        keys.add("id");
        for (String key : params.keySet()) {
            if (key.endsWith("Id")) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            if (!params.has(key)) {
                continue;
            }
            for (int i = 0; i < list.size(); i++) {
                JsonObject record = list.get(i).getAsJsonObject();
                if (record.has(key) && text(record.get(key)).equals(text(params.get(key)))) {
                    if (edit) {
                        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                            record.add(e.getKey(), e.getValue());
                        }
                    } else {
                        list.remove(i);
                        moveTotal(holder, -1);
                    }
                    return;
                }
            }
        }
    }

    private static void moveTotal(JsonElement holder, int delta) {
        if (holder.isJsonObject() && holder.getAsJsonObject().has("total")) {
            holder.getAsJsonObject().addProperty("total", holder.getAsJsonObject().get("total").getAsInt() + delta);
        }
    }

    private JsonArray users() {
        if (!data.has("users")) {
            data.add("users", new JsonArray());
        }
        return data.getAsJsonArray("users");
    }

    /** The user entry with a new token, without the password. */
    private JsonObject session(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.getAsJsonObject("user").remove("password");
        String token = "token-" + answer.getAsJsonObject("user").get("userId").getAsString() + "-" + requests.size();
        tokens.put(token, user);
        answer.addProperty("token", token);
        return answer;
    }

    private void handleObject(HttpExchange ex, String method, String path, String type, byte[] raw) throws IOException {
        if (method.equals("PUT")) {
            objects.put(path, raw);
            objectTypes.put(path, type == null ? "application/octet-stream" : type);
            try {
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(raw)) {
                    md5.append(String.format("%02X", b));
                }
                ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
            } catch (Exception e) {
                throw new IOException(e);
            }
            ex.getResponseHeaders().add("x-oss-request-id", "stub-" + requests.size());
            send(ex, 200, null, null);
        } else if (method.equals("DELETE")) {
            objects.remove(path);
            ex.getResponseHeaders().add("x-oss-request-id", "stub-" + requests.size());
            send(ex, 204, null, null);
        } else if ((method.equals("GET") || method.equals("HEAD")) && objects.containsKey(path)) {
            send(ex, 200, objectTypes.get(path), method.equals("GET") ? objects.get(path) : null);
        } else {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void envelope(HttpExchange ex, int status, String message, JsonElement result) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        answer.add("result", result);
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().add("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
        ex.close();
    }

    private void record(Recorded recorded) {
        requests.add(recorded);
        System.out.println("stub-server: " + recorded);
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, JsonObject params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to params, parts with a file name to files. Bytes are handled as ISO-8859-1 text. */
    private static void parseMultipart(byte[] raw, String type, JsonObject params, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        int start = all.indexOf(boundary);
        while (start >= 0) {
            int next = all.indexOf("\r\n" + boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            String part = all.substring(start + boundary.length() + 2, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = NAME.matcher(headers);
                Matcher fileName = FILE_NAME.matcher(headers);
                if (fileName.find()) {
                    files.put(fileName.group(1), content);
                } else if (name.find()) {
                    params.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
    }

    /** java stubserver.StubServer [port] [data file]: runs until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/data.json";
        start(port, dataFile);
        System.out.println("stub-server: listening on http://127.0.0.1:" + port + "/ with " + dataFile);
    }
}
