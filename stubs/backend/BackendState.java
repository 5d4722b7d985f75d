// Stand-in for the app's backend (not the real service): in-memory state and rules of the local replacement server.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server knows, kept in memory and seeded from seed.json. Every change goes through the
 * endpoint methods below. Billing answers unpaid: nothing here marks an order paid; only test code does that
 * (src/test/java/backend), in place of a payment provider. All public methods are synchronized on this object.
 * Field names of the record classes are the JSON names the app's beans read; transient fields stay on the server.
 */
public final class BackendState {

    /** A refused call: answered as {errCode: code, errMsg: message}. */
    public static final class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int LOGIN_EXPIRED = 400;
    static final int REFUSED = 1;
    static final int NOT_FOUND = 404;
    static final int NOT_QUEUED = 8998;
    static final long DAY = 24L * 3600 * 1000;

    // ---- records (JSON names as the app reads them) ----

    static final class Account {
        long id;
        String nickName;
        String avatar;
        Boolean admin = false;
        Boolean kol = false;
        transient String mobile;
        transient long credits;
        transient long creditTotal;
        transient long creditUsed;
    }

    static final class AiVideo {
        long id;
        String type;
        String subtype;
        String categroyId;
        String categroyName;
        String title;
        String txt;
        String platform = "local";
        String platformCoverUrl;
        String platformVideoUrl;
        String platformVoiceUrl;
        String videoUrl;
        Long videoId;
        int sortValue;
        int top;
        String cpuModelStatus;
        transient Long ownerId;
    }

    static final class Material {
        long id;
        String type;
        String categroyId;
        Integer digitalHumanId;
        String extData;
        Boolean used;
        Long zenvirenId;
        boolean zenviRen;
        Long createTime;
        transient double pitch;
        transient String title;
        transient String content;
    }

    static final class CustomVoice {
        long id;
        String voiceName;
        String gender;
        String voiceLang;
        String voicePlatform;
        String voiceParam;
        String voiceUrl;
        List<String> tags;
        boolean status = true;
        String createTime;
        transient double pitch;
    }

    static final class Task {
        long id;
        Long seq;
        Long seqFaceFusion;
        String type;
        boolean status = true;
        String taskStatus;
        int digitalHumanId;
        Long voiceId;
        Long txtId;
        Long aiVideoId;
        String custom;
        Long createTime;
        Long taskEndTime;
        Long updateTime;
        long accountId;
        String request;
        String response;
        Long headSeq;
        Long headSeqFaceFusion;
        Long expectedSeconds;
        transient Long zenviRenId;
        transient String voiceUrl;
        transient String captionUrl;
        transient List<String> imgs;
        transient Long faceVideoId;
        transient Long modelVideoId;
        transient Long videoId;
        transient Integer templateId;
        transient String voicePlatform;
        transient long chargedCredits;
        transient Entitlement chargedEntitlement;
        transient String text;
        transient String resultVideoUrl;
        transient long queuedAt;
    }

    static final class CloneVoice {
        long id;
        long accountId;
        Long createTime;
        Long updateTime;
        Boolean status = true;
        Long voiceDurationSecond;
        String voiceName;
        String voiceSampleUrl;
        String voiceStatus;
        String voiceUrl;
        transient double pitch;
    }

    static final class CloneVideo {
        long id;
        long accountId;
        Long createTime;
        Long updateTime;
        Boolean status = true;
        Boolean deleted = false;
        Integer retryCount = 0;
        String videoUrl;
        String videoStatus;
        String videoSampleUrl;
        String videoCoverUrl;
        Long voiceId;
        String voiceName;
        String voicePlatform;
        String voiceSampleUrl;
        String voiceStatus;
        transient Long width;
        transient Long height;
        transient Long durationMs;
    }

    static final class TtsTask {
        long id;
        String shaId;
        String taskStatus;
        String taskType = "voiceText";
        String text;
        Long voiceId;
        String voiceUrl;
        String targetVoiceUrl;
        Long targetVoiceDurationSecond;
        transient long accountId;
        transient String voicePlatform;
    }

    static final class CloneTask {
        long id;
        long accountId;
        Long consumedCreditCount;
        Long createTime;
        Long updateTime;
        Long initTime;
        Long submitTime;
        Long responseTime;
        Long seq;
        String taskStatus;
        String taskType = "videoGen";
        String text;
        Long videoId;
        String videoUrl;
        String videoCoverUrl;
        Long voiceId;
        String voiceName;
        String voicePlatform;
        String voiceUrl;
        Long voiceTaskId;
        String targetVoiceUrl;
        Long targetVoiceDurationSecond;
        String targetVideoUrl;
        Long targetVideoDurationSecond;
    }

    static final class Product {
        long id;
        String name;
        String type;
        String groupType;
        Integer price;
        Integer count;
        Integer days;
        String description;
        String extra;
        String licenceType;
        Integer licenceCount;
    }

    static final class Order {
        long id;
        String orderStatus;
        String payType;
        String subPayType;
        Integer orderAmount;
        Integer payAmount;
        long productId;
        String productName;
        String productType;
        String productGroupType;
        Integer count;
        Integer days;
        String tradeId;
        Long payTime;
        String appId;
        Long createTime;
        Long updateTime;
        long accountId;
        Long aiVideoId;
        String aiVideoPlatformCoverUrl;
        Integer digitalHumanId;
        String digitalHumanName;
    }

    static final class Licence {
        long id;
        long accountId;
        String licenceCode;
        String type;
        String status;
        Integer digitalHumanId;
        String digitalHumanTitle;
        String digitalHumanCover;
        Integer validDay;
        Integer count;
        Long startTime;
        Long endTime;
        Long exchangeTime;
        Long createTime;
        Long updateTime;
        String nickName;
        String avatar;
        String mobile;
        transient Long usedBy;
        transient Long orderId;
    }

    static final class Entitlement {
        long id;
        long accountId;
        int digitalHumanId;
        Long totalCount;
        Long usedCount;
        Long endTime;
        Long createTime;
    }

    static final class Binding {
        long id;
        String categoryId;
        String platformCoverUrl;
        String title;
        transient long accountId;
    }

    static final class ZenviRen {
        long id;
        String content;
        boolean used;
        Integer digitalHumanId;
        Long createTime;
        transient long accountId;
    }

    static final class CreditRecord {
        long id;
        long accountId;
        String action;
        Long count;
        String creditType = "videoHumanCredit";
        String reason;
        Long orderId;
        Long taskId;
        String licenceCode;
        Long createTime;
    }

    static final class DigitalHuman {
        int id;
        String name;
        String type;
        String txtCategoryId;
        String cover;
        boolean creditBilled;
    }

    private static final class SmsCode {
        String code;
        String channel;
        long expires;
    }

    // ---- state ----

    final Gson gson = new Gson();
    final String base;
    final Path files;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;
    private final double creditPerSecond;
    private final long smsCodeMillis;
    private final String miniProgram;
    private final List<String> promoters = new ArrayList<>();
    /** How long a submitted task waits in the queue, then renders (seed.json); a test may shorten them. */
    public volatile long queueMillis;
    public volatile long renderMillis;
    private final JsonObject configs;
    private final JsonArray releases;
    private final Map<String, String> dictionary = new HashMap<>();

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> smsSent = new HashMap<>();
    final Map<Integer, DigitalHuman> digitalHumans = new LinkedHashMap<>();
    final Map<Long, AiVideo> aiVideos = new LinkedHashMap<>();
    final Map<Long, Material> materials = new LinkedHashMap<>();
    final Map<Long, CustomVoice> customVoices = new LinkedHashMap<>();
    final Map<Long, Product> products = new LinkedHashMap<>();
    final List<Map<String, String>> payTypes = new ArrayList<>();
    final Map<Long, Task> tasks = new LinkedHashMap<>();
    final Map<Long, CloneVoice> cloneVoices = new LinkedHashMap<>();
    final Map<Long, CloneVideo> cloneVideos = new LinkedHashMap<>();
    final Map<Long, TtsTask> ttsTasks = new LinkedHashMap<>();
    final Map<Long, CloneTask> cloneTasks = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<String, Licence> licences = new LinkedHashMap<>();
    final List<Entitlement> entitlements = new ArrayList<>();
    final List<Binding> bindings = new ArrayList<>();
    final Map<Long, ZenviRen> zenviRens = new LinkedHashMap<>();
    final List<CreditRecord> creditRecords = new ArrayList<>();
    private final Map<String, String> preVoices = new HashMap<>();
    private final Map<String, Integer> activations = new HashMap<>();
    private long videoSeq;
    private long faceFusionSeq;
    private long cloneSeq;

