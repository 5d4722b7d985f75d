// Stand-in for the app's backend (not the real service): a small local replacement server (JDK HttpServer + Gson).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Serves every endpoint of api.FaceAiApi and app.config.ConfigApi under /face-ai/..., answering in the
 * envelope app.http.JsonResponseConverter reads ({errCode:0,data} or {errCode,errMsg}; errCode 400 when a call
 * that needs a login has no known Authorization token), and a plain GET of the files it holds under /files/.
 * State lives in {@link BackendState}, seeded from stubs/backend/seed.json.
 *
 * <p>Run: {@code java -cp <classes>:<gson.jar> backend.BackendServer [port] [seed.json]} (port 8720 by default,
 * bound to 127.0.0.1). In a test: {@code BackendServer s = BackendServer.start(0); ... s.stop();}
 */
public final class BackendServer {
    public static final int DEFAULT_PORT = 8720;
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendState state;
    private final Path files;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();

    /** One call as a handler sees it. */
    static final class Call {
        final String method;
        final Map<String, String> query;
        final Map<String, String> headers;
        final byte[] body;
        final String contentType;
        private final BackendState state;

        Call(String method, Map<String, String> query, Map<String, String> headers, byte[] body, String contentType,
             BackendState state) {
            this.method = method;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.contentType = contentType;
            this.state = state;
        }

        BackendState.Account account() {
            return state.accountFor(headers.get("authorization"));
        }

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int fallback) {
            Long l = ql(name);
            return l == null ? fallback : l.intValue();
        }

        Integer qInt(String name) {
            Long l = ql(name);
            return l == null ? null : l.intValue();
        }

        Long ql(String name) {
            String v = query.get(name);
            try {
                return v == null || v.isEmpty() || v.equals("null") ? null : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new BackendState.Refusal(BackendState.REFUSED, "参数 " + name + " 不正确");
            }
        }

        long need(String name) {
            Long l = ql(name);
            if (l == null) {
                throw new BackendState.Refusal(BackendState.REFUSED, "缺少参数 " + name);
            }
            return l;
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (JsonSyntaxException ignored) {
                // refused below
            }
            throw new BackendState.Refusal(BackendState.REFUSED, "请求内容不是 JSON 对象");
        }

