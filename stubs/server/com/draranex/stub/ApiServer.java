/*
 * Stand-in for the app's API server (https://primary.example/ and https://service.example/). A JDK
 * HttpServer on 127.0.0.1 serves both hosts' paths on one port, reading its users, training users,
 * tokens, videos, verify orders and the latest package from a small JSON data file
 * (stubs/server/data.json).
 *
 * JSON endpoints (POST, body = the request bean's toString(), reply = {"code","msg","data"}):
 *   /omc/c/install/update                  update check: "200"+Packages when a newer package exists,
 *                                          "2000"+Packages (mandatory) below minVersion, "200"+null
 *                                          when the app is up to date
 *   /ums/login/mobile                      phone + MD5 password sign-in → SignInResp
 *   /ums/login/token/mobile                token sign-in (loginId, userId, phone) → SignInWithTokenResp
 *   /ums/convenient/token/get              token for the train app (reg user) → GetTokenResp
 *   /ums/c/user/logout                     logout, recorded (see logouts())
 *   /ums/user/sign/livingCheck/app         verify params of an order → AlipayVerifyResp
 *   /ums/user/sign/resign/livingCheck/app  same, for a known user
 *   /eas/video/play/classPlay              video by class id → GetVideoResp
 *   /eas/video/play/event                  video report, recorded (see reports()); types 2 and 6
 *                                          move the video's end position
 * Any other POST with a multipart/form-data body is an upload: stored in memory with an id, and
 * the reply data has the UploadImageResp shape.
 * GET: /download/<any> the latest package's APK bytes; /files/<name> a file of the data file;
 * /uploads/<id> an upload's bytes; /stub/log, /stub/reports, /stub/logouts the records as text.
 *
 * Authorization: "<id>,2022120500,<release>,2,20,<hash>", where hash must equal digest(body) (the
 * native stand-in's c(): FNV-1a 64 as 16 hex digits, stubs/native/encrypt.c); for an upload, of
 * the ProxyAuthorization header (the params JSON). A bad or missing one is answered with code
 * "401". Other codes: "400" unreadable body, "1001" wrong phone or password, "1002" bad token,
 * "1003" unknown user, "1004" unknown class, order or play id. Replies always come with HTTP 200,
 * so the client treats every code other than "200"/"2000" as an API error.
 */
