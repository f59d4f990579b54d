/*
 * Stand-in for the app's news server (not part of the app): the member centre. Accounts come
 * from accounts.json (with the feedback and tip-offs already on file); registration, login,
 * profile and password changes, tip-offs and feedback change the in-memory state. There is no
 * SMS gateway: the picture code and the SMS code are drawn here and can be read back through
 * NewsServer.imageCode / smsCode (and, when run by hand, the SMS code is printed). The account
 * calls (sso/api) are checked against the sign the app computes over them. The fonts that the
 * config offers are served from data/fonts. A member's points task (amuc/api/event/event1) that
 * tasks.json names adds its points to the member's score; the answer lists the points given. The
 * trace log the app uploads of each task (log/save) is kept decoded and answered as kept.
 */
package newsserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import newsserver.NewsServer.Answer;
import newsserver.NewsServer.Request;
import newsserver.NewsServer.Route;
import newsserver.NewsServer.Upload;

import static newsserver.Content.map;
import static newsserver.Content.now;
import static newsserver.NewsServer.intOf;
import static newsserver.NewsServer.isBlank;
import static newsserver.NewsServer.slice;
import static newsserver.NewsServer.str;

class Members {
    private static final int PAGE = 20;
    /** 3×5 pixel digits 0-9, one row of three bits per character. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private final List<Map<String, Object>> accounts;
    private final List<Map<String, Object>> feedbacks;
    private final List<Map<String, Object>> tipoffs;
    final Map<String, String> imageCodes = new HashMap<String, String>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Phones whose SMS code was checked and not yet used for a quick login or registration. */
    private final Set<String> verified = new HashSet<String>();
    /** Phones signed in by a checked SMS code to an account without a password: its first password (SetPasswordActivity) needs no second code. */
    private final Set<String> firstPassword = new HashSet<String>();
    private final Random random = new Random();
    private final NewsServer server;
    /** The fonts the config offers for download (data/fonts). */
    private final File fonts;
    private final List<Map<String, Object>> tasks;

    @SuppressWarnings("unchecked")
    Members(File dataDir, NewsServer server) throws IOException {
        this.server = server;
        fonts = new File(dataDir, "fonts");
        tasks = NewsServer.loadList(dataDir, "tasks.json");
        Map<String, Object> data = (Map<String, Object>) NewsServer.load(dataDir, "accounts.json");
        accounts = (List<Map<String, Object>>) data.get("accounts");
        feedbacks = (List<Map<String, Object>>) data.get("feedbacks");
        tipoffs = (List<Map<String, Object>>) data.get("tipoffs");
    }