        /** The first file part of a multipart body. */
        Multipart.Part file() {
            List<Multipart.Part> parts = Multipart.parse(body, contentType);
            for (Multipart.Part p : parts) {
                if (p.fileName != null || p.data.length > 0) {
                    return p;
                }
            }
            throw new BackendState.Refusal(BackendState.REFUSED, "没有收到文件");
        }
    }

    interface Handler {
        Object handle(Call c) throws IOException;
    }

    private static final class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    private BackendServer(int port, String seedJson, Path seedDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        files = Files.createTempDirectory("bkgc-backend-files");
        state = new BackendState(seedJson, base, files, rel -> {
            Path p = seedDir == null ? null : seedDir.resolve(rel).normalize();
            if (p != null && Files.isRegularFile(p)) {
                return Files.readAllBytes(p);
            }
            InputStream in = BackendServer.class.getResourceAsStream("/backend/" + rel);
            if (in == null) {
                throw new IOException("shipped media not found: " + rel);
            }
            return BackendState.readAll(in);
        });
        routes();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server in-process on 127.0.0.1 (port 0 picks a free one) with the seed at stubs/backend/seed.json. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("backend.seed", DEFAULT_SEED)));
    }

    public static BackendServer start(int port, Path seed) throws IOException {
        String json;
        Path dir;
        if (Files.isRegularFile(seed)) {
            json = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
            dir = seed.toAbsolutePath().getParent();
        } else {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
            if (in == null) {
                throw new IOException("seed file not found: " + seed.toAbsolutePath());
            }
            json = new String(BackendState.readAll(in), StandardCharsets.UTF_8);
            dir = null;
        }
        return new BackendServer(port, json, dir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the app's api.url setting should be: http://127.0.0.1:port */
    public String baseUrl() {
        return state.base;
    }

    public BackendState state() {
        return state;
    }

    /** Stops serving and removes the files it held. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> walk = Files.walk(files)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a temp folder left behind does no harm
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path seed = Paths.get(args.length > 1 ? args[1] : System.getProperty("backend.seed", DEFAULT_SEED));
        BackendServer s = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in for the app listening on " + s.baseUrl()
                + " (run the app with -Dapi.url=" + s.baseUrl() + "); SMS codes are printed here.");
    }

    // ---- routes: every FaceAiApi / ConfigApi endpoint ----

    private void get(String path, boolean login, Handler h) {
        routes.put("GET " + path, new Route(login, h));
    }

    private void post(String path, boolean login, Handler h) {
        routes.put("POST " + path, new Route(login, h));
    }

    private void routes() {
        BackendState s = state;
        String p = "/face-ai";
        // sign-in and account
        get(p + "/common/sms/captcha/*", false, c -> {
            String[] parts = c.q("@path").split("/");
            if (parts.length != 2) {
                throw new BackendState.Refusal(BackendState.NOT_FOUND, "接口不存在");
            }
            s.sendSmsCode(parts[0], parts[1]);
            return null;
        });
        post(p + "/account/login", false, c -> s.login(c.json()));
        get(p + "/account/info", true, c -> s.accountInfo(c.account()));
        post(p + "/account/modifyAccountInfo", true, c -> {
            s.modifyAccount(c.account(), c.json());
            return null;
        });
        get(p + "/account/delete", true, c -> {
            s.deleteAccount(c.account());
            return null;
        });
        get(p + "/account/appActivate", false, c -> {
            s.activate(c.q("deviceId") != null ? c.q("deviceId") : c.headers.get("deviceid"));
            return null;
        });
        // config
        get(p + "/common/config/client/getConfigs/V2", false,
                c -> s.configs(c.q("paramCodes"), c.q("appVersion") != null ? c.q("appVersion") : c.headers.get("appversion")));
        // catalogue and materials
        get(p + "/aiVideo/pageList", false, c -> s.aiVideoPage(c.qi("current", 1), c.q("type"), c.q("subtype"), c.q("catId"), c.qi("size", 10)));
        get(p + "/digitalHumanMaterial/materialList", false, c -> s.materialPage(c.qi("current", 1), c.qInt("digitalHumanId"),
                c.q("type"), c.qi("size", 10), c.q("categroyId")));
        get(p + "/voiceInfo/voiceInfoList", false, c -> s.customVoices(c.q("tag")));
        post(p + "/aiVideo/preMaterial", false, c -> s.audition(c.json()));
        post(p + "/aiVideo/savePreVoiceMaterial", true, c -> {
            c.account();
            s.savePreVoice(c.json());
            return null;
        });
        get(p + "/tools/translateEnglishToChinese", false, c -> s.translate(c.q("srcText")));
        // custom texts
        post(p + "/customMaterial/addZenviRen", true, c -> s.addZenviRen(c.account(), c.json()));
        get(p + "/customMaterial/zenviRenPageList", true, c -> s.zenviRenPage(c.account(), c.qi("page", 1)));
        // owned digital humans and photo figures
        get(p + "/digitalHuman/myDigitalHumanPageList", true, c -> s.myDigitalHumans(c.account(), c.qi("current", 1), c.qi("size", 10)));
        get(p + "/digitalHuman/lockDigitalHumanDetail", true, c -> {
            s.lockFigure(c.account(), (int) c.need("digitalHumanId"), c.need("aiVideoId"));
            return null;
        });
        post(p + "/aiVideo/createCustomAiVideo", true, c -> s.createCustomAiVideo(c.account(), c.json()));
        get(p + "/aiVideo/selectAiVideoListByDigitalHumanId", true, c -> s.customAiVideos(c.account(), c.need("digitalHumanId")));
        post(p + "/aiVideo/removeCustomAiVideo", true, c -> {
            s.removeCustomAiVideo(c.account(), c.json());
            return null;
        });
        // template video tasks
        post(p + "/aiVideoTask/submitTask", true, c -> s.submitTask(c.account(), c.json()));
        post(p + "/aiVideoTask/confirmTask", true, c -> {
            s.confirmTask(c.account(), c.need("id"), c.q("status"));
            return null;
        });
        post(p + "/aiVideoTask/selectTask", true, c -> s.pollTask(c.account(), c.need("taskId")));
        post(p + "/aiVideoTask/cancelTask", true, c -> {
            s.cancelTask(c.account(), c.need("id"));
            return null;
        });
        get(p + "/aiVideoTask/pageList", true, c -> s.taskPage(c.account(), c.qi("current", 1), c.q("taskStatus"), c.q("notTaskStatus")));
        get(p + "/aiVideoTask/headSeq", false, c -> s.queueLengths());
        // cloning
        post(p + "/videoHuman/createVideoHumanVoice", true, c -> s.createCloneVoice(c.account(), c.json()));
        post(p + "/videoHuman/createVideoHumanVideo", true, c -> s.createCloneVideo(c.account(), c.json()));
        post(p + "/videoHuman/bindVideoHumanVideoAndVoice", true, c -> s.bind(c.account(), c.need("videoHumanVideoId"), c.need("videoHumanVoiceId")));
        get(p + "/videoHuman/queryVideoHumanVideo", true, c -> s.pollCloneVideo(c.account(), c.need("videoId")));
        get(p + "/videoHuman/myModeledVideoHumanVoiceList", true, c -> s.modelledVoices(c.account()));
        post(p + "/videoHuman/submitVideoHumanVoiceTextTask", true, c -> s.submitTts(c.account(), c.json()));
        post(p + "/videoHuman/queryVideoHumanVoiceTextTask", true, c -> s.pollTts(c.account(), c.need("taskId")));
        post(p + "/videoHuman/submitVideoHumanVideoGenTask", true, c -> s.submitCloneTask(c.account(), c.json()));
        get(p + "/videoHuman/queryVideoHumanVideoGenTaskById", true, c -> s.pollCloneTask(c.account(), c.need("taskId")));
        get(p + "/videoHuman/selectVideoHumanVideoGenTaskPageList", true, c -> s.cloneTaskPage(c.account(), c.qi("current", 1),
                c.qi("size", 10), c.q("taskStatus"), c.q("notTaskStatus")));
        // credits
        get(p + "/videoHuman/selectCreditHisPageList", true, c -> s.creditHistory(c.account(), c.qi("current", 1), c.qi("size", 10)));
        get(p + "/videoHuman/queryCreditBySecond", false, c -> s.creditBySecond(c.need("durationSecond")));
        // products, orders, codes
        get(p + "/product/list", false, c -> s.products(c.qInt("digitalHumanId")));
        get(p + "/order/payTypeList", false, c -> s.payTypes);
        post(p + "/order/submit", true, c -> s.submitOrder(c.account(), c.json(),
                c.q("appId") != null ? c.q("appId") : c.headers.get("appid")));
        get(p + "/order/info", true, c -> s.orderInfo(c.account(), c.need("orderId")));
        get(p + "/order/list", true, c -> s.orderPage(c.account(), c.qi("current", 1), c.qi("size", 10)));
        get(p + "/licence/myLicence", true, c -> s.myLicences(c.account(), c.qi("current", 1), c.q("inStatus"), c.q("notInStatus"),
                c.q("inType"), c.qi("size", 10)));
        get(p + "/licence/licenceOrderList", true, c -> s.licenceOrders(c.account(), c.qi("current", 1), c.qi("size", 10)));
        get(p + "/licence/lockLicence", true, c -> {
            s.lockLicence(c.account(), c.q("licenceCode"));
            return null;
        });
        post(p + "/licence/exchangeLicence", true, c -> {
            s.exchangeLicence(c.account(), c.q("licenceCode"), c.qInt("digitalHumanId"));
            return null;
        });
        // uploads (anonymous, as their path says)
        post(p + "/common/anonymous/oss/upload", false, c -> {
            Multipart.Part f = c.file();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("img", s.storeUpload("uploads/image", f.fileName(), f.data));
            return out;
        });
        post(p + "/common/anonymous/oss/upload/video", false, c -> {
            Multipart.Part f = c.file();
            return s.storeVideo(f.fileName(), f.data);
        });
        post(p + "/common/anonymous/oss/upload/file", false, c -> {
            Multipart.Part f = c.file();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("ossPath", s.storeUpload("uploads/file", f.fileName(), f.data));
            return out;
        });
        post(p + "/common/anonymous/oss/upload/materialWithName", false,
                c -> {
                    Multipart.Part f = c.file();
                    return s.storeNamed(c.q("path"), c.q("fileName"), f.fileName(), f.data);
                });
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (path.startsWith("/files/") && (method.equals("GET") || method.equals("HEAD"))) {
                serveFile(ex, URLDecoder.decode(path.substring("/files/".length()), StandardCharsets.UTF_8), method.equals("HEAD"));
                return;
            }
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Route route = routes.get(method + " " + path);
            String smsPrefix = "/face-ai/common/sms/captcha/";
            if (route == null && method.equals("GET") && path.startsWith(smsPrefix)) {
                route = routes.get("GET " + smsPrefix + "*");
                query.put("@path", URLDecoder.decode(path.substring(smsPrefix.length()), StandardCharsets.UTF_8));
            }
            if (route == null) {
                reply(ex, 404, envelope(BackendState.NOT_FOUND, "接口不存在: " + method + " " + path, null));
                return;
            }
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? null : v.get(0)));
            byte[] body = BackendState.readAll(ex.getRequestBody());
            Call call = new Call(method, query, headers, body, headers.get("content-type"), state);
            if (route.needsLogin) {
                call.account(); // refused with errCode 400 before anything else is looked at
            }
            Object data;
            try {
                data = route.handler.handle(call);
            } catch (BackendState.Refusal r) {
                reply(ex, 200, envelope(r.code, r.getMessage(), null));
                return;
            }
            reply(ex, 200, envelope(0, null, data));
        } catch (BackendState.Refusal r) {
            reply(ex, 200, envelope(r.code, r.getMessage(), null));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply(ex, 500, envelope(500, "服务器错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", code);
        if (msg != null) {
            m.put("errMsg", msg);
        }
        if (data != null) {
            m.put("data", data);
        }
        return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, byte[] json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store"); // polls must reach the state, not the app's HTTP cache
        ex.sendResponseHeaders(status, json.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(json);
        }
    }

    /** A plain GET of a held file; a single "bytes=a-b" range is honoured for players that ask for one. */
    private void serveFile(HttpExchange ex, String relative, boolean head) throws IOException {
        Path file;
        try {
            file = state.safe(relative);
        } catch (IllegalArgumentException e) {
            file = null;
        }
        if (file == null || !Files.isRegularFile(file)) {
            byte[] msg = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, head ? -1 : msg.length);
            if (!head) {
                ex.getResponseBody().write(msg);
            }
            return;
        }
        byte[] data = Files.readAllBytes(file);
        int from = 0;
        int to = data.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",") && data.length > 0) {
            String[] r = range.substring(6).split("-", 2);
            try {
                if (r[0].isEmpty()) {
                    from = Math.max(0, data.length - Integer.parseInt(r[1].trim()));
                } else {
                    from = Integer.parseInt(r[0].trim());
                    if (r.length > 1 && !r[1].isEmpty()) {
                        to = Math.min(to, Integer.parseInt(r[1].trim()));
                    }
                }
                status = 206;
            } catch (NumberFormatException ignored) {
                from = 0;
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        ex.getResponseHeaders().set("Content-Type", Media.contentType(file.getFileName().toString()));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = to - from + 1;
        ex.sendResponseHeaders(status, head ? -1 : length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data, from, length);
            }
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    /** multipart/form-data bodies as OkHttp's MultipartBody writes them. */
    static final class Multipart {
        static final class Part {
            String name;
            String fileName;
            byte[] data;

            String fileName() {
                return fileName != null ? fileName : name;
            }
        }

        static List<Part> parse(byte[] body, String contentType) {
            String boundary = null;
            if (contentType != null) {
                for (String param : contentType.split(";")) {
                    param = param.trim();
                    if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                        boundary = param.substring(9).replace("\"", "");
                    }
                }
            }
            if (boundary == null) {
                throw new BackendState.Refusal(BackendState.REFUSED, "请使用 multipart/form-data 上传");
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start = skipLine(body, start);
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
                int end = indexOf(body, next, dataStart);
                if (end < 0) {
                    break;
                }
                Part part = new Part();
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                        part.name = param(line, "name");
                        part.fileName = param(line, "filename");
                    }
                }
                part.data = java.util.Arrays.copyOfRange(body, dataStart, end);
                parts.add(part);
                at = end + 2;
            }
            return parts;
        }

        private static String param(String line, String key) {
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    return piece.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int skipLine(byte[] b, int i) {
            while (i < b.length && b[i] != '\n') {
                i++;
            }
            return i + 1;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