    /**
     * Loads the seed (JSON text with {base} standing for the server's address) and makes the media it names
     * under the files folder: covers, voice samples, pages, and the shipped files read through mediaSource.
     */
    BackendState(String seedJson, String base, Path files, MediaSource mediaSource) throws IOException {
        this.base = base;
        this.files = files;
        JsonObject seed = JsonParser.parseString(seedJson.replace("{base}", base)).getAsJsonObject();
        creditPerSecond = seed.get("creditPerSecond").getAsDouble();
        smsCodeMillis = seed.get("smsCodeMinutes").getAsLong() * 60_000L;
        miniProgram = seed.get("wechatMiniProgram").getAsString();
        seed.getAsJsonArray("promoters").forEach(e -> promoters.add(e.getAsString()));
        queueMillis = seed.get("taskQueueSeconds").getAsLong() * 1000;
        renderMillis = seed.get("taskRenderSeconds").getAsLong() * 1000;
        configs = seed.getAsJsonObject("configs");
        releases = seed.getAsJsonArray("releases");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("dictionary").entrySet()) {
            dictionary.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("images")) {
            JsonObject o = e.getAsJsonObject();
            write(o.get("path").getAsString(), Media.cover(o.get("color").getAsString(), o.get("width").getAsInt(),
                    o.get("height").getAsInt(), o.get("figure").getAsBoolean()));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            write(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement e : seed.getAsJsonArray("digitalHumans")) {
            DigitalHuman d = gson.fromJson(e, DigitalHuman.class);
            digitalHumans.put(d.id, d);
        }
        for (JsonElement e : seed.getAsJsonArray("aiVideos")) {
            JsonObject o = e.getAsJsonObject();
            AiVideo v = gson.fromJson(o, AiVideo.class);
            String video = o.get("video").getAsString();
            if (!Files.exists(files.resolve(video))) {
                write(video, mediaSource.read(video));
            }
            v.platformVideoUrl = url(video);
            v.videoUrl = v.platformVideoUrl;
            v.videoId = v.id;
            v.platformCoverUrl = url(write("covers/ai" + v.id + ".png", Media.cover(o.get("color").getAsString(), 360, 640, true)));
            aiVideos.put(v.id, v);
        }
        for (JsonElement e : seed.getAsJsonArray("voiceMaterials")) {
            JsonObject o = e.getAsJsonObject();
            Material m = new Material();
            m.id = o.get("id").getAsLong();
            m.type = "voice";
            m.categroyId = o.get("categroyId").getAsString();
            m.digitalHumanId = 0;
            m.pitch = o.get("pitch").getAsDouble();
            m.title = o.get("title").getAsString();
            m.content = url(write("voices/" + m.id + ".wav", Media.speak(o.get("sample").getAsString(), m.pitch)));
            m.extData = materialExt(m.title, m.content);
            m.createTime = System.currentTimeMillis();
            materials.put(m.id, m);
        }
        for (JsonElement e : seed.getAsJsonArray("txtMaterials")) {
            JsonObject o = e.getAsJsonObject();
            Material m = new Material();
            m.id = o.get("id").getAsLong();
            m.type = "txt";
            m.categroyId = o.get("categroyId").getAsString();
            m.digitalHumanId = 0;
            m.title = o.get("title").getAsString();
            m.content = o.get("content").getAsString();
            m.extData = materialExt(m.title, m.content);
            m.createTime = System.currentTimeMillis();
            materials.put(m.id, m);
        }
        for (JsonElement e : seed.getAsJsonArray("customVoices")) {
            JsonObject o = e.getAsJsonObject();
            CustomVoice v = gson.fromJson(o, CustomVoice.class);
            v.pitch = o.get("pitch").getAsDouble();
            v.voiceUrl = url(write("voices/" + v.id + ".wav", Media.speak(o.get("sample").getAsString(), v.pitch)));
            v.createTime = String.valueOf(System.currentTimeMillis());
            customVoices.put(v.id, v);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = gson.fromJson(o, Product.class);
            products.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("payTypes")) {
            Map<String, String> t = new LinkedHashMap<>();
            t.put("payType", e.getAsJsonObject().get("payType").getAsString());
            t.put("subPayType", e.getAsJsonObject().get("subPayType").getAsString());
            payTypes.add(t);
        }
    }

    /** Where the shipped media (stubs/backend/media/...) are read from. */
    interface MediaSource {
        byte[] read(String relativePath) throws IOException;
    }

    // ---- files ----

    String url(String relativePath) {
        return base + "/files/" + relativePath;
    }

    String write(String relativePath, byte[] data) throws IOException {
        Path p = safe(relativePath);
        Files.createDirectories(p.getParent());
        Files.write(p, data);
        return relativePath;
    }

    /** The file a URL of this server names, or null when the URL is not one of its files or the file is gone. */
    Path heldFile(String url) {
        String prefix = base + "/files/";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        try {
            Path p = safe(url.substring(prefix.length()));
            return Files.isRegularFile(p) ? p : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    Path safe(String relativePath) {
        Path p = files.resolve(relativePath).normalize();
        if (!p.startsWith(files) || p.equals(files)) {
            throw new IllegalArgumentException("bad path " + relativePath);
        }
        return p;
    }

    private String materialExt(String title, String content) {
        JsonObject ext = new JsonObject();
        ext.addProperty("title", title);
        ext.addProperty("content", content);
        ext.addProperty("text", content);
        return ext.toString();
    }

    private long newId() {
        return ++nextId;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private static Refusal refuse(String message) {
        return new Refusal(REFUSED, message);
    }

    // ---- accounts and sign-in ----

    /** The account a token belongs to; refused with errCode 400 when the token is missing or unknown. */
    public synchronized Account accountFor(String token) {
        Long id = token == null || token.isEmpty() ? null : tokens.get(token);
        Account a = id == null ? null : accounts.get(id);
        if (a == null) {
            throw new Refusal(LOGIN_EXPIRED, "登录信息失效，请重新登录");
        }
        return a;
    }

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /** Makes a 6-digit code for the number and hands it to the SMS gateway, which here is the console. */
    public synchronized void sendSmsCode(String mobile, String channel) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            throw refuse("请输入正确的手机号");
        }
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.channel = channel;
        c.expires = now() + smsCodeMillis;
        smsCodes.put(mobile, c);
        smsSent.put(mobile, c.code);
        System.out.println("[backend SMS] to " + mobile + " (" + channel + "): your code is " + c.code
                + ", valid " + smsCodeMillis / 60_000 + " minutes");
    }

    /** The last code the SMS gateway sent to this number (what the phone's inbox would show), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsSent.get(mobile);
    }

    public synchronized Map<String, Object> login(JsonObject p) {
        String type = str(p, "loginType");
        String mobile = str(p, "mobile");
        if (!"sms".equals(type)) {
            // One-key login tokens come from a carrier service this server cannot ask.
            throw refuse("一键登录不可用，请使用短信验证码登录");
        }
        SmsCode c = mobile == null ? null : smsCodes.get(mobile);
        String code = str(p, "code");
        String smsChannel = str(p, "smsChannel");
        if (c == null || c.expires < now() || code == null || !c.code.equals(code.trim())
                || (smsChannel != null && c.channel != null && !smsChannel.equals(c.channel))) {
            throw refuse("验证码错误或已过期");
        }
        smsCodes.remove(mobile);
        Account a = null;
        for (Account x : accounts.values()) {
            if (mobile.equals(x.mobile)) {
                a = x;
            }
        }
        if (a == null) {
            a = new Account();
            a.id = newId();
            a.mobile = mobile;
            a.nickName = "用户" + mobile.substring(mobile.length() - 4);
            a.avatar = "";
            a.kol = promoters.contains(mobile);
            accounts.put(a.id, a);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("account", accountInfo(a));
        out.put("auth", token);
        return out;
    }

    public synchronized Map<String, Object> accountInfo(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("nickName", a.nickName);
        m.put("avatar", a.avatar);
        m.put("admin", a.admin);
        m.put("kol", a.kol);
        return m;
    }

    public synchronized void modifyAccount(Account a, JsonObject p) {
        String nick = str(p, "nickName");
        String avatar = str(p, "avatar");
        if (nick != null) {
            nick = nick.trim();
            if (nick.isEmpty() || nick.length() > 20) {
                throw refuse("昵称长度为 1 到 20 个字");
            }
            a.nickName = nick;
        }
        if (avatar != null) {
            a.avatar = avatar;
        }
    }

    /** Deletes the account and all that is its own; its tokens stop working. */
    public synchronized void deleteAccount(Account a) {
        accounts.remove(a.id);
        tokens.values().removeIf(id -> id == a.id);
        tasks.values().removeIf(t -> t.accountId == a.id);
        cloneTasks.values().removeIf(t -> t.accountId == a.id);
        ttsTasks.values().removeIf(t -> t.accountId == a.id);
        cloneVideos.values().removeIf(v -> v.accountId == a.id);
        cloneVoices.values().removeIf(v -> v.accountId == a.id);
        zenviRens.values().removeIf(z -> z.accountId == a.id);
        entitlements.removeIf(e -> e.accountId == a.id);
        bindings.removeIf(b -> b.accountId == a.id);
        aiVideos.values().removeIf(v -> v.ownerId != null && v.ownerId == a.id);
    }

    /** Counts app installs per device (the first-start report). */
    public synchronized void activate(String deviceId) {
        activations.merge(deviceId == null ? "" : deviceId, 1, Integer::sum);
    }

    // ---- config ----

    /** The config entries for the asked codes; update codes answer a release newer than the asking app, if any. */
    public synchronized Map<String, Object> configs(String codes, String appVersion) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (codes == null) {
            return out;
        }
        for (String code : codes.split(",")) {
            code = code.trim();
            if (code.equals("407010") || code.equals("407011")) {
                JsonArray newer = new JsonArray();
                long have = versionCode(appVersion);
                JsonObject best = null;
                for (JsonElement e : releases) {
                    JsonObject r = e.getAsJsonObject();
                    // offered only when it is newer than the asking app and its package is here to download
                    if (r.get("versionCode").getAsLong() > have && heldFile(r.get("url").getAsString()) != null
                            && (best == null || r.get("versionCode").getAsLong() > best.get("versionCode").getAsLong())) {
                        best = r;
                    }
                }
                if (best != null) {
                    newer.add(best);
                }
                out.put(code, configEntry(code, 1, newer));
            } else if (configs.has(code)) {
                JsonObject c = configs.getAsJsonObject(code);
                out.put(code, configEntry(code, c.get("configVersion").getAsInt(), c.getAsJsonArray("paramValue")));
            }
        }
        return out;
    }