    void routes(Map<String, Route> r) {
        r.put("sso/api/login", this::login);
        r.put("sso/api/loginByPhone", this::loginByPhone);
        r.put("sso/api/register", this::register);
        r.put("sso/api/forgetPassword", q -> {
            Map<String, Object> a = byField("phone", q.p("phone"));
            if (a == null || isBlank(q.p("password"))) return fail("该手机号未注册");
            if (!verified.remove(q.p("phone")) && !(str(a, "password").isEmpty() && firstPassword.remove(q.p("phone")))) {
                return fail("请先获取并校验验证码");
            }
            a.put("password", q.p("password"));
            a.put("isDefPassword", 0);
            return ok("密码已重置", a);
        });
        r.put("sso/api/updatePassword", q -> {
            Map<String, Object> a = byField("uid", q.p("uid"));
            if (a == null || !str(a, "password").equals(q.p("password")) || isBlank(q.p("newPassword"))) {
                return fail("原密码错误");
            }
            a.put("password", q.p("newPassword"));
            return ok("密码修改成功", a);
        });
        r.put("sso/api/modify", q -> {
            Map<String, Object> a = byField("uid", q.p("uid"));
            if (a == null) return fail("会员信息不存在");
            for (String key : new String[]{"nickname", "sex", "birthday"}) {
                if (q.p(key) != null) a.put(key, q.p(key));
            }
            return ok("修改资料成功", a);
        });
        r.put("sso/api/logout", q -> {
            Map<String, Object> a = byField("uid", q.p("uid"));
            if (a == null) return fail("会员信息不存在");
            a.remove("token");
            return Answer.json(map("code", "1", "msg", "已退出"));
        });
        // third-party sign-in: the member that provider's account (oid) is bound to, or a new one with no phone
        r.put("sso/api/oauthLogin", q -> {
            if (isBlank(q.p("provider")) || isBlank(q.p("oid"))) return fail("授权信息有误");
            for (Map<String, Object> a : accounts) {
                if (q.p("oid").equals(openAccounts(a).get(q.p("provider")))) return signedIn("登录成功", a);
            }
            Map<String, Object> a = newAccount("", "");
            a.put("nickname", q.p("nickname", a.get("nickname").toString()));
            a.put("username", q.p("nickname", a.get("nickname").toString()));
            a.put("head", q.p("head", ""));
            a.put("isOpen", 1);
            openAccounts(a).put(q.p("provider"), q.p("oid"));
            return signedIn("登录成功", a);
        });
        // a phone (its SMS code checked) bound to the member, or taken off it
        r.put("sso/api/oauthBindPhone", q -> {
            Map<String, Object> a = byField("uid", q.p("uid"));
            Map<String, Object> other = byField("phone", q.p("newPhone"));
            if (a == null || other != null && other != a) return fail("该手机号已绑定其他账号");
            if (!verified.remove(q.p("newPhone"))) return fail("请先获取并校验验证码");
            a.put("phone", q.p("newPhone"));
            return ok("绑定成功", a);
        });
        r.put("sso/api/oauthUnBindPhone", q -> {
            Map<String, Object> a = byField("phone", q.p("phone"));
            if (a == null) return fail("该手机号未绑定");
            if (!verified.remove(q.p("phone"))) return fail("请先获取并校验验证码");
            a.put("phone", "");
            return ok("解绑成功", a);
        });
        r.put("sso/api/openAccounts", q -> {
            Map<String, Object> a = byField("uid", q.p("uid"));
            return a == null ? fail("会员信息不存在") : Answer.json(map("code", "1", "value", openAccounts(a)));
        });
        r.put("sso/api/bind", q -> bind(q, true));
        r.put("sso/api/unbind", q -> bind(q, false));
        r.put("sso/api/cancel", q -> {
            Map<String, Object> a = byField("uid", q.p("uid"));
            if (a == null) return fail("会员信息不存在");
            accounts.remove(a);
            return Answer.json(map("code", "1", "msg", "账号已注销"));
        });
        r.put("amuc/api/member/uploadPortrait", q -> {
            Map<String, Object> a = byField("uid", q.p("uid"));
            if (a == null || q.files.isEmpty()) return fail("上传失败");
            a.put("head", "{base}" + server.keepUpload(q.files.get(0)));
            return Answer.json(map("code", "1", "msg", a.get("head")));
        });
        r.put("amuc/api/event/event1", this::taskEvent);
        r.put("log/save", this::taskLog);
        r.put("amuc/api/member/score", q -> {
            Map<String, Object> a = byField("userid", q.p("id"));
            return Answer.text(a == null ? "会员信息不存在" : str(a, "score"));
        });
        File[] fontFiles = fonts.listFiles();
        for (File font : fontFiles == null ? new File[0] : fontFiles) {
            r.put("fonts/" + font.getName(), q -> new Answer(200, "font/ttf", java.nio.file.Files.readAllBytes(font.toPath())));
        }
        r.put("get/image/verify/code", this::imageCode);
        r.put("sendCodeWithCheck", this::sendCode);
        r.put("checkAliyunCode", this::checkCode);
        r.put("tipoff", q -> keep(tipoffs, q));
        r.put("feed", q -> keep(feedbacks, q));
        r.put("myTipoff", q -> mine(tipoffs, q));
        r.put("myFeedBacks", q -> mine(feedbacks, q));
        r.put("redDot", this::redDot);
        r.put("read", q -> {
            // type 6 marks the feedback replies read, type 7 the tip-off replies
            List<Map<String, Object>> list = q.i("type", 0) == 6 ? feedbacks : q.i("type", 0) == 7 ? tipoffs : null;
            if (list == null) return Answer.text("false");
            for (Map<String, Object> item : list) {
                if (str(item, "userID").equals(q.p("userID"))) item.put("replyRead", true);
            }
            return Answer.text("true");
        });
        // every account call is signed (AccountApi.signedRequest): one whose sign does not match is refused
        for (Map.Entry<String, Route> e : r.entrySet()) {
            Route plain = e.getValue();
            if (e.getKey().startsWith("sso/api/")) e.setValue(q -> signed(q) ? plain.handle(q) : fail("签名错误"));
        }
    }

    /**
     * The sign the app sends in its headers: the MD5 of each listed key=value& and "secret=", where
     * the secret is the MD5 of the devid, random, timestamp, token and version headers.
     */
    private static boolean signed(Request q) {
        Map<String, String> h = q.headers;
        String secret = md5("devid=" + h.get("devid") + "&random=" + h.get("random") + "&timestamp=" + h.get("timestamp")
                + "&token=" + h.get("token") + "&version=" + h.get("version"));
        StringBuilder sb = new StringBuilder();
        for (String key : h.getOrDefault("keyNames", "").split(",")) {
            if (!key.isEmpty()) sb.append(key).append('=').append(q.p(key)).append('&');
        }
        return md5(sb.append("secret=").append(secret).toString()).equalsIgnoreCase(h.getOrDefault("programSign", ""));
    }