package com.draranex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public final class ApiServer {
    public static final String OK = "200";
    public static final String VERSION_UNAVAILABLE = "2000";
    public static final String BAD_REQUEST = "400";
    public static final String BAD_SIGN = "401";
    public static final String LOGIN_FAILED = "1001";
    public static final String BAD_TOKEN = "1002";
    public static final String UNKNOWN_USER = "1003";
    public static final String NOT_FOUND = "1004";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject data;
    private final byte[] apk;
    private final Map<String, Upload> uploads = Collections.synchronizedMap(new LinkedHashMap<>());
    private final AtomicInteger uploadSeq = new AtomicInteger(1000);
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> logouts = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean echo;

    /** One multipart upload: its id, text parts, and the file part. */
    public record Upload(String id, Map<String, String> fields, String fileName, String contentType, byte[] bytes) {
    }

    private ApiServer(HttpServer server, ExecutorService pool, JsonObject data) {
        this.server = server;
        this.pool = pool;
        this.data = data;
        JsonObject latest = obj(data, "latest");
        this.apk = latest == null ? new byte[0] : Base64.getDecoder().decode(str(latest, "apkBase64"));
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        ApiServer api = new ApiServer(http, pool, data);
        http.createContext("/", api::handle);
        http.setExecutor(pool);
        http.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** One line per request: method, path, key fields, reply code. */
    public List<String> log() {
        return snapshot(log);
    }

    /** The video reports received: playUid, type, playPoint, userId. */
    public List<String> reports() {
        return snapshot(reports);
    }

    /** The logouts received: userId and the Authorization id. */
    public List<String> logouts() {
        return snapshot(logouts);
    }

    /** The stored upload with this id, or null. */
    public Upload upload(String id) {
        return uploads.get(id);
    }

    /** Runs the server: args = [port (default 8080)] [data file (default stubs/server/data.json)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        ApiServer api = start(port, file);
        api.echo = true;
        System.out.println("api server stand-in at " + api.baseUrl() + " (data " + file + ")");
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            api.reports().forEach(l -> System.out.println("report: " + l));
            api.logouts().forEach(l -> System.out.println("logout: " + l));
            api.stop();
            done.countDown();
        }));
        done.await();
    }

    /**
     * digest(s): the native stand-in's c(s), FNV-1a 64 over the bytes JNI hands it (modified
     * UTF-8, which is UTF-8 for every character of the basic plane), as 16 lower-case hex digits.
     */
    public static String digest(String s) {
        long h = 0xcbf29ce484222325L;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 1 && c <= 0x7f) {
                h = fnv(h, c);
            } else if (c <= 0x7ff) {
                h = fnv(fnv(h, 0xc0 | (c >> 6)), 0x80 | (c & 0x3f));
            } else {
                h = fnv(fnv(fnv(h, 0xe0 | (c >> 12)), 0x80 | ((c >> 6) & 0x3f)), 0x80 | (c & 0x3f));
            }
        }
        return String.format("%016x", h);
    }

    private static long fnv(long h, int b) {
        return (h ^ (b & 0xff)) * 0x100000001b3L;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("GET")) {
                serveGet(ex, path);
                return;
            }
            if (!method.equals("POST")) {
                record(method + " " + path + " -> HTTP 405");
                sendBytes(ex, 405, "text/plain", new byte[0]);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                upload(ex, path, contentType, body);
                return;
            }
            serveJson(ex, path, new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            record(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> HTTP 500 " + e);
            sendBytes(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveJson(HttpExchange ex, String path, String text) throws IOException {
        String[] auth = parseAuth(ex.getRequestHeaders().getFirst("Authorization"));
        String authId = auth == null ? "?" : auth[0];
        JsonObject req = null;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) req = e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below as a bad request
        }
        Function<JsonObject, JsonObject> endpoint = switch (path) {
            case "/omc/c/install/update" -> this::checkUpdate;
            case "/ums/login/mobile" -> this::signIn;
            case "/ums/login/token/mobile" -> this::signInWithToken;
            case "/ums/convenient/token/get" -> r -> getToken(r, authId);
            case "/ums/c/user/logout" -> r -> logout(r, authId);
            case "/ums/user/sign/livingCheck/app" -> r -> livingCheck(r, false);
            case "/ums/user/sign/resign/livingCheck/app" -> r -> livingCheck(r, true);
            case "/eas/video/play/classPlay" -> this::video;
            case "/eas/video/play/event" -> this::report;
            default -> null;
        };
        if (endpoint == null) {
            record("POST " + path + " id=" + authId + " -> HTTP 404");
            sendBytes(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        if (auth == null || !auth[1].equals(digest(text))) {
            reply = envelope(BAD_SIGN, "签名校验失败", null);
        } else if (req == null) {
            reply = envelope(BAD_REQUEST, "请求格式错误", null);
        } else {
            reply = endpoint.apply(req);
        }
        record("POST " + path + " id=" + authId + keyFields(req) + " -> " + str(reply, "code") + " " + str(reply, "msg"));
        sendJson(ex, reply);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject checkUpdate(JsonObject req) {
        JsonObject latest = obj(data, "latest");
        long app = num(str(req, "version"));
        if (latest == null || app >= num(str(latest, "targetVersion"))) {
            return envelope(OK, "已是最新版本", null);
        }
        boolean unavailable = app < num(str(latest, "minVersion"));
        boolean mandatory = unavailable || (latest.has("mandatory") && latest.get("mandatory").getAsBoolean());
        JsonObject p = new JsonObject();
        p.addProperty("packageName", str(latest, "packageName"));
        p.addProperty("targetVersion", str(latest, "targetVersion"));
        p.addProperty("showVersion", str(latest, "showVersion"));
        p.addProperty("fileSize", String.valueOf(apk.length));
        p.addProperty("logoUrl", withBase(str(latest, "logoUrl")));
        p.addProperty("filepath", baseUrl() + "/download/" + str(latest, "packageName") + "-" + str(latest, "showVersion") + ".apk");
        p.addProperty("minVersion", str(latest, "minVersion"));
        p.addProperty("desc", str(latest, "desc"));
        p.addProperty("pubDate", str(latest, "pubDate"));
        p.addProperty("validTag", mandatory ? 0 : 1);
        return unavailable ? envelope(VERSION_UNAVAILABLE, "当前版本已停用，请升级", p) : envelope(OK, "发现新版本", p);
    }

    private JsonObject signIn(JsonObject req) {
        JsonObject user = find("users", "phone", str(req, "phone"));
        if (user == null || !str(user, "passwordMd5").equalsIgnoreCase(str(req, "password"))) {
            return envelope(LOGIN_FAILED, "手机号或密码错误", null);
        }
        if (user.has("replyCode")) {
            // an account the server turns away after the password check (e.g. 617: logged in elsewhere)
            return envelope(str(user, "replyCode"), str(user, "replyMsg"), null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("phone", str(user, "phone"));
        d.addProperty("tmsi", str(user, "tmsi"));
        d.addProperty("userId", str(user, "userId"));
        d.addProperty("userName", str(user, "userName"));
        d.addProperty("vstApprovalStatus", str(user, "vstApprovalStatus"));
        return envelope(OK, "登录成功", d);
    }

    private JsonObject signInWithToken(JsonObject req) {
        JsonObject token = find("tokens", "loginId", str(req, "loginId"));
        if (token == null || str(req, "loginId").isEmpty() || !str(token, "userId").equals(str(req, "userId"))
                || !str(token, "phone").equals(str(req, "phone"))) {
            return envelope(BAD_TOKEN, "登录凭证无效", null);
        }
        JsonObject user = find("users", "userId", str(token, "userId"));
        if (user == null) {
            return envelope(UNKNOWN_USER, "用户不存在", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("name", str(user, "userName"));
        d.addProperty("tmsi", str(user, "tmsi"));
        d.addProperty("userId", str(user, "userId"));
        d.addProperty("userPhone", str(user, "phone"));
        d.addProperty("vstApprovalStatus", str(user, "vstApprovalStatus"));
        return envelope(OK, "登录成功", d);
    }

    /** The train app's token for the signed-in user: the one in the data file, else a new one. */
    private JsonObject getToken(JsonObject req, String authId) {
        JsonObject user = userOf(req, authId);
        if (user == null) {
            return envelope(UNKNOWN_USER, "用户未登录", null);
        }
        JsonObject token;
        synchronized (data) {
            token = find("tokens", "userId", str(user, "userId"));
            if (token == null) {
                token = new JsonObject();
                token.addProperty("loginId", "login-" + UUID.randomUUID().toString().replace("-", ""));
                token.addProperty("userId", str(user, "userId"));
                token.addProperty("phone", str(user, "phone"));
                if (!data.has("tokens")) data.add("tokens", new JsonArray());
                data.getAsJsonArray("tokens").add(token);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("userId", str(token, "userId"));
        d.addProperty("phone", str(token, "phone"));
        d.addProperty("loginId", str(token, "loginId"));
        return envelope(OK, "获取成功", d);
    }

    private JsonObject logout(JsonObject req, String authId) {
        logouts.add("userId=" + str(req, "userId") + " id=" + authId);
        return envelope(OK, "退出成功", null);
    }

    private JsonObject livingCheck(JsonObject req, boolean resign) {
        if (resign && find("users", "userId", str(req, "userId")) == null) {
            return envelope(UNKNOWN_USER, "用户未登录", null);
        }
        JsonObject order = find("verifyOrders", "sysOrderId", str(req, "sysOrderId"));
        if (order == null) {
            return envelope(NOT_FOUND, "订单不存在", null);
        }
        return envelope(OK, "获取成功", verifyData(str(order, "infoStr"), str(order, "orderNo"), str(order, "verifyId")));
    }

    private JsonObject video(JsonObject req) {
        String userId = str(req, "userId");
        if (!userId.isEmpty() && find("trainUsers", "userId", userId) == null && find("users", "userId", userId) == null) {
            return envelope(UNKNOWN_USER, "培训用户不存在", null);
        }
        JsonObject v = find("videos", "classId", str(req, "classId"));
        if (v == null) {
            return envelope(NOT_FOUND, "课程视频不存在", null);
        }
        if (!v.has("playUid")) {
            // a class whose video is not ready yet: success without data
            return envelope(OK, "视频准备中", null);
        }
        JsonObject d = new JsonObject();
        synchronized (data) {
            for (Map.Entry<String, JsonElement> e : v.entrySet()) {
                JsonElement value = e.getValue();
                if (e.getKey().equals("classId")) continue;
                boolean text = value.isJsonPrimitive() && value.getAsJsonPrimitive().isString();
                d.add(e.getKey(), text ? new JsonPrimitive(withBase(value.getAsString())) : value.deepCopy());
            }
        }
        return envelope(OK, "获取成功", d);
    }

    /** Records the report; a pause (2) or periodic (6) report moves the video's end position. */
    private JsonObject report(JsonObject req) {
        String playUid = str(req, "playUid");
        String type = str(req, "type");
        reports.add("playUid=" + playUid + " type=" + type + " playPoint=" + str(req, "playPoint")
                + " userId=" + str(req, "userId"));
        JsonObject v = find("videos", "playUid", playUid);
        if (v == null) {
            return envelope(NOT_FOUND, "播放记录不存在", null);
        }
        if (type.equals("2") || type.equals("6")) {
            synchronized (data) {
                v.addProperty("endPosition", num(str(req, "playPoint")));
            }
        }
        return envelope(OK, "上报成功", null);
    }

    // ---------------------------------------------------------------- upload

    private void upload(HttpExchange ex, String path, String contentType, byte[] body) throws IOException {
        String[] auth = parseAuth(ex.getRequestHeaders().getFirst("Authorization"));
        String params = ex.getRequestHeaders().getFirst("ProxyAuthorization");
        String head = "POST " + path + " (upload) id=" + (auth == null ? "?" : auth[0]);
        JsonObject reply;
        Map<String, String> fields = new LinkedHashMap<>();
        String[] file = new String[2];
        byte[][] fileBytes = new byte[1][];
        if (auth == null || params == null || !auth[1].equals(digest(params))) {
            reply = envelope(BAD_SIGN, "签名校验失败", null);
        } else if (!parseMultipart(body, boundary(contentType), fields, file, fileBytes)) {
            reply = envelope(BAD_REQUEST, "缺少文件", null);
        } else if (!sameParams(params, fields)) {
            reply = envelope(BAD_REQUEST, "参数与签名不符", null);
        } else {
            int seq = uploadSeq.incrementAndGet();
            String id = "img-" + seq;
            uploads.put(id, new Upload(id, fields, file[0], file[1], fileBytes[0]));
            JsonObject d = new JsonObject();
            d.addProperty("imgNo", String.valueOf(seq));
            d.addProperty("imgId", id);
            d.addProperty("imgUrl", baseUrl() + "/uploads/" + id);
            String role = fields.getOrDefault("roleType", fields.getOrDefault("type", ""));
            JsonObject card = obj(data, "idcard");
            JsonObject side = card == null ? null : obj(card, role.equals("1") ? "front" : role.equals("2") ? "back" : "-");
            for (String k : new String[]{"idcardName", "idcardAddress", "idcardNum", "idcardSex", "idcardNation",
                    "idcardPolice", "idcardPeriod"}) {
                d.addProperty(k, side == null ? "" : str(side, k));
            }
            reply = envelope(OK, "上传成功", d);
            head += " file=" + file[0] + " bytes=" + fileBytes[0].length + " fields=" + fields.keySet() + " stored=" + id;
        }
        record(head + " -> " + str(reply, "code") + " " + str(reply, "msg"));
        sendJson(ex, reply);
    }

    /** Each top-level key of the signed params JSON must come as a part with the same text. */
    private static boolean sameParams(String params, Map<String, String> fields) {
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(params).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!fields.containsKey(e.getKey())) return false;
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && !v.getAsString().equals(fields.get(e.getKey()))) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) return p.substring(9).replace("\"", "");
        }
        return "";
    }

    /** Splits a multipart body: text parts into fields, the "file" part into name/type/bytes. */
    private static boolean parseMultipart(byte[] body, String boundary, Map<String, String> fields, String[] file, byte[][] bytes) {
        if (boundary.isEmpty()) return false;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0) return false;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) return false;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            if (fileName != null && "file".equals(name)) {
                file[0] = fileName;
                file[1] = "";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) file[1] = line.substring(13).trim();
                }
                bytes[0] = content;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
        return bytes[0] != null;
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- GET

    private void serveGet(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        if (path.equals("/download") || path.startsWith("/download/")) {
            bytes = apk;
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("/files/")) {
            JsonObject files = obj(data, "files");
            String name = path.substring(7);
            if (files != null && files.has(name)) bytes = Base64.getDecoder().decode(files.get(name).getAsString());
        } else if (path.startsWith("/uploads/")) {
            Upload u = uploads.get(path.substring(9));
            if (u != null) {
                bytes = u.bytes();
                type = u.contentType().isEmpty() ? type : u.contentType();
            }
        } else if (path.startsWith("/stub/")) {
            List<String> lines = switch (path) {
                case "/stub/log" -> log();
                case "/stub/reports" -> reports();
                case "/stub/logouts" -> logouts();
                default -> null;
            };
            if (lines != null) {
                bytes = (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=UTF-8";
            }
        }
        if (bytes == null) {
            record("GET " + path + " -> HTTP 404");
            sendBytes(ex, 404, "text/plain", new byte[0]);
            return;
        }
        if (!path.startsWith("/stub/")) record("GET " + path + " -> HTTP 200 " + bytes.length + " bytes");
        sendBytes(ex, 200, type, bytes);
    }

    // ---------------------------------------------------------------- helpers

    /** {id, hash} from "<id>,2022120500,<release>,2,20,<hash>", or null when it has another shape. */
    private static String[] parseAuth(String header) {
        if (header == null) return null;
        String[] parts = header.split(",", -1);
        if (parts.length != 6) return null;
        return new String[]{parts[0], parts[5]};
    }

    private static JsonObject envelope(String code, String msg, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", d);
        return o;
    }

    private static JsonObject verifyData(String infoStr, String orderNo, String verifyId) {
        JsonObject d = new JsonObject();
        d.addProperty("infoStr", infoStr);
        d.addProperty("orderNo", orderNo);
        d.addProperty("verifyId", verifyId);
        return d;
    }

    /** The user named by the body's userId, else by the Authorization id. */
    private JsonObject userOf(JsonObject req, String authId) {
        String id = str(req, "userId");
        return find("users", "userId", id.isEmpty() ? authId : id);
    }

    private JsonObject find(String list, String key, String value) {
        synchronized (data) {
            JsonArray array = data.has(list) ? data.getAsJsonArray(list) : new JsonArray();
            for (JsonElement e : array) {
                if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
            }
            return null;
        }
    }

    private String withBase(String s) {
        return s == null ? "" : s.replace("{base}", baseUrl());
    }

    private static String keyFields(JsonObject req) {
        StringBuilder b = new StringBuilder();
        if (req == null) return "";
        for (String k : new String[]{"phone", "userId", "loginId", "version", "classId", "playUid", "type", "playPoint", "sysOrderId"}) {
            String v = str(req, k);
            if (!v.isEmpty()) b.append(' ').append(k).append('=').append(v);
        }
        return b.toString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void record(String line) {
        log.add(line);
        if (echo) System.out.println(line);
    }

    private static List<String> snapshot(List<String> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        sendBytes(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