    private static Map<String, Object> configEntry(String code, int version, JsonArray value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("paramCode", code);
        m.put("configVersion", version);
        m.put("paramValue", value);
        return m;
    }

    private static final Pattern VERSION_CODE = Pattern.compile("\\((\\d+)\\)");

    /** The app sends its version as "name(code)". */
    static long versionCode(String appVersion) {
        Matcher m = VERSION_CODE.matcher(appVersion == null ? "" : appVersion);
        return m.find() ? Long.parseLong(m.group(1)) : Long.MAX_VALUE;
    }

    // ---- catalogue ----

    public synchronized Map<String, Object> aiVideoPage(int current, String type, String subtype, String catId, int size) {
        List<AiVideo> list = new ArrayList<>();
        for (AiVideo v : aiVideos.values()) {
            if (v.ownerId == null && eqOrEmpty(type, v.type) && eqOrEmpty(subtype, v.subtype) && eqOrEmpty(catId, v.categroyId)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingInt((AiVideo v) -> -v.top).thenComparingInt(v -> v.sortValue).thenComparingLong(v -> v.id));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageData", page(list, current, size));
        return out;
    }

    private static boolean eqOrEmpty(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    public synchronized Map<String, Object> materialPage(int current, Integer digitalHumanId, String type, int size, String categoryId) {
        List<Material> list = new ArrayList<>();
        for (Material m : materials.values()) {
            if (eqOrEmpty(type, m.type) && eqOrEmpty(categoryId, m.categroyId)
                    && (digitalHumanId == null || digitalHumanId <= 0 || m.digitalHumanId == null || m.digitalHumanId == 0
                    || m.digitalHumanId.equals(digitalHumanId))) {
                list.add(m);
            }
        }
        return page(list, current, size);
    }

    public synchronized List<CustomVoice> customVoices(String tag) {
        List<CustomVoice> list = new ArrayList<>();
        for (CustomVoice v : customVoices.values()) {
            if (tag == null || tag.isEmpty() || (v.tags != null && v.tags.contains(tag))) {
                list.add(v);
            }
        }
        return list;
    }

    /** An audition of a text in a voice: the copy saved for it, or the text spoken in that voice. */
    public synchronized Map<String, Object> audition(JsonObject p) throws IOException {
        String txt = str(p, "txt");
        Long voiceId = lng(p, "voiceId");
        if (txt == null || txt.trim().isEmpty()) {
            throw refuse("文案不能为空");
        }
        double pitch = voicePitch(voiceId);
        String key = intg(p, "digitalHumanId") + "|" + voiceId + "|" + txt;
        String url = preVoices.get(key);
        if (url == null || heldFile(url) == null) {
            url = url(write("audition/" + sha1(key) + ".wav", Media.speak(txt, pitch)));
            preVoices.put(key, url);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("platformVoiceUrl", url);
        return out;
    }

    public synchronized void savePreVoice(JsonObject p) {
        String voiceUrl = str(p, "voiceUrl");
        if (voiceUrl == null || voiceUrl.isEmpty()) {
            throw refuse("声音地址不能为空");
        }
        preVoices.put(intg(p, "digitalHumanId") + "|" + lng(p, "voiceId") + "|" + str(p, "txt"), voiceUrl);
    }

    private double voicePitch(Long voiceId) {
        if (voiceId != null) {
            Material m = materials.get(voiceId);
            if (m != null && m.pitch > 0) {
                return m.pitch;
            }
            CustomVoice c = customVoices.get(voiceId);
            if (c != null) {
                return c.pitch;
            }
            CloneVoice v = cloneVoices.get(voiceId);
            if (v != null) {
                return v.pitch;
            }
        }
        return 200;
    }

    private String voiceTitle(Long voiceId) {
        if (voiceId == null) {
            return null;
        }
        Material m = materials.get(voiceId);
        if (m != null) {
            return m.title;
        }
        CustomVoice c = customVoices.get(voiceId);
        if (c != null) {
            return c.voiceName;
        }
        CloneVoice v = cloneVoices.get(voiceId);
        return v == null ? null : v.voiceName;
    }

    private String voiceSampleUrl(Long voiceId) {
        if (voiceId == null) {
            return null;
        }
        Material m = materials.get(voiceId);
        if (m != null && "voice".equals(m.type)) {
            return m.content;
        }
        CustomVoice c = customVoices.get(voiceId);
        if (c != null) {
            return c.voiceUrl;
        }
        CloneVoice v = cloneVoices.get(voiceId);
        return v == null ? null : v.voiceUrl;
    }

    /** Translates line by line, word by word, with the seed's dictionary; unknown words stay as they are. */
    public synchronized Map<String, Object> translate(String srcText) {
        if (srcText == null) {
            throw refuse("翻译内容不能为空");
        }
        List<String> lines = new ArrayList<>(Arrays.asList(srcText.split("\n", -1)));
        if (lines.size() > 1 && lines.get(lines.size() - 1).isEmpty()) {
            lines.remove(lines.size() - 1);
        }
        List<Map<String, String>> result = new ArrayList<>();
        Pattern word = Pattern.compile("[A-Za-z']+");
        for (String line : lines) {
            Matcher m = word.matcher(line);
            StringBuffer dst = new StringBuffer();
            while (m.find()) {
                String zh = dictionary.get(m.group().toLowerCase());
                m.appendReplacement(dst, Matcher.quoteReplacement(zh != null ? zh : m.group()));
            }
            m.appendTail(dst);
            Map<String, String> r = new LinkedHashMap<>();
            r.put("src", line);
            r.put("dst", dst.toString().replaceAll("(?<=[\\u4e00-\\u9fff]) +(?=[\\u4e00-\\u9fff])", ""));
            result.add(r);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("from", "en");
        out.put("to", "zh");
        out.put("trans_result", result);
        return out;
    }

    // ---- custom texts ----

    public synchronized ZenviRen addZenviRen(Account a, JsonObject p) {
        String content = str(p, "content");
        if (content == null || content.trim().isEmpty()) {
            throw refuse("文案不能为空");
        }
        ZenviRen z = new ZenviRen();
        z.id = newId();
        z.accountId = a.id;
        z.content = content;
        z.digitalHumanId = intg(p, "digitalHumanId");
        z.createTime = now();
        zenviRens.put(z.id, z);
        return z;
    }

    public synchronized Map<String, Object> zenviRenPage(Account a, int pageNo) {
        List<ZenviRen> list = new ArrayList<>();
        for (ZenviRen z : zenviRens.values()) {
            if (z.accountId == a.id) {
                list.add(z);
            }
        }
        Collections.reverse(list);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageData", page(list, pageNo, 10));
        return out;
    }

    // ---- uploads ----

    /** Stores an uploaded file under uploads/ and answers its URL. */
    public synchronized String storeUpload(String folder, String fileName, byte[] data) throws IOException {
        String clean = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (clean.isEmpty() || clean.startsWith(".")) {
            clean = "file" + clean;
        }
        return url(write(folder + "/" + UUID.randomUUID().toString().substring(0, 8) + "-" + clean, data));
    }

    /** The video upload's answer: its URL, a poster, and size and duration read from the MP4. */
    public synchronized Map<String, Object> storeVideo(String fileName, byte[] data) throws IOException {
        long[] info = Media.mp4Info(data);
        if (info == null) {
            throw refuse("请上传 MP4 格式的视频");
        }
        String videoUrl = storeUpload("uploads/video", fileName, data);
        String poster = url(write("uploads/video/" + sha1(videoUrl) + "-poster.png", Media.cover("#3A3F55", 360, 640, false)));
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("duration", info[0]);
        media.put("width", info[1]);
        media.put("height", info[2]);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("videoUrl", videoUrl);
        out.put("poster", poster);
        out.put("videoMediaInfo", media);
        return out;
    }

    /** A file stored where the app names it (path/fileName); answers its URL. */
    public synchronized String storeNamed(String path, String fileName, String partFileName, byte[] data) throws IOException {
        if (fileName == null || fileName.isEmpty()) {
            throw refuse("文件名不能为空");
        }
        String folder = path == null || path.isEmpty() ? "materials" : path.replaceAll("[^A-Za-z0-9/_-]", "_").replaceAll("^/+", "");
        String name = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        int dot = partFileName == null ? -1 : partFileName.lastIndexOf('.');
        if (!name.contains(".") && dot > 0) {
            name += partFileName.substring(dot).replaceAll("[^A-Za-z0-9.]", ""); // keep the file's kind (.wav, .srt)
        }
        try {
            return url(write(folder + "/" + name, data));
        } catch (IllegalArgumentException e) {
            throw refuse("文件路径不合法");
        }
    }

    // ---- digital humans owned ----

    public synchronized Map<String, Object> myDigitalHumans(Account a, int current, int size) {
        List<Entitlement> mine = new ArrayList<>();
        for (Entitlement e : entitlements) {
            if (e.accountId == a.id) {
                mine.add(e);
            }
        }
        List<Binding> bound = new ArrayList<>();
        for (Binding b : bindings) {
            if (b.accountId == a.id) {
                bound.add(b);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("accountDigitalHumanDtoPage", page(mine, current, size));
        out.put("aiVideoDtoList", bound);
        return out;
    }

    /** Chooses a figure (aiVideo) for a digital human the account owns. */
    public synchronized void lockFigure(Account a, int digitalHumanId, long aiVideoId) {
        AiVideo v = aiVideos.get(aiVideoId);
        if (v == null || (v.ownerId != null && v.ownerId != a.id) || !String.valueOf(digitalHumanId).equals(v.categroyId)) {
            throw refuse("形象不存在");
        }
        if (validEntitlement(a, digitalHumanId) == null) {
            throw refuse("请先解锁该数字人");
        }
        bindings.removeIf(b -> b.accountId == a.id && b.categoryId.equals(String.valueOf(digitalHumanId)));
        Binding b = new Binding();
        b.id = v.id;
        b.accountId = a.id;
        b.categoryId = String.valueOf(digitalHumanId);
        b.platformCoverUrl = v.platformCoverUrl;
        b.title = v.title;
        bindings.add(b);
    }

    /** A record of the account for this digital human (or for all, -1) that is not expired and not used up. */
    private Entitlement validEntitlement(Account a, int digitalHumanId) {
        Entitlement best = null;
        for (Entitlement e : entitlements) {
            if (e.accountId == a.id && (e.digitalHumanId == digitalHumanId || e.digitalHumanId == -1)
                    && (e.endTime == null || e.endTime > now())
                    && (e.totalCount == null || e.totalCount == 0 || e.usedCount < e.totalCount)) {
                if (best == null || (best.digitalHumanId == -1 && e.digitalHumanId != -1)) {
                    best = e;
                }
            }
        }
        return best;
    }

    void grantDigitalHuman(long accountId, int digitalHumanId, int count, int days) {
        Entitlement e = new Entitlement();
        e.id = newId();
        e.accountId = accountId;
        e.digitalHumanId = digitalHumanId;
        e.totalCount = (long) count;
        e.usedCount = 0L;
        e.createTime = now();
        e.endTime = days > 0 ? now() + days * DAY : null;
        entitlements.add(e);
    }

    // ---- custom-photo figures ----

    public synchronized AiVideo createCustomAiVideo(Account a, JsonObject p) {
        String cover = str(p, "platformCoverUrl");
        String cat = str(p, "categroyId");
        if (cover == null || heldFile(cover) == null) {
            throw refuse("请先上传照片");
        }
        DigitalHuman d = cat == null ? null : digitalHumans.get(parseInt(cat));
        if (d == null) {
            throw refuse("数字人不存在");
        }
        AiVideo v = new AiVideo();
        v.id = newId();
        v.ownerId = a.id;
        v.type = "customPhoto";
        v.subtype = "";
        v.categroyId = cat;
        v.categroyName = d.name;
        v.title = str(p, "title") != null ? str(p, "title") : d.name;
        v.txt = str(p, "txt");
        v.platformCoverUrl = cover;
        v.cpuModelStatus = "cpuModeling";
        v.videoId = v.id;
        v.sortValue = (int) (v.id % 100000);
        aiVideos.put(v.id, v);
        return v;
    }

    public synchronized List<AiVideo> customAiVideos(Account a, long digitalHumanId) {
        List<AiVideo> list = new ArrayList<>();
        for (AiVideo v : aiVideos.values()) {
            if (v.ownerId != null && v.ownerId == a.id && String.valueOf(digitalHumanId).equals(v.categroyId)) {
                // face modelling of a photo ends at the next query: success while the photo is held
                if ("cpuModeling".equals(v.cpuModelStatus)) {
                    v.cpuModelStatus = heldFile(v.platformCoverUrl) != null ? "cpuModelSuccess" : "cpuModelFail";
                }
                list.add(v);
            }
        }
        Collections.reverse(list);
        return list;
    }

    public synchronized void removeCustomAiVideo(Account a, JsonObject p) {
        Long id = lng(p, "id");
        AiVideo v = id == null ? null : aiVideos.get(id);
        if (v == null || v.ownerId == null || v.ownerId != a.id) {
            throw refuse("形象不存在");
        }
        aiVideos.remove(id);
    }

    // ---- template video tasks ----

    public synchronized Task submitTask(Account a, JsonObject p) {
        advance();
        String status = str(p, "status");
        if (!"draft".equals(status) && !"init".equals(status)) {
            throw refuse("不支持的任务状态");
        }
        Integer dhId = intg(p, "digitalHumanId");
        if (dhId == null || !digitalHumans.containsKey(dhId)) {
            throw refuse("数字人不存在");
        }
        Long taskId = lng(p, "taskId");
        Task t;
        if (taskId != null) {
            t = ownTask(a, taskId);
            if (!"draft".equals(t.taskStatus) && !"fail".equals(t.taskStatus)) {
                throw refuse("任务已提交，不能修改");
            }
        } else {
            t = new Task();
            t.id = newId();
            t.accountId = a.id;
            t.createTime = now();
        }
        t.digitalHumanId = dhId;
        t.voiceId = lng(p, "voiceId");
        t.txtId = lng(p, "txtId");
        t.zenviRenId = lng(p, "zenviRenId");
        t.voiceUrl = str(p, "voiceUrl");
        t.captionUrl = str(p, "captionUrl");
        t.voicePlatform = str(p, "voicePlatform");
        t.faceVideoId = lng(p, "faceFusionFaceVideoId");
        t.modelVideoId = lng(p, "faceFusionModelVideoId");
        t.videoId = lng(p, "videoId");
        t.templateId = intg(p, "templateId");
        t.imgs = new ArrayList<>();
        if (p.has("imgs") && p.get("imgs").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("imgs")) {
                if (!e.isJsonNull()) {
                    t.imgs.add(e.getAsString());
                }
            }
        }
        t.type = t.modelVideoId != null ? "face_fusion" : "digital_human";
        t.custom = t.zenviRenId != null && zenviRens.containsKey(t.zenviRenId) ? "TXT" : null;
        describe(t);
        t.taskStatus = "draft";
        t.updateTime = now();
        if ("init".equals(status)) {
            start(a, t);
        }
        tasks.put(t.id, t); // a refused submit stores nothing
        return withQueue(t);
    }

    /** Fills the task's request JSON (what the app shows and reopens a draft with) from its inputs. */
    private void describe(Task t) {
        String text = null;
        String title = null;
        // Some screens send a seed text's id as zenviRenId; ids are unique across both kinds.
        Long textId = t.zenviRenId != null && !zenviRens.containsKey(t.zenviRenId) ? t.zenviRenId : t.txtId;
        if (t.zenviRenId != null && zenviRens.containsKey(t.zenviRenId)) {
            text = zenviRens.get(t.zenviRenId).content;
            title = "自定义文案";
        } else if (textId != null && materials.containsKey(textId) && "txt".equals(materials.get(textId).type)) {
            text = materials.get(textId).content;
            title = materials.get(textId).title;
        }
        t.text = text;
        AiVideo figure = null;
        Binding bound = null;
        for (Binding b : bindings) {
            if (b.accountId == t.accountId && b.categoryId.equals(String.valueOf(t.digitalHumanId))) {
                bound = b;
            }
        }
        if (t.videoId != null) {
            figure = aiVideos.get(t.videoId);
        } else if (bound != null) {
            figure = aiVideos.get(bound.id);
        }
        AiVideo face = t.faceVideoId == null ? null : aiVideos.get(t.faceVideoId);
        AiVideo model = t.modelVideoId == null ? null : aiVideos.get(t.modelVideoId);
        t.aiVideoId = model != null ? Long.valueOf(model.id) : figure != null ? Long.valueOf(figure.id) : null;
        JsonObject req = new JsonObject();
        req.addProperty("sourceTxt", text != null ? text : model != null ? model.txt : null);
        req.addProperty("sourceTitle", title != null ? title : model != null ? model.title : null);
        req.addProperty("sourceCover", !t.imgs.isEmpty() ? t.imgs.get(0) : model != null ? model.platformCoverUrl
                : figure != null ? figure.platformCoverUrl : null);
        req.addProperty("sourceVideoUrl", model != null ? model.platformVideoUrl : figure != null ? figure.platformVideoUrl : null);
        req.addProperty("sourceVoiceTitle", voiceTitle(t.voiceId));
        req.addProperty("sourceVoiceUrl", t.voiceUrl != null ? t.voiceUrl : voiceSampleUrl(t.voiceId));
        if (face != null) {
            req.addProperty("faceFusionFaceUrl", face.platformCoverUrl);
            req.addProperty("faceFusionFaceVideoId", face.id);
        }
        if (model != null) {
            req.addProperty("faceFusionModelVideoId", model.id);
        }
        JsonArray imgs = new JsonArray();
        if (!t.imgs.isEmpty()) {
            t.imgs.forEach(imgs::add);
        } else if (figure != null && figure.ownerId != null) {
            imgs.add(figure.platformCoverUrl);
        }
        req.add("userFaceImgs", imgs);
        t.request = req.toString();
        String video = model != null ? model.platformVideoUrl : figure != null ? figure.platformVideoUrl : null;
        if (video == null) {
            // A photo figure has no video of its own: the digital human's template figure stands in.
            for (AiVideo v : aiVideos.values()) {
                if (v.ownerId == null && String.valueOf(t.digitalHumanId).equals(v.categroyId) && v.platformVideoUrl != null) {
                    video = v.platformVideoUrl;
                    break;
                }
            }
        }
        if (video == null) {
            for (AiVideo v : aiVideos.values()) {
                if (v.ownerId == null && v.platformVideoUrl != null) {
                    video = v.platformVideoUrl;
                    break;
                }
            }
        }
        t.resultVideoUrl = video;
    }

    /** Sends a draft to the queue: checks what it needs and charges the account's digital human (and credits). */
    private void start(Account a, Task t) {
        if ("face_fusion".equals(t.type)) {
            if (t.faceVideoId == null || !aiVideos.containsKey(t.faceVideoId)) {
                throw refuse("请选择换脸形象");
            }
        } else if (t.text == null || t.text.trim().isEmpty()) {
            throw refuse("请选择文案");
        }
        Entitlement e = validEntitlement(a, t.digitalHumanId);
        if (e == null) {
            throw refuse("该数字人未解锁或次数已用完");
        }
        DigitalHuman d = digitalHumans.get(t.digitalHumanId);
        long cost = 0;
        if (d.creditBilled) {
            // the same whole seconds the spoken text's audio has (what queryCreditBySecond was asked with)
            cost = creditFor(Media.wavSeconds(Media.speak(t.text, voicePitch(t.voiceId))));
            if (a.credits < cost) {
                throw refuse("算力不足，请先购买算力");
            }
        }
        e.usedCount++;
        t.chargedEntitlement = e;
        if (cost > 0) {
            changeCredits(a, -cost, "creditConsume", null, t.id, null);
            t.chargedCredits = cost;
        }
        if (t.zenviRenId != null && zenviRens.containsKey(t.zenviRenId)) {
            zenviRens.get(t.zenviRenId).used = true;
        }
        t.taskStatus = "init";
        if ("face_fusion".equals(t.type)) {
            t.seqFaceFusion = ++faceFusionSeq % 10000;
            t.seq = null;
        } else {
            t.seq = ++videoSeq % 10000;
            t.seqFaceFusion = null;
        }
        t.expectedSeconds = 30 + (long) Math.ceil(Media.speechSeconds(t.text) * 2);
        t.response = null;
        t.updateTime = now();
        t.queuedAt = t.updateTime;
    }

    private void refund(Task t) {
        if (t.chargedEntitlement != null && t.chargedEntitlement.usedCount > 0) {
            t.chargedEntitlement.usedCount--;
        }
        t.chargedEntitlement = null;
        Account a = accounts.get(t.accountId);
        if (t.chargedCredits > 0 && a != null) {
            changeCredits(a, t.chargedCredits, "creditCompensate", null, t.id, null);
        }
        t.chargedCredits = 0;
    }

    private Task ownTask(Account a, long id) {
        Task t = tasks.get(id);
        if (t == null || t.accountId != a.id || "loss".equals(t.taskStatus)) {
            throw new Refusal(NOT_FOUND, "任务不存在");
        }
        return t;
    }

    public synchronized void confirmTask(Account a, long id, String status) {
        advance();
        Task t = ownTask(a, id);
        if ("init".equals(status)) {
            if ("init".equals(t.taskStatus)) {
                return; // the app confirms "init" after submitting the task as "init": already queued
            }
            if (!"draft".equals(t.taskStatus) && !"fail".equals(t.taskStatus)) {
                throw refuse("任务已提交");
            }
            start(a, t);
        } else if ("loss".equals(status)) {
            if ("init".equals(t.taskStatus)) {
                refund(t);
            } else if ("submit".equals(t.taskStatus)) {
                throw refuse("视频合成中，暂不能删除");
            }
            t.taskStatus = "loss";
            t.updateTime = now();
        } else {
            throw refuse("不支持的任务状态");
        }
    }

    public synchronized void cancelTask(Account a, long id) {
        advance();
        Task t = ownTask(a, id);
        if (!"init".equals(t.taskStatus)) {
            throw new Refusal(NOT_QUEUED, "submit".equals(t.taskStatus) ? "视频已开始合成，无法取消" : "任务不在排队中");
        }
        refund(t);
        t.taskStatus = "draft";
        t.seq = null;
        t.seqFaceFusion = null;
        t.updateTime = now();
    }

    /** The app's poll: the task as it is now. */
    public synchronized Task pollTask(Account a, long id) {
        advance();
        return withQueue(ownTask(a, id));
    }

    /**
     * Brings every task in progress to the state its submission time gives, as a render queue would: queued
     * ("init") for queueMillis, then rendering ("submit") for renderMillis, then done ("ending", or "fail" where
     * the video it names is not held here). Clone tasks the same.
     */
    private void advance() {
        long now = now();
        for (Task t : tasks.values()) {
            long rendering = t.queuedAt + queueMillis;
            if ("init".equals(t.taskStatus) && now >= rendering) {
                t.taskStatus = "submit";
                t.updateTime = rendering;
            }
            if ("submit".equals(t.taskStatus) && now >= rendering + renderMillis) {
                JsonObject res = new JsonObject();
                if (t.resultVideoUrl != null && heldFile(t.resultVideoUrl) != null) {
                    t.taskStatus = "ending";
                    res.addProperty("videoUrl", t.resultVideoUrl);
                    res.addProperty("msg", "合成成功");
                } else {
                    t.taskStatus = "fail";
                    res.addProperty("msg", "视频素材不存在，合成失败");
                    refund(t);
                }
                t.response = res.toString();
                t.taskEndTime = rendering + renderMillis;
                t.updateTime = t.taskEndTime;
            }
        }
        for (CloneTask t : cloneTasks.values()) {
            if (!"init".equals(t.taskStatus) && !"submit".equals(t.taskStatus)) {
                continue;
            }
            long rendering = t.initTime + queueMillis;
            if ("init".equals(t.taskStatus) && now >= rendering) {
                t.taskStatus = "submit";
                t.submitTime = rendering;
                t.updateTime = rendering;
            }
            if ("submit".equals(t.taskStatus) && now >= rendering + renderMillis) {
                if (heldFile(t.videoUrl) != null) {
                    JsonObject res = new JsonObject();
                    res.addProperty("videoUrl", t.videoUrl);
                    res.addProperty("msg", "合成成功");
                    t.targetVideoUrl = res.toString();
                    t.targetVideoDurationSecond = t.targetVoiceDurationSecond;
                    t.taskStatus = "ending";
                } else {
                    t.taskStatus = "fail";
                    refundClone(accounts.get(t.accountId), t);
                }
                t.responseTime = rendering + renderMillis;
                t.updateTime = t.responseTime;
            }
        }
    }

    /** The queue heads; a queued task's own is its seq less the tasks (of any account) submitted before it and still queued. */
    private Task withQueue(Task t) {
        t.headSeq = head(false);
        t.headSeqFaceFusion = head(true);
        if ("init".equals(t.taskStatus)) {
            boolean faceFusion = "face_fusion".equals(t.type);
            long ahead = 0;
            for (Task u : tasks.values()) {
                if ("init".equals(u.taskStatus) && "face_fusion".equals(u.type) == faceFusion && u.queuedAt < t.queuedAt) {
                    ahead++;
                }
            }
            if (faceFusion) {
                t.headSeqFaceFusion = (t.seqFaceFusion + 10000 - ahead) % 10000;
            } else {
                t.headSeq = (t.seq + 10000 - ahead) % 10000;
            }
        }
        return t;
    }

    private long head(boolean faceFusion) {
        Long min = null;
        for (Task t : tasks.values()) {
            if ("init".equals(t.taskStatus) && "face_fusion".equals(t.type) == faceFusion) {
                Long s = faceFusion ? t.seqFaceFusion : t.seq;
                if (s != null && (min == null || s < min)) {
                    min = s;
                }
            }
        }
        return min != null ? min : (faceFusion ? faceFusionSeq : videoSeq) % 10000;
    }

    public synchronized Map<String, Object> taskPage(Account a, int current, String taskStatus, String notTaskStatus) {
        advance();
        List<Task> list = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.accountId == a.id && statusMatches(t.taskStatus, taskStatus, notTaskStatus)) {
                list.add(withQueue(t));
            }
        }
        list.sort(Comparator.comparingLong((Task t) -> t.updateTime).reversed());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageData", page(list, current, 10));
        out.put("headSeq", head(false));
        out.put("headSeqFaceFusion", head(true));
        return out;
    }

    /** Lists hold what the filters ask for; deleted entries ("loss", "delete") only when asked by name. */
    private static boolean statusMatches(String status, String in, String notIn) {
        if (in != null && !in.isEmpty()) {
            return Arrays.asList(in.split(",")).contains(status);
        }
        if ("loss".equals(status) || "delete".equals(status)) {
            return false;
        }
        return notIn == null || notIn.isEmpty() || !Arrays.asList(notIn.split(",")).contains(status);
    }

    public synchronized Map<String, Object> queueLengths() {
        advance();
        int video = 0;
        int face = 0;
        for (Task t : tasks.values()) {
            if ("init".equals(t.taskStatus) || "submit".equals(t.taskStatus)) {
                if ("face_fusion".equals(t.type)) {
                    face++;
                } else {
                    video++;
                }
            }
        }
        for (CloneTask t : cloneTasks.values()) {
            if ("init".equals(t.taskStatus) || "submit".equals(t.taskStatus)) {
                video++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("queueLen", video);
        out.put("musicVideoQueueLen", face);
        return out;
    }

    // ---- cloning: voice, video, binding ----

    public synchronized CloneVoice createCloneVoice(Account a, JsonObject p) throws IOException {
        String url = str(p, "voiceUrl");
        Path file = heldFile(url);
        if (file == null) {
            throw refuse("请先上传声音文件");
        }
        CloneVoice v = new CloneVoice();
        v.id = newId();
        v.accountId = a.id;
        v.voiceUrl = url;
        v.voiceName = str(p, "voiceName") != null ? str(p, "voiceName") : "我的声音" + (v.id % 1000);
        v.voiceStatus = "init";
        v.voiceDurationSecond = Media.wavSeconds(Files.readAllBytes(file));
        v.pitch = 110 + (v.id % 8) * 18;
        v.createTime = now();
        v.updateTime = v.createTime;
        cloneVoices.put(v.id, v);
        return v;
    }

    public synchronized CloneVideo createCloneVideo(Account a, JsonObject p) {
        String url = str(p, "videoUrl");
        if (heldFile(url) == null) {
            throw refuse("请先上传视频文件");
        }
        CloneVideo v = new CloneVideo();
        v.id = newId();
        v.accountId = a.id;
        v.videoUrl = url;
        v.videoStatus = "init";
        v.width = lng(p, "videoWidth");
        v.height = lng(p, "videoHeight");
        v.durationMs = lng(p, "videoDurationMilliSecond");
        v.createTime = now();
        v.updateTime = v.createTime;
        cloneVideos.put(v.id, v);
        return v;
    }

    private CloneVideo ownVideo(Account a, long id) {
        CloneVideo v = cloneVideos.get(id);
        if (v == null || v.accountId != a.id) {
            throw new Refusal(NOT_FOUND, "视频不存在");
        }
        return v;
    }

    private CloneVoice ownVoice(Account a, long id) {
        CloneVoice v = cloneVoices.get(id);
        if (v == null || v.accountId != a.id) {
            throw new Refusal(NOT_FOUND, "声音不存在");
        }
        return v;
    }

    /** Ties a video to a voice and starts both: the video's preprocessing and the voice's modelling. */
    public synchronized CloneVideo bind(Account a, long videoId, long voiceId) {
        CloneVideo v = ownVideo(a, videoId);
        CloneVoice voice = ownVoice(a, voiceId);
        v.voiceId = voice.id;
        v.voiceName = voice.voiceName;
        v.voicePlatform = "clone";
        if (!"preProcessSuccess".equals(v.videoStatus)) {
            v.videoStatus = "preProcessing";
        }
        if (!"modelSuccess".equals(voice.voiceStatus)) {
            voice.voiceStatus = "modeling";
            voice.updateTime = now();
        }
        v.voiceStatus = voice.voiceStatus;
        v.updateTime = now();
        return v;
    }

    /** The app's poll of a clone: preprocessing and modelling each move one step per query. */
    public synchronized CloneVideo pollCloneVideo(Account a, long videoId) {
        CloneVideo v = ownVideo(a, videoId);
        if ("preProcessing".equals(v.videoStatus)) {
            if (heldFile(v.videoUrl) != null) {
                v.videoStatus = "preProcessSuccess";
                v.videoSampleUrl = v.videoUrl;
                v.videoCoverUrl = posterOf(v.videoUrl);
            } else {
                v.videoStatus = "preProcessFail";
            }
            v.updateTime = now();
        }
        CloneVoice voice = v.voiceId == null ? null : cloneVoices.get(v.voiceId);
        if (voice != null) {
            if ("modeling".equals(voice.voiceStatus)) {
                if (heldFile(voice.voiceUrl) != null) {
                    voice.voiceStatus = "modelSuccess";
                    voice.voiceSampleUrl = voice.voiceUrl;
                } else {
                    voice.voiceStatus = "modelFail";
                }
                voice.updateTime = now();
            }
            v.voiceStatus = voice.voiceStatus;
            v.voiceSampleUrl = voice.voiceSampleUrl;
        }
        return v;
    }

    private String posterOf(String videoUrl) {
        String poster = base + "/files/uploads/video/" + sha1(videoUrl) + "-poster.png";
        return heldFile(poster) != null ? poster : null;
    }

    public synchronized List<CloneVoice> modelledVoices(Account a) {
        List<CloneVoice> list = new ArrayList<>();
        for (CloneVoice v : cloneVoices.values()) {
            if (v.accountId == a.id && "modelSuccess".equals(v.voiceStatus)) {
                list.add(v);
            }
        }
        Collections.reverse(list);
        return list;
    }

    // ---- cloned voice speaking a text ----

    public synchronized TtsTask submitTts(Account a, JsonObject p) {
        Long voiceId = lng(p, "voiceId");
        String text = str(p, "text");
        if (text == null || text.trim().isEmpty()) {
            throw refuse("文案不能为空");
        }
        if (voiceId == null || voicePitchKnown(a, voiceId) == null) {
            throw refuse("声音不存在或尚未克隆完成");
        }
        String shaId = sha1(voiceId + "|" + text);
        for (TtsTask done : ttsTasks.values()) {
            // the same text in the same voice was spoken already: its audio is answered again
            if (done.accountId == a.id && done.shaId.equals(shaId) && "ending".equals(done.taskStatus)
                    && heldFile(done.targetVoiceUrl) != null) {
                return done;
            }
        }
        TtsTask t = new TtsTask();
        t.id = newId();
        t.accountId = a.id;
        t.voiceId = voiceId;
        t.text = text;
        t.voiceUrl = voiceSampleUrl(voiceId);
        t.voicePlatform = str(p, "voicePlatform");
        t.shaId = shaId;
        t.taskStatus = "init";
        ttsTasks.put(t.id, t);
        return t;
    }

    private Double voicePitchKnown(Account a, long voiceId) {
        CloneVoice v = cloneVoices.get(voiceId);
        if (v != null) {
            return v.accountId == a.id && "modelSuccess".equals(v.voiceStatus) ? v.pitch : null;
        }
        CustomVoice c = customVoices.get(voiceId);
        if (c != null) {
            return c.pitch;
        }
        Material m = materials.get(voiceId);
        return m != null && "voice".equals(m.type) ? m.pitch : null;
    }

    /** The app's poll of a speech task: one step per query; when done its audio is the text spoken in the voice. */
    public synchronized TtsTask pollTts(Account a, long id) throws IOException {
        TtsTask t = ttsTasks.get(id);
        if (t == null || t.accountId != a.id) {
            throw new Refusal(NOT_FOUND, "任务不存在");
        }
        if ("init".equals(t.taskStatus)) {
            t.taskStatus = "submit";
        } else if ("submit".equals(t.taskStatus)) {
            Double pitch = voicePitchKnown(a, t.voiceId);
            if (pitch == null) {
                t.taskStatus = "fail";
            } else {
                byte[] wav = Media.speak(t.text, pitch);
                t.targetVoiceUrl = url(write("tts/" + t.shaId + ".wav", wav));
                t.targetVoiceDurationSecond = Media.wavSeconds(wav);
                t.taskStatus = "ending";
            }
        }
        return t;
    }

    // ---- clone video generation ----

    public synchronized CloneTask submitCloneTask(Account a, JsonObject p) {
        advance();
        String status = str(p, "taskStatus");
        Long id = lng(p, "id");
        CloneTask t = id == null ? null : cloneTasks.get(id);
        if (id != null && (t == null || t.accountId != a.id || "delete".equals(t.taskStatus))) {
            throw new Refusal(NOT_FOUND, "任务不存在");
        }
        if ("cancel".equals(status)) {
            if (t == null || !"init".equals(t.taskStatus)) {
                throw new Refusal(NOT_QUEUED, t != null && "submit".equals(t.taskStatus) ? "视频已开始合成，无法取消" : "任务不在排队中");
            }
            refundClone(a, t);
            t.taskStatus = "draft";
            t.seq = null;
            t.updateTime = now();
            return t;
        }
        if ("delete".equals(status)) {
            if (t == null) {
                throw new Refusal(NOT_FOUND, "任务不存在");
            }
            if ("submit".equals(t.taskStatus)) {
                throw refuse("视频合成中，暂不能删除");
            }
            if ("init".equals(t.taskStatus)) {
                refundClone(a, t);
            }
            t.taskStatus = "delete";
            t.updateTime = now();
            return t;
        }
        if (!"draft".equals(status) && !"init".equals(status)) {
            throw refuse("不支持的任务状态");
        }
        if (t != null && !"draft".equals(t.taskStatus) && !"fail".equals(t.taskStatus)) {
            throw refuse("任务已提交，不能修改");
        }
        Long videoId = lng(p, "videoId");
        CloneVideo video = videoId == null ? null : ownVideo(a, videoId);
        Long voiceTaskId = lng(p, "voiceTaskId");
        TtsTask tts = voiceTaskId == null ? null : ttsTasks.get(voiceTaskId);
        if (tts != null && tts.accountId != a.id) {
            tts = null;
        }
        if (voiceTaskId != null && tts == null && "init".equals(status)) {
            throw new Refusal(NOT_FOUND, "配音任务不存在");
        }
        voiceTaskId = tts == null ? null : voiceTaskId; // a draft keeps only a speech task that exists
        if (t == null) {
            t = new CloneTask();
            t.id = newId();
            t.accountId = a.id;
            t.createTime = now();
        }
        t.text = str(p, "text");
        t.videoId = videoId;
        t.voiceId = lng(p, "voiceId");
        t.voiceTaskId = voiceTaskId;
        if (video != null) {
            t.videoUrl = video.videoUrl;
            t.videoCoverUrl = video.videoCoverUrl;
        }
        if (t.voiceId != null) {
            t.voiceName = voiceTitle(t.voiceId);
            t.voiceUrl = voiceSampleUrl(t.voiceId);
            t.voicePlatform = cloneVoices.containsKey(t.voiceId) ? "clone" : "MicrosoftAzure";
        }
        if (tts != null) {
            t.targetVoiceUrl = tts.targetVoiceUrl;
            t.targetVoiceDurationSecond = tts.targetVoiceDurationSecond;
        }
        t.taskStatus = "draft";
        t.updateTime = now();
        if ("init".equals(status)) {
            if (video == null || !"preProcessSuccess".equals(video.videoStatus)) {
                throw refuse("请选择已克隆完成的形象");
            }
            if (tts == null || !"ending".equals(tts.taskStatus)) {
                throw refuse("配音尚未生成完成");
            }
            long cost = creditFor(tts.targetVoiceDurationSecond);
            if (a.credits < cost) {
                throw refuse("算力不足，请先购买算力");
            }
            changeCredits(a, -cost, "creditConsume", null, t.id, null);
            t.consumedCreditCount = cost;
            t.taskStatus = "init";
            t.seq = ++cloneSeq % 10000;
            t.initTime = now();
        }
        cloneTasks.put(t.id, t); // a refused submit stores nothing
        return t;
    }

    private void refundClone(Account a, CloneTask t) {
        if (t.consumedCreditCount != null && t.consumedCreditCount > 0) {
            changeCredits(a, t.consumedCreditCount, "creditCompensate", null, t.id, null);
        }
        t.consumedCreditCount = 0L;
    }

    /** The app's poll of a clone video: the task as it is now; when done the result is the user's own video. */
    public synchronized Map<String, Object> pollCloneTask(Account a, long id) {
        advance();
        CloneTask t = cloneTasks.get(id);
        if (t == null || t.accountId != a.id || "delete".equals(t.taskStatus)) {
            throw new Refusal(NOT_FOUND, "任务不存在");
        }
        long head = cloneHead();
        long tail = cloneTail();
        if ("init".equals(t.taskStatus)) {
            // the app shows tailSeq - headSeq: the tasks (of any account) submitted before this one and still queued
            long ahead = 0;
            for (CloneTask u : cloneTasks.values()) {
                if ("init".equals(u.taskStatus) && u.initTime < t.initTime) {
                    ahead++;
                }
            }
            tail = t.seq;
            head = (t.seq + 10000 - ahead) % 10000;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", t);
        out.put("headSeq", head);
        out.put("tailSeq", tail);
        return out;
    }

    private long cloneHead() {
        Long min = null;
        for (CloneTask t : cloneTasks.values()) {
            if ("init".equals(t.taskStatus) && t.seq != null && (min == null || t.seq < min)) {
                min = t.seq;
            }
        }
        return min != null ? min : cloneSeq % 10000;
    }

    private long cloneTail() {
        return cloneSeq % 10000;
    }

    public synchronized Map<String, Object> cloneTaskPage(Account a, int current, int size, String taskStatus, String notTaskStatus) {
        advance();
        List<CloneTask> list = new ArrayList<>();
        for (CloneTask t : cloneTasks.values()) {
            if (t.accountId == a.id && statusMatches(t.taskStatus, taskStatus, notTaskStatus)) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingLong((CloneTask t) -> t.updateTime).reversed());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageData", page(list, current, size));
        out.put("headSeq", cloneHead());
        out.put("tailSeq", cloneTail());
        return out;
    }

    // ---- credits ----

    /** Credits a clone video of this many seconds costs: creditPerSecond per started second, at least 1. */
    public synchronized long creditFor(Long seconds) {
        long s = seconds == null ? 0 : Math.max(0, seconds);
        return Math.max(1, (long) Math.ceil(s * creditPerSecond));
    }

    public synchronized Map<String, Object> creditBySecond(long seconds) {
        if (seconds < 0) {
            throw refuse("时长不正确");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("credit", creditFor(seconds));
        out.put("second", seconds);
        return out;
    }

    void changeCredits(Account a, long delta, String reason, Long orderId, Long taskId, String licenceCode) {
        a.credits += delta;
        if ("creditCompensate".equals(reason) || delta < 0) {
            a.creditUsed -= delta; // a refund gives back what a consumption took
        } else {
            a.creditTotal += delta;
        }
        CreditRecord r = new CreditRecord();
        r.id = newId();
        r.accountId = a.id;
        r.action = delta >= 0 ? "add" : "consume";
        r.count = delta;
        r.reason = reason;
        r.orderId = orderId;
        r.taskId = taskId;
        r.licenceCode = licenceCode;
        r.createTime = now();
        creditRecords.add(r);
    }

    public synchronized Map<String, Object> creditHistory(Account a, int current, int size) {
        List<CreditRecord> list = new ArrayList<>();
        for (CreditRecord r : creditRecords) {
            if (r.accountId == a.id) {
                list.add(r);
            }
        }
        Collections.reverse(list);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("creditAvailableCount", a.credits);
        out.put("creditTotalCount", a.creditTotal);
        out.put("creditUsedCount", a.creditUsed);
        out.put("pageData", page(list, current, size));
        return out;
    }

    // ---- products, orders, payment ----

    /** With a digital human: its packages; without: the other products (credits, code packs). */
    public synchronized List<Product> products(Integer digitalHumanId) {
        List<Product> list = new ArrayList<>();
        for (Product p : products.values()) {
            if ((digitalHumanId != null) == "digitalHuman".equals(p.groupType)) {
                list.add(p);
            }
        }
        return list;
    }

    public synchronized Map<String, Object> submitOrder(Account a, JsonObject p, String appId) {
        Long productId = lng(p, "productId");
        Product product = productId == null ? null : products.get(productId);
        if (product == null) {
            throw refuse("商品不存在");
        }
        String payType = str(p, "payType");
        String subPayType = str(p, "subPayType");
        boolean known = false;
        for (Map<String, String> t : payTypes) {
            known |= t.get("payType").equals(payType) && t.get("subPayType").equals(subPayType);
        }
        if (!known || subPayType.contains("licence")) {
            throw refuse("不支持的支付方式");
        }
        Integer dhId = intg(p, "digitalHumanId");
        if ("allDigitalHuman".equals(product.type)) {
            dhId = -1;
        } else if ("commonDigitalHuman".equals(product.type) && (dhId == null || !digitalHumans.containsKey(dhId))) {
            throw refuse("请选择要解锁的数字人");
        }
        Order o = new Order();
        o.id = newId();
        o.accountId = a.id;
        o.orderStatus = "submit";
        o.payType = payType;
        o.subPayType = subPayType;
        o.orderAmount = product.price;
        o.payAmount = product.price;
        o.productId = product.id;
        o.productName = product.name;
        o.productType = product.type;
        o.productGroupType = product.groupType;
        o.count = product.count;
        o.days = product.days;
        o.appId = appId;
        o.digitalHumanId = dhId;
        o.digitalHumanName = dhId != null && digitalHumans.containsKey(dhId) ? digitalHumans.get(dhId).name : null;
        o.aiVideoId = lng(p, "aiVideoId");
        AiVideo v = o.aiVideoId == null ? null : aiVideos.get(o.aiVideoId);
        o.aiVideoPlatformCoverUrl = v == null ? null : v.platformCoverUrl;
        o.createTime = now();
        o.updateTime = o.createTime;
        orders.put(o.id, o);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderId", String.valueOf(o.id));
        String yuan = String.format("%d.%02d", o.payAmount / 100, o.payAmount % 100);
        if (subPayType.contains("alipay")) {
            if (subPayType.toLowerCase().contains("h5") || subPayType.toLowerCase().contains("wap")) {
                Map<String, Object> h5 = new LinkedHashMap<>();
                h5.put("formInfo", "<html><head><meta charset='utf-8'></head><body><h3>" + o.productName + "</h3><p>订单号 " + o.id
                        + "</p><p>应付 ¥" + yuan + "</p><p>等待支付</p></body></html>");
                out.put("alipayH5PayResp", h5);
            } else {
                Map<String, Object> app = new LinkedHashMap<>();
                app.put("orderInfo", "app_id=" + (appId == null ? "" : appId) + "&method=alipay.trade.app.pay&charset=utf-8"
                        + "&out_trade_no=" + o.id + "&total_amount=" + yuan + "&subject=" + o.productName);
                out.put("alipayAppPayResp", app);
            }
        } else {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("userName", miniProgram);
            wx.put("prepayPath", "pages/pay/index?orderId=" + o.id + "&amount=" + o.payAmount);
            out.put("youThsPayWeiXinAppPayResp", wx);
        }
        return out;
    }

    public synchronized Order orderInfo(Account a, long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.accountId != a.id) {
            throw new Refusal(NOT_FOUND, "订单不存在");
        }
        return o;
    }

    public synchronized Map<String, Object> orderPage(Account a, int current, int size) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.accountId == a.id) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return page(list, current, size);
    }

    private static final char[] CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".toCharArray();

    Licence newLicence(long owner, String type, Integer count, Integer validDay, Integer digitalHumanId, Long orderId) {
        StringBuilder code = new StringBuilder();
        do {
            code.setLength(0);
            for (int i = 0; i < 12; i++) {
                code.append(CODE_CHARS[random.nextInt(CODE_CHARS.length)]);
            }
        } while (licences.containsKey(code.toString()));
        Licence l = new Licence();
        l.id = newId();
        l.accountId = owner;
        l.licenceCode = code.toString();
        l.type = type;
        l.status = "unlock";
        l.count = count;
        l.validDay = validDay;
        l.digitalHumanId = digitalHumanId;
        l.orderId = orderId;
        l.createTime = now();
        l.updateTime = l.createTime;
        licences.put(l.licenceCode, l);
        return l;
    }

    // ---- licence codes ----

    public synchronized Map<String, Object> myLicences(Account a, int current, String inStatus, String notInStatus, String inType, int size) {
        List<Licence> list = new ArrayList<>();
        for (Licence l : licences.values()) {
            if (l.accountId == a.id && in(inStatus, l.status, true) && !in(notInStatus, l.status, false) && in(inType, l.type, true)) {
                list.add(l);
            }
        }
        Collections.reverse(list);
        return page(list, current, size);
    }

    private static boolean in(String csv, String value, boolean emptyMeansAll) {
        if (csv == null || csv.isEmpty()) {
            return emptyMeansAll;
        }
        return Arrays.asList(csv.split(",")).contains(value);
    }

    /** Codes this account has redeemed, as the code-order list shows them. */
    public synchronized Map<String, Object> licenceOrders(Account a, int current, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Licence> used = new ArrayList<>();
        for (Licence l : licences.values()) {
            if (l.usedBy != null && l.usedBy == a.id) {
                used.add(l);
            }
        }
        used.sort(Comparator.comparingLong((Licence l) -> l.exchangeTime).reversed());
        for (Licence l : used) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", l.id);
            r.put("licenceCode", l.licenceCode);
            r.put("type", l.type);
            r.put("status", l.status);
            r.put("count", l.count);
            r.put("digitalHumanTitle", l.digitalHumanTitle);
            r.put("exchangeTime", l.exchangeTime);
            list.add(r);
        }
        return page(list, current, size);
    }

    /** Marks one of the owner's codes as handed out (the app does this when the owner copies it). */
    public synchronized void lockLicence(Account a, String code) {
        Licence l = code == null ? null : licences.get(code.trim().toUpperCase());
        if (l == null || l.accountId != a.id) {
            throw new Refusal(NOT_FOUND, "激活码不存在");
        }
        if (!"unlock".equals(l.status)) {
            throw refuse("used".equals(l.status) ? "激活码已使用" : "激活码已锁定");
        }
        l.status = "lock";
        l.updateTime = now();
    }

    /** Redeems a code: grants its digital human uses (for the given one, or all) or its credits. */
    public synchronized void exchangeLicence(Account a, String code, Integer digitalHumanId) {
        Licence l = code == null ? null : licences.get(code.trim().toUpperCase());
        if (l == null) {
            throw refuse("激活码不存在");
        }
        if ("used".equals(l.status)) {
            throw refuse("激活码已被使用");
        }
        int count = l.count == null ? 0 : l.count;
        int days = l.validDay == null ? 0 : l.validDay;
        if ("allDigitalHuman".equals(l.type)) {
            grantDigitalHuman(a.id, -1, count, days);
        } else if ("commonDigitalHuman".equals(l.type)) {
            Integer target = l.digitalHumanId != null ? l.digitalHumanId : digitalHumanId;
            if (target == null || !digitalHumans.containsKey(target)) {
                throw refuse("请选择要解锁的数字人");
            }
            if (l.digitalHumanId != null && digitalHumanId != null && !l.digitalHumanId.equals(digitalHumanId)) {
                throw refuse("该激活码不能用于此数字人");
            }
            grantDigitalHuman(a.id, target, count, days);
            l.digitalHumanId = target;
        } else if ("videoHumanCredit".equals(l.type)) {
            changeCredits(a, count, "licencePurchase", null, null, l.licenceCode);
        } else {
            throw refuse("该激活码不能在此使用");
        }
        DigitalHuman d = l.digitalHumanId == null ? null : digitalHumans.get(l.digitalHumanId);
        l.digitalHumanTitle = d != null ? d.name : "allDigitalHuman".equals(l.type) ? "全平台主题" : null;
        l.digitalHumanCover = d != null ? url(d.cover) : null;
        l.status = "used";
        l.usedBy = a.id;
        l.exchangeTime = now();
        l.startTime = l.exchangeTime;
        l.endTime = days > 0 ? l.exchangeTime + days * DAY : null;
        l.updateTime = l.exchangeTime;
        l.nickName = a.nickName;
        l.avatar = a.avatar;
        l.mobile = a.mobile == null ? null : a.mobile.substring(0, 3) + "****" + a.mobile.substring(7);
    }

    // ---- helpers ----

    /** A MyBatis-Plus style page, as the app's list beans read it. A size of 0 or less means 10. */
    static Map<String, Object> page(List<?> all, int current, int size) {
        int s = size <= 0 ? 10 : size;
        int c = current <= 0 ? 1 : current;
        int total = all.size();
        int from = (int) Math.min((long) (c - 1) * s, total);
        int to = Math.min(from + s, total);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("records", new ArrayList<>(all.subList(from, to)));
        out.put("total", total);
        out.put("size", s);
        out.put("current", c);
        out.put("pages", (total + s - 1) / s);
        out.put("orders", new ArrayList<>());
        out.put("optimizeCountSql", true);
        out.put("searchCount", true);
        return out;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static Long lng(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? null : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw refuse("参数 " + k + " 不正确");
        }
    }

    static Integer intg(JsonObject o, String k) {
        Long l = lng(o, k);
        return l == null ? null : l.intValue();
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    static String sha1(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                b.append(String.format("%02x", d[i]));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }
}