    /** A member's task event (eType): its points, if tasks.json names the task, go to the member's score. */
    private Answer taskEvent(Request q) {
        Map<String, Object> member = byUserId(q.p("member"));
        List<Object> given = new ArrayList<Object>();
        for (Map<String, Object> task : tasks) {
            if (member == null || !str(task, "eType").equals(q.p("eType", ""))) continue;
            member.put("score", String.valueOf(intOf(member.get("score"), 0) + intOf(task.get("score"), 0)));
            given.add(map("srname", task.get("name"), "score", str(task, "score")));
        }
        return Answer.json(map("result", given));
    }

    /** A task's trace log: the form field data is the Base64 of its JSON object, kept decoded and answered as kept. */
    @SuppressWarnings("unchecked")
    private Answer taskLog(Request q) {
        Map<String, Object> log = (Map<String, Object>) Json.parse(new String(Base64.getDecoder().decode(q.p("data", "")), StandardCharsets.UTF_8));
        server.taskLogs.add(log);
        return Answer.json(log);
    }

    Map<String, Object> byUserId(String userId) {
        return byField("userid", userId);
    }

    private Map<String, Object> byField(String key, String value) {
        if (isBlank(value)) return null;
        for (Map<String, Object> a : accounts) {
            if (str(a, key).equals(value)) return a;
        }
        return null;
    }

    // ---- accounts ----

    /** The account as the app stores it after a login: code "1" and the member, never the password. */
    private static Answer ok(String msg, Map<String, Object> a) {
        Map<String, Object> value = new LinkedHashMap<String, Object>(a);
        value.remove("password");
        value.remove("openAccounts");
        return Answer.json(map("code", "1", "msg", msg, "value", value));
    }

    private static Answer fail(String msg) {
        return Answer.json(map("code", "0", "msg", msg));
    }

    private static Answer signedIn(String msg, Map<String, Object> a) {
        a.put("token", UUID.randomUUID().toString().replace("-", ""));
        return ok(msg, a);
    }

    private Answer login(Request q) {
        Map<String, Object> a = byField("phone", q.p("phone"));
        if (a == null || !str(a, "password").equals(q.p("password"))) return fail("手机号或密码错误");
        return signedIn("登录成功", a);
    }

    /** Needs the phone's SMS code checked first; a new phone gets an account with no password. */
    private Answer loginByPhone(Request q) {
        String phone = q.p("phone");
        if (!verified.remove(phone)) return fail("请先获取并校验验证码");
        Map<String, Object> a = byField("phone", phone);
        if (a == null) {
            a = newAccount(phone, "");
            a.put("isDefPassword", 1);
        }
        if (str(a, "password").isEmpty()) firstPassword.add(phone);
        return signedIn("登录成功", a);
    }

    private Answer register(Request q) {
        String phone = q.p("phone");
        if (isBlank(phone) || isBlank(q.p("password"))) return fail("手机号和密码不能为空");
        if (byField("phone", phone) != null) return fail("该手机号已注册");
        if (!verified.remove(phone)) return fail("请先获取并校验验证码");
        return ok("注册成功", newAccount(phone, q.p("password")));
    }

    private Map<String, Object> newAccount(String phone, String password) {
        int id = 0;
        for (Map<String, Object> a : accounts) id = Math.max(id, intOf(a.get("uid"), 0));
        String uid = String.valueOf(id + 1);
        String nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        Map<String, Object> a = map("uid", uid, "userid", uid, "username", phone, "nickname", nickname, "phone", phone,
                "password", password, "email", "", "sex", "", "birthday", "", "head", "", "score", "0",
                "isOpen", 0, "isDefPassword", 0, "openAccounts", new LinkedHashMap<String, Object>());
        accounts.add(a);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> openAccounts(Map<String, Object> a) {
        if (!(a.get("openAccounts") instanceof Map)) a.put("openAccounts", new LinkedHashMap<String, Object>());
        return (Map<String, Object>) a.get("openAccounts");
    }

    /** Binds or unbinds a third-party account (provider → its id) to the member. */
    private Answer bind(Request q, boolean add) {
        Map<String, Object> a = byField("uid", q.p("uid"));
        if (a == null || isBlank(q.p("provider"))) return fail("会员信息不存在");
        if (add) openAccounts(a).put(q.p("provider"), q.p("oid", ""));
        else openAccounts(a).remove(q.p("provider"));
        return Answer.json(map("code", "1", "msg", add ? "绑定成功" : "解绑成功"));
    }

    // ---- verification codes ----

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** A fresh four-digit picture code for the phone, drawn as a PNG. */
    private Answer imageCode(Request q) throws IOException {
        String phone = q.p("mobileNo");
        if (isBlank(phone)) return Answer.notFound();
        String code = digits(4);
        imageCodes.put(phone, code);
        return new Answer(200, "image/png", png(code));
    }

    /** Sends (here: keeps) a six-digit SMS code once the picture code matches. */
    private Answer sendCode(Request q) {
        String phone = q.p("value");
        String expected = imageCodes.get(phone);
        if (isBlank(phone) || expected == null || !expected.equals(q.p("imageCode"))) {
            return Answer.json(map("code", -1, "result", "图形验证码错误"));
        }
        imageCodes.remove(phone);
        smsCodes.put(phone, digits(6));
        if (server.verbose) System.out.println("SMS to " + phone + ": " + smsCodes.get(phone));
        return Answer.json(map("code", 0, "result", "success"));
    }

    /** inputCode is the MD5 of what the user typed. */
    private Answer checkCode(Request q) {
        String phone = q.p("value");
        String code = smsCodes.get(phone);
        if (code == null || !md5(code).equalsIgnoreCase(q.p("inputCode", ""))) {
            return Answer.json(map("code", -1, "result", "验证码错误"));
        }
        smsCodes.remove(phone);
        verified.add(phone);
        return Answer.json(map("code", 0, "result", "success"));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digits in black on white, 4 pixels a dot, as a greyscale PNG. */
    private static byte[] png(String code) throws IOException {
        int scale = 4, width = (code.length() * 4 + 1) * scale, height = 7 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int cx = x / scale - 1, cy = y / scale - 1, digit = cx / 4, col = cx % 4;
                boolean ink = cx >= 0 && cy >= 0 && cy < 5 && col < 3 && digit < code.length()
                        && DIGITS[code.charAt(digit) - '0'].charAt(cy * 3 + col) == '1';
                raw.write(ink ? 0 : 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) packed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 0, 0, 0, 0});
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(head);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---- tip-offs and feedback ----

    /**
     * Keeps a tip-off or a feedback: its fields, the files sent with it and the addresses of files
     * uploaded before (values naming this server's uploads/). Answers "true", or "false" with no text.
     */
    private Answer keep(List<Map<String, Object>> list, Request q) {
        if (isBlank(q.p("content"))) return Answer.text("false");
        List<Object> pics = new ArrayList<Object>();
        List<Object> videos = new ArrayList<Object>();
        List<String> urls = new ArrayList<String>();
        for (List<String> values : q.params.values()) {
            for (String v : values) {
                if (v != null && v.contains("/uploads/")) urls.add(v);
            }
        }
        for (Upload file : q.files) urls.add("{base}" + server.keepUpload(file));
        for (String url : urls) {
            if (url.matches("(?i).*\\.(mp4|3gp|mov|avi)$")) videos.add(map("url", url));
            else pics.add(url);
        }
        // the contact: a tip-off's contactNo, a feedback's phone or (the other one sent blank) email
        String contact = "";
        for (String key : new String[]{"contactNo", "phone", "email"}) {
            if (contact.isEmpty() && !isBlank(q.p(key))) contact = q.p(key);
        }
        Map<String, Object> item = map("id", list.size() + 1, "userID", q.p("userID", ""), "userName", q.p("userName", ""),
                "topic", q.p("topic", ""), "content", q.p("content"), "contact", contact,
                "createTime", now(), "reply", "", "replyTime", "", "pics", pics, "videos", videos);
        list.add(item);
        return Answer.text("true");
    }

    /** The user's items, newest first, as {"data": [...]}. */
    private Answer mine(List<Map<String, Object>> list, Request q) {
        List<Map<String, Object>> own = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : list) {
            if (str(item, "userID").equals(q.p("userID"))) own.add(item);
        }
        Collections.reverse(own);
        return Answer.json(map("data", slice(own, q.i("page", 0) * PAGE, PAGE)));
    }

    private static boolean unreadReply(List<Map<String, Object>> list, String userId) {
        for (Map<String, Object> item : list) {
            if (str(item, "userID").equals(userId) && !isBlank(str(item, "reply")) && !Boolean.TRUE.equals(item.get("replyRead"))) {
                return true;
            }
        }
        return false;
    }

    private Answer redDot(Request q) {
        String userId = q.p("userID");
        boolean feedback = unreadReply(feedbacks, userId);
        boolean tipoff = unreadReply(tipoffs, userId);
        return Answer.json(map("entry", feedback || tipoff, "discussReplay", false, "feedBackReply", feedback,
                "trace", false, "xyQuestion", false, "qa", false, "subjectAns", false, "subjectQA", false, "tipoffReply", tipoff));
    }
}
