// Replaces the app's backend: in-memory state and rules of a stand-in server seeded from
// seed.json. It is not the real service; mails, SMS and providers are simulated (codes are logged).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    static final class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String msg) { super(msg); this.status = status; }
    }

    static final class Device { String uuid, platform, auth_token, fcm_token; transient User user; }
    static final class Account { String id, uid, provider, analyzed_at, locked_at = "", updated_at; boolean is_reauth_required; }
    static final class CalAccount { long id; String uid, locked_at = "", analyzed_at, provider, updated_at; transient List<Map<String, Object>> calendars = new ArrayList<>(); }
    static final class History {
        long id, campaign_id; String purchase_log_id, event_log_id, purchase_log_item_id, title;
        long point; String point_text, gift_code; long state = 1, type; boolean is_mail_sent; String created_at, updated_at;
    }
    static final class Item { long id; String name, subtotal, image_url, earned_point; boolean is_feedback_sendable; String feedback_state; Long feedback_id; }
    static final class Log {
        long id; String icon_url, message_key, supplier, supplier_name, order_at, payment_total; List<Item> items = new ArrayList<>();
        transient ZonedDateTime at; transient long category;
    }
    static final class Ev {
        long id, sourceId; Long calendarId; boolean allDay;
        String type, sourceName, summary, description, location, supplier, eventType, icon, key;
        JsonElement place, infos; ZonedDateTime at, end;
    }
    static final class Code { String target, value, extra; long expires; int tries; }
    static final class User {
        String id, loginId, password, step = "login_id_registered", code, introducedBy, phone, imUid, contactId = "";
        Integer birthYear, birthMonth, gender, pref;
        Boolean researchConsent;
        boolean welcomePending, introducedPending, referralGranted;
        long introducerPending, lastSync, syncCode;
        int introducedCount, tickets;
        final Map<String, Device> devices = new HashMap<>();
        final List<Account> accounts = new ArrayList<>();
        final List<CalAccount> cals = new ArrayList<>();
        final List<History> histories = new ArrayList<>();
        final List<Log> logs = new ArrayList<>();
        final List<Ev> events = new ArrayList<>();
        final Map<String, String> mails = new HashMap<>();
        final Set<String> imported = new HashSet<>(), verified = new HashSet<>(), videoIds = new HashSet<>();
        final Map<String, String> passTokens = new HashMap<>();
        final Map<String, Code> codes = new HashMap<>();
        final Set<Long> answered = new HashSet<>(), visited = new HashSet<>(), orderPagesIssued = new HashSet<>();
        final List<Long> watches = new ArrayList<>(), appOpens = new ArrayList<>();
        final List<JsonObject> uploads = new ArrayList<>();
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    static final Pattern LOGIN_ID = Pattern.compile("[A-Za-z0-9]{8,15}");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@([A-Za-z0-9-]+\\.)+[A-Za-z0-9-]+");
    static final Pattern VERIFIER = Pattern.compile("[A-Za-z0-9._~-]{43,128}");
    static final Pattern ORDERS = Pattern.compile("<script type=\"application/json\" id=\"orders\">(.*?)</script>", Pattern.DOTALL);

    final Gson gson = new Gson();
    final JsonObject seed, cfg;
    final ZoneId zone;
    final String base;
    final SecureRandom rnd = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Device> tokens = new HashMap<>();
    final Map<String, JsonObject> oauthCodes = new HashMap<>();
    /** Mailbox keys that the non-OAuth mail services' pages issued, with the address each was issued for. */
    final Map<String, String> imapKeys = new HashMap<>();
    final Map<Long, Long> respondents = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    long seq = 1000;

    Store(JsonObject seed, String base) {
        this.seed = seed;
        this.cfg = seed.getAsJsonObject("settings");
        this.zone = ZoneId.of(str(cfg, "zone"));
        this.base = base;
        for (JsonElement e : arr("enquetes")) respondents.put(num(o(e), "id", 0), num(o(e), "num_respondents", 0));
        for (JsonElement e : arr("users")) seedUser(o(e));
    }

    // ---- small helpers ----
    static ApiError err(int status, String msg) { return new ApiError(status, msg); }
    static JsonObject o(JsonElement e) { return e.getAsJsonObject(); }
    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    static long num(JsonObject o, String k, long def) {
        try { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? def : e.getAsLong(); }
        catch (RuntimeException ex) { throw err(400, k + "は数字で指定してください"); }
    }
    static boolean bool(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }
    static boolean blank(String s) { return s == null || s.isBlank(); }
    static Map<String, Object> m(Object... kv) { Map<String, Object> m = new LinkedHashMap<>(); for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]); return m; }
    JsonArray arr(String k) { return seed.has(k) ? seed.getAsJsonArray(k) : new JsonArray(); }
    JsonArray arr(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }
    long cfgNum(String k) { return num(cfg, k, 0); }
    ZonedDateTime now() { return ZonedDateTime.now(zone).withNano(0); }
    LocalDate today() { return LocalDate.now(zone); }
    String iso(ZonedDateTime t) { return t == null ? null : t.format(ISO); }
    ZonedDateTime at(long days, String hhmm) { return today().plusDays(days).atTime(hhmm == null ? LocalTime.MIDNIGHT : LocalTime.parse(hhmm)).atZone(zone); }
    ZonedDateTime dayStart(long d) { return at(d, "00:00"); }
    ZonedDateTime dayEnd(long d) { return at(d, "23:59:59"); }
    String hex(int bytes) { byte[] b = new byte[bytes]; rnd.nextBytes(b); StringBuilder s = new StringBuilder(); for (byte x : b) s.append(String.format("%02x", x)); return s.toString(); }
    String label(LocalDate d) { return d.format(DateTimeFormatter.ofPattern(str(cfg, "date_label_pattern"), Locale.JAPAN)); }

    /** Copies a seed template: fills {base}, {user_id}, {redirect} and turns x_days into x_at dates. */
    JsonElement expand(JsonElement e, User u) {
        String s = e.toString().replace("{base}", base).replace("{user_id}", u == null ? "" : u.id)
                .replace("{redirect}", java.net.URLEncoder.encode(str(cfg, "app_redirect_uri"), StandardCharsets.UTF_8));
        return dates(JsonParser.parseString(s));
    }
    JsonElement dates(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(this::dates);
        if (!e.isJsonObject()) return e;
        JsonObject o = o(e);
        for (String k : new ArrayList<>(o.keySet())) {
            if (k.endsWith("_days") && o.get(k).isJsonPrimitive()) {
                long d = o.remove(k).getAsLong();
                o.addProperty(k.replace("_days", "_at"), iso(k.startsWith("end") ? dayEnd(d) : dayStart(d)));
            } else dates(o.get(k));
        }
        return o;
    }

    Code issue(String target) {
        Code c = new Code();
        c.target = target;
        c.value = String.format("%06d", rnd.nextInt(1_000_000));
        c.expires = System.currentTimeMillis() + cfgNum("passcode_ttl_seconds") * 1000;
        lastCodes.put(target, c.value);
        System.out.println("[backend] passcode for " + target + ": " + c.value);
        return c;
    }
    void check(Code c, String given) {
        if (c == null) throw err(400, "認証コードが発行されていません。もう一度送信してください");
        if (System.currentTimeMillis() > c.expires) throw err(400, "認証コードの有効期限が切れました。もう一度送信してください");
        if (++c.tries > cfgNum("passcode_max_attempts")) throw err(429, "入力回数の上限を超えました。認証コードをもう一度送信してください");
        if (!c.value.equals(given == null ? "" : given.trim())) throw err(400, "認証コードが正しくありません");
    }

    // ---- users, devices, tokens ----
    Device auth(String token) {
        Device d = blank(token) ? null : tokens.get(token);
        if (d == null) throw err(401, "ログインの有効期限が切れました。もう一度ログインしてください");
        return d;
    }
    Device newDevice(User u, String uuid, String platform) {
        Device old = u.devices.remove(uuid);
        if (old != null) tokens.remove(old.auth_token);
        Device d = new Device();
        d.uuid = uuid; d.platform = platform == null ? "android" : platform; d.auth_token = hex(20); d.user = u;
        if (old != null) d.fcm_token = old.fcm_token;
        u.devices.put(uuid, d); tokens.put(d.auth_token, d);
        return d;
    }
    Account contact(User u) { return u.accounts.stream().filter(a -> a.id.equals(u.contactId)).findFirst().orElse(null); }
    Map<String, Object> userJson(User u, Device d) { return m("user", m("id", u.id, "login_id", u.loginId, "device", d, "account", contact(u), "step", u.step)); }
    /** The user with the settings that the app stores at start: the point balance and the security modes (which no
     * screen of the app changes, so each user has them at their defaults: no app lock, modes 0). */
    Map<String, Object> settings(Device d) {
        @SuppressWarnings("unchecked") Map<String, Object> user = (Map<String, Object>) userJson(d.user, d).get("user");
        user.put("point", m("value", total(d.user)));
        user.putAll(m("app_lock", false, "face_mode", 0, "screenshot_mode", 0, "recording_mode", 0, "filming_mode", 0));
        return m("user", user);
    }
    User byLogin(String loginId) { return users.values().stream().filter(u -> u.loginId.equalsIgnoreCase(loginId)).findFirst().orElse(null); }
    User byCode(String code) { return users.values().stream().filter(u -> u.code.equalsIgnoreCase(code)).findFirst().orElse(null); }
    long referralMax(User u) { JsonObject r = cfg.getAsJsonObject("referral"); return arr(r, "influencer_codes").contains(new JsonPrimitive(u.code)) ? num(r, "influencer_max", 0) : num(r, "max", 0); }

    User newUser(String loginId, String password) {
        User u = new User();
        u.id = String.valueOf(++seq); u.loginId = loginId; u.password = password;
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do { StringBuilder s = new StringBuilder(); for (int i = 0; i < 8; i++) s.append(alphabet.charAt(rnd.nextInt(alphabet.length()))); u.code = s.toString(); } while (byCode(u.code) != null);
        users.put(u.id, u);
        return u;
    }
    static void checkPassword(String p) {
        if (p == null || p.length() < 8 || p.length() > 50) throw err(400, "パスワードは8〜50文字で入力してください");
        if (!p.chars().allMatch(c -> c > 32 && c < 127)) throw err(400, "パスワードには半角英数字と記号のみ使えます");
    }

    Object createUser(String uuid, JsonObject b) {
        if (blank(uuid)) throw err(400, "端末IDがありません");
        String id = str(b, "login_id"), pw = str(b, "password"), code = str(b, "introduction_code");
        if (id == null || !LOGIN_ID.matcher(id).matches()) throw err(400, "ログインIDは8〜15文字の半角英数字で入力してください");
        checkPassword(pw);
        if (!pw.equals(str(b, "password_confirm"))) throw err(400, "パスワードと確認用パスワードが一致しません");
        if (byLogin(id) != null) throw err(409, "このログインIDはすでに使われています");
        User intro = null;
        if (!blank(code)) {
            intro = byCode(code.trim());
            if (intro == null) throw err(400, "紹介コードが見つかりません");
            if (intro.introducedCount >= referralMax(intro)) throw err(400, "この紹介コードは利用上限に達しています");
        }
        User u = newUser(id, pw);
        if (intro != null) { u.introducedBy = intro.id; intro.introducedCount++; }
        return userJson(u, newDevice(u, uuid, str(b, "platform")));
    }
    Object login(String uuid, JsonObject b) {
        if (blank(uuid)) throw err(400, "端末IDがありません");
        String id = str(b, "login_id"), pw = str(b, "password");
        if (blank(id) || id.length() > 15) throw err(400, "ログインIDは1〜15文字で入力してください");
        if (blank(pw) || pw.length() > 50) throw err(400, "パスワードは1〜50文字で入力してください");
        User u = byLogin(id);
        if (u == null || !u.password.equals(pw)) throw err(400, "ログインIDまたはパスワードが正しくありません");
        return userJson(u, newDevice(u, uuid, str(b, "platform")));
    }
    void logout(Device d) { tokens.remove(d.auth_token); d.user.devices.remove(d.uuid); }
    void deleteUser(User u) { u.devices.values().forEach(d -> tokens.remove(d.auth_token)); users.remove(u.id); }
    void resetPassword(JsonObject b) {
        User u = byLogin(String.valueOf(str(b, "login_id")));
        Account c = u == null ? null : contact(u);
        if (c == null || !c.uid.equalsIgnoreCase(String.valueOf(str(b, "contact_account")).trim()))
            throw err(400, "ログインIDと連絡先メールアドレスが一致しません");
        u.password = hex(6);
        u.devices.values().forEach(d -> tokens.remove(d.auth_token));
        u.devices.clear();
        System.out.println("[backend] new password for " + c.uid + ": " + u.password);
    }
    Object updatePassword(Device d, JsonObject b) {
        User u = d.user;
        if (!u.password.equals(str(b, "password"))) throw err(400, "現在のパスワードが正しくありません");
        checkPassword(str(b, "new_password"));
        u.password = str(b, "new_password");
        for (Device x : new ArrayList<>(u.devices.values())) if (x != d) logout(x);
        return userJson(u, newDevice(u, d.uuid, d.platform));
    }
    void fcmToken(Device d, JsonObject b) {
        if (blank(str(b, "fcm_token"))) throw err(400, "通知用トークンがありません");
        d.fcm_token = str(b, "fcm_token");
    }

    // ---- passcodes: login verification, contact change, SMS ----
    void requestLoginPasscode(User u) {
        Account c = contact(u);
        if (c == null) throw err(400, "連絡先メールアドレスが登録されていません");
        u.codes.put("login", issue(c.uid));
    }
    Object verifyLoginPasscode(Device d, JsonObject b) {
        check(d.user.codes.get("login"), str(b, "passcode"));
        d.user.codes.remove("login");
        return userJson(d.user, d);
    }
    void requestContactChange(User u, JsonObject b) {
        Account a = account(u, str(b, "account_id"));
        Code c = issue(a.uid); c.extra = a.id;
        u.codes.put("contact", c);
    }
    void verifyContactChange(User u, JsonObject b) {
        Code c = u.codes.get("contact");
        check(c, str(b, "passcode"));
        u.codes.remove("contact");
        if (u.accounts.stream().noneMatch(a -> a.id.equals(c.extra))) throw err(404, "メールアドレスが見つかりません");
        u.contactId = c.extra;
    }
    static String phone(JsonObject b) {
        String p = String.valueOf(str(b, "phone_number")).replaceAll("[\\s-]", "");
        if (!p.matches("0[5789]0\\d{8}")) throw err(400, "11桁の携帯電話番号を入力してください");
        return p;
    }
    void requestSms(User u, JsonObject b) {
        String p = phone(b);
        if (users.values().stream().anyMatch(x -> x != u && p.equals(x.phone))) throw err(409, "この電話番号は別のユーザーが使っています");
        u.codes.put("sms", issue(p));
    }
    void verifySms(User u, JsonObject b) {
        String p = phone(b);
        Code c = u.codes.get("sms");
        if (c != null && !c.target.equals(p)) throw err(400, "認証コードは別の電話番号に送信されています");
        check(c, str(b, "authcode"));
        u.codes.remove("sms");
        u.phone = p;
    }

    // ---- profile ----
    JsonObject master(String list, long id) {
        for (JsonElement e : arr(list)) if (num(o(e), "id", -1) == id) return o(e);
        return null;
    }
    Object profile(User u) {
        if (u.gender == null) throw err(404, "プロフィールが登録されていません");
        return m("profile", m("birth_year", u.birthYear, "birth_month", u.birthMonth, "gender", master("genders", u.gender), "prefecture", master("prefectures", u.pref)));
    }
    Object updateProfile(User u, JsonObject b) {
        long y = num(b, "birth_year", 0), mo = num(b, "birth_month", 0), g = num(b, "gender", 0), p = num(b, "prefecture", 0);
        if (y < 1900 || y > today().getYear()) throw err(400, "生まれ年が範囲外です");
        if (mo < 1 || mo > 12) throw err(400, "生まれ月は1〜12で指定してください");
        if (master("genders", g) == null) throw err(400, "性別が正しくありません");
        if (master("prefectures", p) == null) throw err(400, "都道府県が正しくありません");
        if (u.step.equals("login_id_registered")) throw err(400, "先にメールアドレスを連携してください");
        u.birthYear = (int) y; u.birthMonth = (int) mo; u.gender = (int) g; u.pref = (int) p;
        if (u.step.equals("email_registered")) {
            u.step = "register_completed";
            addPoint(u, 5, num(cfg, "welcome_point", 0), "新規登録ボーナス", 1);
            u.welcomePending = true;
            checkReferral(u);
        }
        return profile(u);
    }

    // ---- mail accounts ----
    Account account(User u, String id) {
        return u.accounts.stream().filter(a -> a.id.equals(id)).findFirst().orElseThrow(() -> err(404, "メールアドレスが見つかりません"));
    }
    JsonObject provider(String list, String key) {
        for (JsonElement e : arr(list)) if (String.valueOf(key).equals(str(o(e), "key"))) return o(e);
        return null;
    }
    boolean domainOf(JsonObject p, String email) {
        String d = email.substring(email.indexOf('@') + 1).toLowerCase();
        return arr(p, "domains").asList().stream().anyMatch(x -> x.getAsString().equalsIgnoreCase(d));
    }
    static String email(String s) {
        if (s == null || !EMAIL.matcher(s.trim()).matches()) throw err(400, "正しいメールアドレスを入力してください");
        return s.trim().toLowerCase();
    }
    void checkNewAddress(User u, String uid) {
        if (u.accounts.stream().anyMatch(a -> a.uid.equals(uid))) throw err(409, "このメールアドレスはすでに連携されています");
        if (users.values().stream().anyMatch(x -> x != u && x.accounts.stream().anyMatch(a -> a.uid.equals(uid))))
            throw err(409, "このメールアドレスは別のユーザーが連携しています");
        if (u.accounts.size() >= cfgNum("max_mail_accounts")) throw err(400, "これ以上メールアドレスを連携できません");
    }
    void accountPasscode(User u, JsonObject b) {
        String uid = email(str(b, "uid"));
        if (arr("providers").asList().stream().noneMatch(p -> domainOf(o(p), uid))) throw err(400, "このメールアドレスのドメインには対応していません");
        checkNewAddress(u, uid);
        u.codes.put("acct:" + uid, issue(uid));
    }
    Object verifyAccountPasscode(User u, JsonObject b) {
        String uid = email(str(b, "uid"));
        check(u.codes.get("acct:" + uid), str(b, "passcode"));
        u.codes.remove("acct:" + uid);
        u.verified.add(uid);
        String t = hex(16);
        u.passTokens.put(t, uid);
        return m("passcode_token", t);
    }
    /** The verified address behind a pass token, or the body's address if it was verified by passcode. */
    String verifiedAddress(User u, JsonObject b) {
        String t = str(b, "pass_token");
        if (!blank(t) && u.passTokens.containsKey(t)) return u.passTokens.get(t);
        String uid = str(b, "email");
        if (uid != null && u.verified.contains(uid.trim().toLowerCase())) return uid.trim().toLowerCase();
        throw err(400, "メールアドレスが認証コードで確認されていません");
    }
    Account link(User u, String uid, String provider) {
        checkNewAddress(u, uid);
        Account a = new Account();
        a.id = String.valueOf(++seq); a.uid = uid; a.provider = provider; a.updated_at = iso(now());
        u.accounts.add(a);
        u.verified.remove(uid);
        u.passTokens.values().removeIf(uid::equals);
        if (u.contactId.isEmpty()) u.contactId = a.id;
        if (u.step.equals("login_id_registered")) u.step = "email_registered";
        analyse(u, a, false);
        return a;
    }
    /** An app password (Gmail by IMAP), or else the key that the mail service's page issued for the address. */
    String imapPassword(JsonObject b, boolean appPassword, String uid) {
        String p = str(b, "password");
        if (blank(p)) throw err(400, "パスワードを入力してください");
        if (appPassword && !p.replace(" ", "").matches("[A-Za-z]{16}")) throw err(400, "アプリパスワードは16文字の英字です");
        if (!appPassword && !uid.equalsIgnoreCase(String.valueOf(imapKeys.get(p)))) throw err(400, "メールサービスの認証キーが正しくありません");
        return p;
    }
    Object addImap(Device d, JsonObject b, boolean google) {
        User u = d.user;
        String uid = verifiedAddress(u, b);
        imapPassword(b, google, uid);
        JsonObject p = google ? provider("providers", "google_imap") : arr("providers").asList().stream().map(Store::o)
                .filter(x -> !bool(x, "is_oauth") && !"google_imap".equals(str(x, "key")) && domainOf(x, uid)).findFirst().orElse(null);
        if (p == null || !domainOf(p, uid)) throw err(400, "このメールアドレスはIMAPで連携できません");
        if (!bool(p, "is_enabled")) throw err(400, "このメールサービスは現在ご利用いただけません");
        Account a = link(u, uid, str(p, "key"));
        return m("user", userJson(u, d).get("user"), "account", a);
    }
    Object reauthImap(Device d, String id, JsonObject b, boolean google) {
        Account a = account(d.user, id);
        imapPassword(b, google, a.uid);
        a.is_reauth_required = false; a.locked_at = ""; a.updated_at = iso(now());
        return m("user", userJson(d.user, d).get("user"), "account", a);
    }
    /** Checks an auth code and PKCE verifier; codes issued by /oauth/authorize are checked against their S256 challenge. */
    JsonObject checkOAuth(JsonObject b, String provider) {
        if (blank(str(b, "code"))) throw err(400, "認可コードがありません");
        String v = str(b, "code_verifier");
        if (v == null || !VERIFIER.matcher(v).matches()) throw err(400, "code_verifierは43〜128文字の使用可能な文字で指定してください");
        JsonObject c = oauthCodes.remove(str(b, "code"));
        if (c == null) throw err(400, "認可コードが正しくありません");
        if (System.currentTimeMillis() > num(c, "expires", 0)) throw err(400, "認可コードの有効期限が切れました");
        if (!blank(str(c, "provider")) && !str(c, "provider").equals(provider)) throw err(400, "認可コードが別のサービスのものです");
        if (!blank(str(c, "code_challenge"))) {
            String got = "plain".equals(str(c, "code_challenge_method")) ? v : s256(v);
            if (!got.equals(str(c, "code_challenge"))) throw err(400, "PKCEの検証に失敗しました");
        }
        return c;
    }
    static String s256(String v) {
        try { return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.US_ASCII))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }
    Object addOAuth(Device d, JsonObject b) {
        User u = d.user;
        JsonObject p = provider("providers", str(b, "provider"));
        if (p == null || !bool(p, "is_oauth") || !bool(p, "is_enabled")) throw err(400, "このサービスは利用できません");
        String t = str(b, "pass_token");
        String uid = blank(t) ? null : u.passTokens.get(t);
        if (uid == null) throw err(400, "pass_tokenがないか、正しくありません");
        if (!domainOf(p, uid)) throw err(400, "このメールアドレスはこのサービスのものではありません");
        checkOAuth(b, str(p, "key"));
        Account a = link(u, uid, str(p, "key"));
        return m("user", userJson(u, d).get("user"), "account", a);
    }
    Object reauthOAuth(Device d, String id, JsonObject b) {
        Account a = account(d.user, id);
        checkOAuth(b, a.provider);
        a.is_reauth_required = false; a.locked_at = ""; a.updated_at = iso(now());
        return m("user", userJson(d.user, d).get("user"), "account", a);
    }
    void deleteAccount(User u, String id) {
        Account a = account(u, id);
        if (a.id.equals(u.contactId)) throw err(400, "連絡先メールアドレスは削除できません。先に連絡先を変更してください");
        u.accounts.remove(a);
        u.events.removeIf(e -> "event".equals(e.type) && e.sourceId == Long.parseLong(a.id));
    }
    Object accounts(User u) { return m("contact_account_id", u.contactId, "accounts", u.accounts, "is_upper_limit", u.accounts.size() >= cfgNum("max_mail_accounts")); }
    Object providers(String list, String field) {
        List<JsonElement> l = new ArrayList<>(expand(arr(list), null).getAsJsonArray().asList());
        l.sort(Comparator.comparingLong(e -> num(o(e), "sort_key", 0)));
        return m(field, l);
    }

    /** A mail service without OAuth first asks who signs in: a form that sends the address back as login_hint. */
    String signInForm(Map<String, String> q) {
        StringBuilder f = new StringBuilder("<form method=\"get\" action=\"/oauth/authorize\"><p>メールアドレス <input name=\"login_hint\" type=\"email\"></p>");
        q.forEach((k, v) -> f.append("<input type=\"hidden\" name=\"").append(html(k)).append("\" value=\"").append(html(v)).append("\">"));
        return f.append("<button>ログイン</button></form>").toString();
    }
    static String html(String s) { return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); }

    /** Stand-in for the provider's consent page: issues a code bound to the PKCE challenge and redirects back. */
    String authorize(Map<String, String> q) {
        String redirect = q.get("redirect_uri");
        if (blank(redirect)) throw err(400, "redirect_uriがありません");
        String code = "c" + hex(16);
        JsonObject c = new JsonObject();
        for (String k : List.of("code_challenge", "code_challenge_method", "provider", "login_hint")) if (q.get(k) != null) c.addProperty(k, q.get(k));
        c.addProperty("expires", System.currentTimeMillis() + 600_000);
        oauthCodes.put(code, c);
        StringBuilder s = new StringBuilder(redirect).append(redirect.contains("?") ? "&" : "?").append("code=").append(code);
        for (String k : List.of("state", "client_state")) if (q.get(k) != null) s.append('&').append(k).append('=').append(java.net.URLEncoder.encode(q.get(k), StandardCharsets.UTF_8));
        // the app reads the OAuth state back as client_state (as the service's own redirect to the app names it)
        if (q.get("client_state") == null && q.get("state") != null) s.append("&client_state=").append(java.net.URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8));
        // a mail service without OAuth (IMAP) hands back the key of the mailbox access it set up for the address signed in
        // on its page (login_hint), which the app links with
        if (q.get("code_challenge") == null && !blank(q.get("login_hint"))) {
            String key = hex(16);
            imapKeys.put(key, q.get("login_hint").trim());
            s.append("&auth_key=").append(key);
        }
        return s.toString();
    }

    // ---- calendar accounts and schedules ----
    CalAccount cal(User u, long id) { return u.cals.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> err(404, "カレンダーアカウントが見つかりません")); }
    Object calendarAccounts(User u) { return m("calendar_accounts", u.cals, "is_upper_limit", u.cals.size() >= cfgNum("max_calendar_accounts")); }
    Object addCalendar(User u, JsonObject b) {
        JsonObject p = provider("calendar_providers", str(b, "provider"));
        if (p == null || !bool(p, "is_enabled")) throw err(400, "このカレンダーサービスは利用できません");
        JsonObject code = checkOAuth(b, str(p, "key"));
        String t = str(b, "pass_token");
        Account c = contact(u);
        String uid = !blank(t) && u.passTokens.containsKey(t) ? u.passTokens.get(t)
                : !blank(str(code, "login_hint")) ? str(code, "login_hint") : c != null ? c.uid : u.loginId;
        if (u.cals.stream().anyMatch(x -> x.uid.equalsIgnoreCase(uid) && x.provider.equals(str(p, "key")))) throw err(409, "このカレンダーはすでに連携されています");
        if (u.cals.size() >= cfgNum("max_calendar_accounts")) throw err(400, "これ以上カレンダーを連携できません");
        CalAccount a = new CalAccount();
        a.id = ++seq; a.uid = uid; a.provider = str(p, "key"); a.analyzed_at = a.updated_at = iso(now());
        for (JsonElement n : arr(p, "calendars")) a.calendars.add(m("id", ++seq, "name", n.getAsString()));
        u.cals.add(a);
        for (JsonElement e : arr("calendar_events")) {
            JsonObject t2 = o(e);
            if (bool(t2, "todo") && !bool(p, "has_todo")) continue;
            Ev ev = new Ev();
            ev.id = ++seq; ev.type = bool(t2, "todo") ? "todo" : "calendar"; ev.sourceId = a.id; ev.sourceName = a.uid;
            ev.calendarId = a.calendars.isEmpty() ? null : (Long) a.calendars.get(0).get("id");
            ev.summary = str(t2, "summary"); ev.description = str(t2, "description"); ev.location = str(t2, "location");
            ev.allDay = str(t2, "time") == null;
            ev.at = at(num(t2, "days", 0), str(t2, "time"));
            ev.end = str(t2, "end_time") == null ? null : at(num(t2, "days", 0), str(t2, "end_time"));
            u.events.add(ev);
        }
        return m("calendar", m("id", a.id, "uid", a.uid, "provider", a.provider));
    }
    Object reauthCalendar(User u, long id, JsonObject b) {
        CalAccount a = cal(u, id);
        checkOAuth(b, a.provider);
        a.locked_at = ""; a.updated_at = iso(now());
        return m("calendar", m("id", a.id, "uid", a.uid, "provider", a.provider));
    }
    void deleteCalendar(User u, long id) {
        CalAccount a = cal(u, id);
        u.cals.remove(a);
        u.events.removeIf(e -> !"event".equals(e.type) && e.sourceId == a.id);
    }
    Object scheduleAccounts(User u) {
        List<Object> todos = new ArrayList<>();
        for (CalAccount c : u.cals) if (bool(provider("calendar_providers", c.provider), "has_todo")) todos.add(m("id", c.id, "uid", c.uid, "provider", c.provider));
        return m("events", u.accounts.stream().map(a -> m("id", a.id, "uid", a.uid, "provider", a.provider)).collect(Collectors.toList()),
                "calendar_accounts", u.cals.stream().map(c -> m("id", c.id, "uid", c.uid, "provider", c.provider, "calendars", c.calendars)).collect(Collectors.toList()),
                "todos", todos);
    }
    Map<String, Object> item(Ev e) {
        String hm = e.allDay ? str(cfg, "all_day_label") : e.at.toLocalTime().toString();
        return m("sort_key", e.at.toEpochSecond(), "type", e.type, "source_id", e.sourceId, "calendar_id", e.calendarId, "source_name", e.sourceName,
                "summary", e.summary, "description", e.description, "location", e.location == null ? "" : e.location, "date", label(e.at.toLocalDate()),
                "duration_top", hm, "duration_detail", e.end == null ? hm : hm + " - " + e.end.toLocalTime(), "supplier_name", e.supplier,
                "event_type_code", e.eventType, "icon_url", e.icon == null ? "" : e.icon, "message_key", e.key == null ? "" : e.key,
                "place", e.place, "infos", e.infos, "order_key", e.at.toEpochSecond() + "-" + e.id);
    }
    /** Groups events by day (ascending or descending) and keeps the first `limit` days. */
    List<Map<String, Object>> byDay(List<Ev> evs, boolean asc, long limit, boolean log) {
        TreeMap<LocalDate, List<Ev>> g = new TreeMap<>(asc ? Comparator.<LocalDate>naturalOrder() : Comparator.<LocalDate>reverseOrder());
        for (Ev e : evs) g.computeIfAbsent(e.at.toLocalDate(), k -> new ArrayList<>()).add(e);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Ev>> day : g.entrySet()) {
            if (out.size() >= (limit <= 0 ? 5 : limit)) break;
            List<Ev> l = day.getValue();
            l.sort(Comparator.comparing((Ev e) -> e.at).thenComparingLong(e -> e.id));
            List<Map<String, Object>> items = l.stream().map(e -> log
                    ? m("id", e.id, "icon_url", e.icon == null ? "" : e.icon, "supplier_name", e.supplier == null ? "" : e.supplier, "event_name", e.summary,
                        "start_at", iso(e.at), "event_type_code", e.eventType == null ? "" : e.eventType, "message_key", e.key == null ? "" : e.key,
                        "place", e.place == null ? m("name", "") : e.place, "infos", logInfos(e.infos))
                    : item(e)).collect(Collectors.toList());
            Map<String, Object> s = m("date", iso(day.getKey().atStartOfDay(zone)), "dateLabel", label(day.getKey()));
            if (!log) s.put("is_today", day.getKey().equals(today()));
            s.put("items", items);
            out.add(s);
        }
        return out;
    }
    /** The event-log detail matches its info rows by key ("reservation_number", ...); the schedule detail by label. */
    JsonArray logInfos(JsonElement infos) {
        JsonArray out = new JsonArray();
        if (infos != null && infos.isJsonArray()) for (JsonElement e : infos.getAsJsonArray()) {
            JsonObject i = o(e).deepCopy();
            if (!blank(str(i, "key"))) i.addProperty("label", str(i, "key"));
            out.add(i);
        }
        return out;
    }
    LocalDate sinceDate(String s) {
        if (blank(s)) return today().plusDays(1);
        try { return LocalDate.parse(s.substring(0, Math.min(10, s.length()))); } catch (RuntimeException e) { throw err(400, "since_dateはyyyy-MM-dd形式で指定してください"); }
    }
    Object todaySchedules(User u) {
        List<Map<String, Object>> l = byDay(u.events.stream().filter(e -> e.at.toLocalDate().equals(today())).collect(Collectors.toList()), true, 1, false);
        if (l.isEmpty()) l.add(m("date", iso(today().atStartOfDay(zone)), "dateLabel", label(today()), "is_today", true, "items", List.of()));
        return m("schedules", l);
    }
    Object futureSchedules(User u, String since, long limit) {
        LocalDate d = sinceDate(since);
        return m("schedules", byDay(u.events.stream().filter(e -> !e.at.toLocalDate().isBefore(d)).collect(Collectors.toList()), true, limit, false));
    }
    /** since_date is the day after the oldest day the app holds (tomorrow at first: today is on the schedule tab); older days follow. */
    Object eventLogs(User u, String since, long limit) {
        LocalDate d = sinceDate(since).minusDays(1);
        return m("event_logs", byDay(u.events.stream().filter(e -> "event".equals(e.type) && e.at.toLocalDate().isBefore(d)).collect(Collectors.toList()), false, limit, true));
    }

    // ---- mail analysis, purchase logs, graphs ----
    /** Reads the seeded mailbox for a linked address: purchases become logs, reservations become events. */
    void analyse(User u, Account a, boolean sync) {
        for (JsonElement e : arr("mailbox")) {
            JsonObject mail = o(e);
            String key = str(mail, "key"), prov = str(mail, "provider");
            if (u.imported.contains(key) || (!sync && bool(mail, "on_sync")) || (prov != null && !prov.equals(a.provider))) continue;
            u.imported.add(key);
            u.mails.put(key, str(mail, "html"));
            if (mail.has("purchase")) addLog(u, key, o(mail.get("purchase")));
            if (mail.has("event")) addEvent(u, a, key, o(mail.get("event")));
        }
        a.analyzed_at = iso(now());
    }
    void addLog(User u, String key, JsonObject p) {
        JsonObject sup = seed.getAsJsonObject("suppliers").getAsJsonObject(str(p, "supplier"));
        if (sup == null) throw err(400, "不明な提供元: " + str(p, "supplier"));
        Log l = new Log();
        l.id = ++seq; l.message_key = key; l.supplier = str(p, "supplier"); l.supplier_name = str(sup, "name");
        l.icon_url = expand(sup.get("icon_url"), u).getAsString(); l.category = num(sup, "category_id", 0);
        l.at = at(num(p, "days", 0), str(p, "time")); l.order_at = iso(l.at);
        long total = 0;
        boolean fresh = Duration.between(l.at, now()).toDays() <= cfgNum("feedback_days");
        for (JsonElement e : arr(p, "items")) {
            JsonObject t = o(e);
            Item it = new Item();
            it.id = ++seq; it.name = str(t, "name"); it.subtotal = String.valueOf(num(t, "subtotal", 0)); it.image_url = str(t, "image_url");
            it.earned_point = str(t, "earned_point"); it.is_feedback_sendable = fresh; it.feedback_state = fresh ? "accepting" : "unavailable";
            it.feedback_id = fresh ? it.id : null;
            total += num(t, "subtotal", 0);
            l.items.add(it);
        }
        l.payment_total = String.valueOf(num(p, "payment_total", total));
        u.logs.add(l);
        for (JsonElement e : arr("campaigns")) {
            JsonObject c = o(e);
            long id = num(c, "id", 0);
            boolean active = !dayStart(num(c, "start_days", 0)).isAfter(l.at) && !dayEnd(num(c, "end_days", 0)).isBefore(l.at);
            if (active && l.supplier.equals(str(c, "supplier")) && u.visited.contains(id) && !acquired(u, id)) {
                History h = addPoint(u, 2, Long.parseLong(str(c, "point").replaceAll("\\D", "")), str(c, "title"), 1);
                h.campaign_id = id; h.purchase_log_id = String.valueOf(l.id);
            }
        }
    }
    void addEvent(User u, Account a, String key, JsonObject t) {
        Ev ev = new Ev();
        ev.id = ++seq; ev.type = "event"; ev.sourceId = Long.parseLong(a.id); ev.sourceName = a.uid; ev.key = key;
        ev.summary = str(t, "name"); ev.description = str(t, "description"); ev.eventType = str(t, "type");
        JsonObject sup = seed.getAsJsonObject("suppliers").getAsJsonObject(String.valueOf(str(t, "supplier")));
        ev.supplier = sup == null ? null : str(sup, "name");
        ev.icon = sup == null ? null : expand(sup.get("icon_url"), u).getAsString();
        ev.at = at(num(t, "days", 0), str(t, "time"));
        ev.end = str(t, "end_time") == null ? null : at(num(t, "days", 0), str(t, "end_time"));
        ev.place = t.get("place"); ev.infos = t.get("infos");
        ev.location = ev.place == null ? "" : str(o(ev.place), "name");
        u.events.add(ev);
    }
    Object analysisState(User u) { return m("is_analyzed", !u.accounts.isEmpty() && u.accounts.stream().allMatch(a -> a.analyzed_at != null)); }
    void requestSync(User u) {
        if (u.accounts.isEmpty()) { u.syncCode = 0; throw err(400, "メールアドレスが連携されていません"); }
        long t = System.currentTimeMillis();
        if (t - u.lastSync < cfgNum("sync_interval_seconds") * 1000) { u.syncCode = 2; return; }
        u.lastSync = t; u.syncCode = 1;
        for (Account a : u.accounts) analyse(u, a, true);
    }
    ZonedDateTime parseTime(String s) {
        try { return OffsetDateTime.parse(s).atZoneSameInstant(zone); } catch (RuntimeException ignored) { }
        try { return LocalDate.parse(s).plusDays(1).atStartOfDay(zone); } catch (RuntimeException e) { throw err(400, "日付はISO-8601形式で指定してください"); }
    }
    Object purchaseLogs(User u, long limit, String date, long id, long category) {
        ZonedDateTime cur = blank(date) ? null : parseTime(date);
        List<Log> l = u.logs.stream()
                .filter(x -> category == 0 || x.category == category)
                .filter(x -> cur == null || x.at.isBefore(cur) || (x.at.isEqual(cur) && x.id < id))
                .sorted(Comparator.comparing((Log x) -> x.at).thenComparingLong(x -> x.id).reversed())
                .limit(limit <= 0 ? 20 : limit).collect(Collectors.toList());
        return m("purchase_logs", l);
    }
    Object graph(User u, int year, int month, boolean byCategory) {
        if (month < 1 || month > 12) throw err(400, "月は1〜12で指定してください");
        Map<String, long[]> sums = new LinkedHashMap<>();
        Map<String, JsonElement> colors = new HashMap<>();
        long total = 0;
        for (Log l : u.logs) {
            if (l.at.getYear() != year || l.at.getMonthValue() != month) continue;
            long v = Long.parseLong(l.payment_total);
            String name = l.supplier_name;
            if (byCategory) {
                JsonObject c = master("categories", l.category);
                name = c == null ? "-" : str(c, "name");
                if (c != null) colors.put(name, c.get("color"));
            }
            sums.computeIfAbsent(name, k -> new long[1])[0] += v;
            total += v;
        }
        List<Map.Entry<String, long[]>> es = new ArrayList<>(sums.entrySet());
        es.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        JsonArray palette = arr(cfg, "site_colors");
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < es.size(); i++)
            items.add(m("name", es.get(i).getKey(), "value", es.get(i).getValue()[0], "color", byCategory ? colors.get(es.get(i).getKey()) : palette.get(i % palette.size())));
        return m("year", year, "month", month, "total", total, "items", items);
    }
    Object message(User u, String key) {
        String html = u.mails.get(key);
        if (html == null && seed.getAsJsonObject("messages").has(key)) html = str(seed.getAsJsonObject("messages"), key);
        if (html == null) throw err(404, "メールが見つかりません");
        return m("html", html, "text", html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
    }

    // ---- feedbacks ----
    Item feedbackItem(User u, long id) {
        for (Log l : u.logs) for (Item i : l.items) if (i.feedback_id != null && i.feedback_id == id) return i;
        throw err(404, "フィードバックが見つかりません");
    }
    long feedbacksThisMonth(User u) {
        String ym = today().toString().substring(0, 7);
        return u.histories.stream().filter(h -> h.type == 7 && h.created_at.startsWith(ym)).count();
    }
    Object feedbackDetails(User u, long id) {
        feedbackItem(u, id);
        boolean upper = feedbacksThisMonth(u) >= cfgNum("feedback_monthly_limit");
        return m("feedback_id", String.valueOf(id), "temp_point_text", cfgNum("feedback_point") + "pt", "is_upper_limit", upper, "is_blacklisted", false,
                "upper_limit_text", upper ? str(cfg, "feedback_upper_limit_text") : "", "blacklisted_text", "");
    }
    Object postFeedback(User u, JsonObject b) {
        long id = num(b, "feedback_id", -1);
        Item it = feedbackItem(u, id);
        if (!it.is_feedback_sendable) throw err(400, "この商品へのフィードバックは受け付けていません");
        long review = num(b, "review", 0);
        if (review < 1 || review > 5) throw err(400, "評価は1〜5で指定してください");
        if (blank(str(b, "buy_again"))) throw err(400, "また購入したいかを選んでください");
        String comment = str(b, "comment");
        if (blank(comment) || comment.length() > 1000) throw err(400, "感想は1〜1000文字で入力してください");
        if (feedbacksThisMonth(u) >= cfgNum("feedback_monthly_limit")) throw err(400, str(cfg, "feedback_upper_limit_text"));
        it.is_feedback_sendable = false; it.feedback_state = "in_inspect";
        History h = addPoint(u, 7, cfgNum("feedback_point"), "フィードバック: " + it.name, 0);
        h.purchase_log_item_id = String.valueOf(it.id);
        return m("feedback_id", id, "is_sendable", false, "state", it.feedback_state, "point", cfgNum("feedback_point"));
    }

    // ---- points ----
    History addPoint(User u, long type, long point, String title, long state) {
        History h = new History();
        h.id = ++seq; h.type = type; h.point = point; h.title = title; h.state = state; h.created_at = h.updated_at = iso(now());
        u.histories.add(h);
        if (point > 0) checkReferral(u);
        return h;
    }
    long total(User u) { return u.histories.stream().filter(h -> h.state == 1).mapToLong(h -> h.point).sum(); }
    boolean acquired(User u, long campaign) { return u.histories.stream().anyMatch(h -> h.campaign_id == campaign); }
    /** Grants both referral bonuses once the introduced user has completed registration and earned the required points. */
    void checkReferral(User u) {
        User intro = u.introducedBy == null ? null : users.get(u.introducedBy);
        if (intro == null || u.referralGranted || !u.step.equals("register_completed")) return;
        JsonObject r = cfg.getAsJsonObject("referral");
        long earned = u.histories.stream().filter(h -> h.state == 1 && h.point > 0 && h.type != 5 && h.type != 14 && h.type != 15).mapToLong(h -> h.point).sum();
        if (earned < num(r, "requirement_point", 0)) return;
        u.referralGranted = true;
        addPoint(u, 15, num(r, "introduced_point", 0), "友達紹介ボーナス（紹介された方）", 1);
        u.introducedPending = true;
        addPoint(intro, 14, num(r, "introducer_point", 0), "友達紹介ボーナス（紹介した方）", 1);
        intro.introducerPending += num(r, "introducer_point", 0);
    }
    Object points(User u) {
        ZonedDateTime last = u.histories.stream().filter(h -> h.point > 0).map(h -> ZonedDateTime.parse(h.created_at, ISO)).max(Comparator.naturalOrder()).orElse(now());
        return m("point", m("total", total(u), "temp", u.histories.stream().filter(h -> h.state == 0).mapToLong(h -> h.point).sum(),
                "expired_at", iso(last.plusDays(cfgNum("point_validity_days"))), "can_earn_points", u.step.equals("register_completed"),
                "is_welcome", u.welcomePending, "is_introducer", u.introducerPending > 0, "is_introduced", u.introducedPending));
    }
    static <T> Map<String, Object> page(String field, List<T> all, long cursor, long size) {
        int from = (int) Math.min(Math.max(cursor, 0), all.size()), to = (int) Math.min(from + size, all.size());
        return m(field, new ArrayList<>(all.subList(from, to)), "next_cursor", to < all.size() ? (long) to : 0L);
    }
    Object histories(User u, long cursor) {
        List<History> l = new ArrayList<>(u.histories);
        l.sort(Comparator.comparingLong((History h) -> h.id).reversed());
        return page("point_histories", l, cursor, cfgNum("page_size"));
    }
    Object resend(User u, long id) {
        History h = u.histories.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> err(404, "ポイント履歴が見つかりません"));
        if (h.gift_code == null || !h.is_mail_sent) throw err(400, "この履歴には再送できるギフトメールがありません");
        Account c = contact(u);
        System.out.println("[backend] gift mail resent to " + (c == null ? u.loginId : c.uid) + ": " + h.gift_code);
        h.updated_at = iso(now());
        return m("point_histories", List.of(h), "next_cursor", 0L);
    }
    JsonObject program(String code) {
        for (JsonElement e : arr("point_programs")) if (code.equals(str(o(e), "code"))) return o(e);
        return null;
    }
    long exchangesToday(User u) {
        String d = today().toString();
        return u.histories.stream().filter(h -> (h.type == 10 || h.type == 11 || h.type == 12 || h.type == 27) && h.created_at.startsWith(d)).count();
    }
    boolean locked(User u) { return exchangesToday(u) >= cfgNum("daily_exchange_limit"); }
    Object exchangeList() { return m("items", arr("point_programs").asList().stream().map(e -> expand(e, null)).peek(e -> o(e).remove("exchange_url")).collect(Collectors.toList())); }
    Object possibleList(User u) {
        long t = total(u);
        boolean lock = locked(u);
        return m("items", arr("point_programs").asList().stream().map(e -> m("code", str(o(e), "code"),
                "is_possible", bool(o(e), "is_enabled") && !lock && t >= num(o(e), "required_point", 0))).collect(Collectors.toList()), "locked_exchanging", lock);
    }
    JsonObject exchangeCheck(User u, String code) {
        JsonObject p = program(code);
        if (p == null || !bool(p, "is_enabled")) throw err(400, "この交換先は現在ご利用いただけません");
        if (u.phone == null) throw err(403, "ポイント交換の前にSMS認証が必要です");
        if (locked(u)) throw err(400, "本日の交換上限に達しました");
        if (total(u) < num(p, "required_point", 0)) throw err(400, "ポイントが足りません");
        return p;
    }
    Object exchange(User u, String code, JsonObject b) {
        boolean linePay = code.equals("line_pay_deposit");
        if (linePay && !String.valueOf(str(b, "line_pay_number")).matches("\\d{11}")) throw err(400, "LINE Pay番号は11桁で入力してください");
        if (linePay && !String.valueOf(str(b, "auth_code")).matches("\\d{4}")) throw err(400, "電話番号の下4桁を入力してください");
        JsonObject p = exchangeCheck(u, code);
        if (linePay && !u.phone.endsWith(str(b, "auth_code"))) throw err(400, "電話番号の下4桁が一致しません");
        long type = code.equals("digico") ? 10 : code.equals("line_pay_deposit") ? 11 : 12;
        History h = addPoint(u, type, -num(p, "required_point", 0), str(p, "name"), 1);
        h.point_text = str(p, "exchange_for");
        if (type == 10) {
            h.gift_code = hex(6).toUpperCase().replaceAll("(.{4})(?!$)", "$1-");
            h.is_mail_sent = true;
            Account c = contact(u);
            System.out.println("[backend] gift mail sent to " + (c == null ? u.loginId : c.uid) + ": " + h.gift_code);
        }
        return h;
    }
    Object walletUrl(User u) {
        JsonObject p = program("dotmoney");
        if (p == null || !bool(p, "is_enabled") || blank(str(p, "exchange_url"))) throw err(404, "この交換先は現在ご利用いただけません");
        return m("url", expand(p.get("exchange_url"), u).getAsString() + "&token=" + hex(12));
    }
    Object welcome(User u) {
        if (!u.welcomePending) throw err(404, "新規登録ボーナスはありません");
        return m("point", num(cfg, "welcome_point", 0), "mails_count", (long) u.imported.size());
    }
    void confirmWelcome(User u) { welcome(u); u.welcomePending = false; }
    Object introduced(User u) {
        if (!u.introducedPending) throw err(404, "友達紹介ボーナスはありません");
        return m("point", num(cfg.getAsJsonObject("referral"), "introduced_point", 0), "requirement_point", num(cfg.getAsJsonObject("referral"), "requirement_point", 0));
    }
    Object introducer(User u) {
        if (u.introducerPending <= 0) throw err(404, "友達紹介ボーナスはありません");
        return m("point", u.introducerPending, "requirement_point", num(cfg.getAsJsonObject("referral"), "requirement_point", 0));
    }
    Object referralInfo(User u) {
        JsonObject r = cfg.getAsJsonObject("referral");
        return m("introduction_code", u.code, "remains", Math.max(0, referralMax(u) - u.introducedCount), "max", referralMax(u),
                "introducer_point", num(r, "introducer_point", 0), "introduced_point", num(r, "introduced_point", 0),
                "requirement_point", num(r, "requirement_point", 0), "is_influencer", arr(r, "influencer_codes").contains(new JsonPrimitive(u.code)));
    }
    Object share(User u, String platform) {
        JsonObject t = seed.getAsJsonObject("share_texts").getAsJsonObject(String.valueOf(platform));
        if (t == null) throw err(400, "不明なプラットフォームです");
        return m("title", str(t, "title").replace("{code}", u.code), "content", str(t, "content").replace("{code}", u.code));
    }

    // ---- video reward, tickets, app-open ads ----
    Object video(User u) {
        JsonObject v = cfg.getAsJsonObject("video");
        long now = System.currentTimeMillis(), dayStart = today().atStartOfDay(zone).toInstant().toEpochMilli();
        long watched = u.watches.stream().filter(t -> t >= dayStart).count();
        long last = u.watches.isEmpty() ? 0 : u.watches.get(u.watches.size() - 1);
        long wait = watched >= num(v, "max_per_day", 0) ? (dayStart + 86_400_000 - now) / 1000 : Math.max(0, (last + num(v, "interval_seconds", 0) * 1000 - now + 999) / 1000);
        return m("watched_count", watched, "max_watchable_count", num(v, "max_per_day", 0), "seconds_to_available", wait,
                "ticket_count", u.tickets, "required_ticket_counts_to_exchange", num(v, "tickets_per_exchange", 0), "reward_point", num(v, "points_per_exchange", 0));
    }
    Object generateVideoId(User u) {
        // The app asks for the next id right after each reward and counts the interval down itself: ids are always given.
        String id = UUID.randomUUID().toString();
        u.videoIds.add(id);
        return m("video_id", id);
    }
    Object addVideoReward(User u, JsonObject b) {
        String id = String.valueOf(str(b, "video_id"));
        if (!u.videoIds.contains(id)) throw err(400, "不明な動画IDです");
        Map<?, ?> v = (Map<?, ?>) video(u);
        if ((Long) v.get("watched_count") >= (Long) v.get("max_watchable_count")) throw err(400, "今見られる動画はありません");
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(str(cfg.getAsJsonObject("video"), "hmac_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder s = new StringBuilder();
            for (byte x : mac.doFinal(id.getBytes(StandardCharsets.UTF_8))) s.append(String.format("%02x", x));
            if (!s.toString().equalsIgnoreCase(String.valueOf(str(b, "hashed_video_id")))) throw err(400, "署名が一致しません");
        } catch (java.security.GeneralSecurityException e) { throw new IllegalStateException(e); }
        u.videoIds.remove(id);
        u.watches.add(System.currentTimeMillis());
        u.tickets++;
        return video(u);
    }
    Object exchangeTickets(User u) {
        JsonObject v = cfg.getAsJsonObject("video");
        long need = num(v, "tickets_per_exchange", 1), n = u.tickets / need;
        if (n == 0) throw err(400, "チケットが足りません");
        u.tickets -= n * need;
        long pts = n * num(v, "points_per_exchange", 0);
        addPoint(u, 26, pts, "動画視聴チケット", 1);
        return m("total", u.tickets, "required_tickets", need, "exchanged_points", pts);
    }
    Object appOpenStats(User u) {
        JsonObject a = cfg.getAsJsonObject("app_open");
        long now = System.currentTimeMillis(), dayStart = today().atStartOfDay(zone).toInstant().toEpochMilli();
        long count = u.appOpens.stream().filter(t -> t >= dayStart).count(), last = u.appOpens.isEmpty() ? 0 : u.appOpens.get(u.appOpens.size() - 1);
        return m("is_enable_to_watch", count < num(a, "max_per_day", 0) && now - last >= num(a, "interval_seconds", 0) * 1000);
    }

    // ---- campaigns, banners, menus, news, mall ----
    long unanswered(User u) { return arr("enquetes").asList().stream().filter(e -> available(u, o(e))).count(); }
    Object campaigns(User u, Integer type) {
        List<Object> rec = new ArrayList<>(), nw = new ArrayList<>(), exp = new ArrayList<>(), over = new ArrayList<>(), all = new ArrayList<>();
        ZonedDateTime now = now();
        for (JsonElement e : arr("campaigns")) {
            JsonObject t = o(e);
            if (type != null && !arr(t, "types").contains(new JsonPrimitive(type))) continue;
            ZonedDateTime start = dayStart(num(t, "start_days", 0)), end = dayEnd(num(t, "end_days", 0));
            JsonObject c = o(expand(t, u));
            for (String k : List.of("types", "recommend", "supplier")) c.remove(k);
            c.addProperty("is_acquired", acquired(u, num(t, "id", 0)));
            if (end.isBefore(now)) over.add(c);
            else if (!start.isAfter(now)) {
                all.add(c);
                if (bool(t, "recommend")) rec.add(c);
                if (start.isAfter(now.minusDays(cfgNum("new_days")))) nw.add(c);
                if (end.isBefore(now.plusDays(cfgNum("expire_days")))) exp.add(c);
            }
        }
        return m("campaigns", m("recommend", rec, "new", nw, "expire", exp, "over", over, "all", all));
    }
    Object campaignLog(User u, long id) {
        if (arr("campaigns").asList().stream().noneMatch(e -> num(o(e), "id", 0) == id)) throw err(404, "キャンペーンが見つかりません");
        u.visited.add(id);
        return m("campaignLog", m("id", ++seq, "campaign_id", id, "user_id", Long.parseLong(u.id), "created_at", iso(now())));
    }
    List<JsonElement> active(String list, User u) {
        ZonedDateTime now = now();
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : arr(list)) {
            JsonObject t = o(e);
            if (t.has("start_days") && dayStart(num(t, "start_days", 0)).isAfter(now)) continue;
            if (t.has("end_days") && dayEnd(num(t, "end_days", 0)).isBefore(now)) continue;
            out.add(expand(t, u));
        }
        return out;
    }
    Object banners(User u) {
        List<JsonElement> l = active("banners", u);
        for (JsonElement e : l) if (o(e).has("banner_data") && o(e).get("banner_data").isJsonObject()) o(e).getAsJsonObject("banner_data").addProperty("unread_count", unanswered(u));
        return m("banners", l);
    }
    Object topMenus(User u) {
        List<JsonElement> l = arr("top_menus").asList().stream().map(e -> expand(e, u)).collect(Collectors.toList());
        // The enquete count belongs on the enquete menu (CampaignMenuType.ENQUETE) alone.
        for (JsonElement e : l) if (num(o(e), "type", 0) == 7 && o(e).has("campaign_top_menu_data") && o(e).get("campaign_top_menu_data").isJsonObject()) o(e).getAsJsonObject("campaign_top_menu_data").addProperty("unread_count", unanswered(u));
        return m("campaign_top_menus", l);
    }
    Object news(long cursor) {
        List<Map<String, Object>> l = arr("news").asList().stream().map(e -> m("id", num(o(e), "id", 0), "title", str(o(e), "title"), "text", str(o(e), "text"),
                "published_at", iso(at(-num(o(e), "days_ago", 0), "10:00")))).sorted(Comparator.comparing((Map<String, Object> x) -> (String) x.get("published_at")).reversed()).collect(Collectors.toList());
        return page("news", l, cursor, cfgNum("news_page_size"));
    }
    Object mallItem(User u, String itemId) {
        JsonObject items = seed.getAsJsonObject("mall_items");
        if (blank(itemId) || !items.has(itemId)) throw err(404, "商品が見つかりません");
        return m("url", expand(items.get(itemId), u).getAsString());
    }
    Object imUid(User u) {
        if (u.imUid == null) u.imUid = hex(16);
        return m("intimate_merger_user_id", u.imUid);
    }

    // ---- order-history pages (web order import) ----
    Object orderPageUrls(User u, String accountId) {
        Account a = account(u, accountId);
        List<Object> urls = new ArrayList<>();
        for (JsonElement e : arr("order_page_urls")) {
            u.orderPagesIssued.add(num(o(e), "id", 0));
            urls.add(m("id", num(o(e), "id", 0), "url", expand(o(e).get("url"), u).getAsString()));
        }
        return m("account_id", a.id, "urls", urls);
    }
    String page(String name) {
        JsonObject p = seed.getAsJsonObject("pages").getAsJsonObject(name);
        if (p == null) throw err(404, "ページが見つかりません");
        return "<html><head><title>" + str(p, "title") + "</title></head><body><h1>" + str(p, "title") + "</h1>"
                + "<script type=\"application/json\" id=\"orders\">" + p.get("orders") + "</script></body></html>";
    }
    void orderPageHtml(User u, JsonObject b) {
        account(u, str(b, "account_id"));
        if (!u.orderPagesIssued.contains(num(b, "id", -1))) throw err(400, "不明なURLです");
        u.uploads.add(b);
        if (bool(b, "is_failed") || num(b, "http_status", 0) != 200) return;
        Matcher mt = ORDERS.matcher(String.valueOf(str(b, "html_source")));
        if (!mt.find()) return;
        for (JsonElement e : JsonParser.parseString(mt.group(1)).getAsJsonArray()) {
            String key = "web:" + str(o(e), "key");
            if (!u.imported.add(key)) continue;
            u.mails.put(key, "<p>" + str(o(e), "supplier") + " order " + str(o(e), "key") + "</p>");
            addLog(u, key, o(e));
        }
    }

    // ---- enquetes and research consent ----
    JsonObject enquete(long id) {
        for (JsonElement e : arr("enquetes")) if (num(o(e), "id", -1) == id) return o(e);
        return null;
    }
    boolean available(User u, JsonObject e) {
        long id = num(e, "id", 0), cap = num(e, "capacity", 0);
        ZonedDateTime now = now();
        return !u.answered.contains(id) && !dayStart(num(e, "start_days", 0)).isAfter(now) && !dayEnd(num(e, "end_days", 0)).isBefore(now)
                && (cap == 0 || respondents.getOrDefault(id, 0L) < cap);
    }
    Map<String, Object> enqueteJson(JsonObject e) {
        return m("id", num(e, "id", 0), "title", str(e, "title"), "subtitle", str(e, "subtitle"), "description", str(e, "description"),
                "point", num(e, "point", 0), "capacity", num(e, "capacity", 0), "num_respondents", respondents.getOrDefault(num(e, "id", 0), 0L),
                "is_randomized", bool(e, "is_randomized"), "start", m("seconds", dayStart(num(e, "start_days", 0)).toEpochSecond()),
                "end", m("seconds", dayEnd(num(e, "end_days", 0)).toEpochSecond()), "dominance", num(e, "dominance", 0), "image_url", str(e, "image_url"));
    }
    Object enqueteList(User u, long limit) {
        List<Object> l = arr("enquetes").asList().stream().map(Store::o).filter(e -> available(u, e)).map(this::enqueteJson)
                .limit(limit <= 0 ? Long.MAX_VALUE : limit).collect(Collectors.toList());
        if (l.isEmpty()) throw err(404, "回答できるアンケートはありません");
        return m("enquetes", l);
    }
    List<JsonObject> questions(JsonObject e) {
        List<JsonObject> qs = new ArrayList<>();
        for (JsonElement x : arr(e, "questions")) {
            JsonObject q = o(x).deepCopy();
            for (String k : List.of("choice_upper_limit", "choice_lower_limit", "numeric_upper_limit", "numeric_lower_limit")) if (!q.has(k)) q.addProperty(k, 0);
            for (String k : List.of("is_randomized", "is_required")) if (!q.has(k)) q.addProperty(k, false);
            for (String k : List.of("choices", "deny_parents", "allow_parents")) if (!q.has(k)) q.add(k, new JsonArray());
            qs.add(q);
        }
        qs.sort(Comparator.comparingLong(q -> num(q, "order", 0)));
        return qs;
    }
    Object enqueteDetail(User u, long id) {
        JsonObject e = enquete(id);
        if (e == null || !available(u, e)) throw err(404, "アンケートが見つかりません");
        return m("enquete", enqueteJson(e), "questions", questions(e));
    }
    static boolean matches(JsonArray parents, Map<Long, Set<Long>> chosen) {
        for (JsonElement p : parents) {
            Set<Long> c = chosen.getOrDefault(num(o(p), "parent_order", 0), Set.of());
            for (JsonElement x : o(p).getAsJsonArray("parent_choices")) if (c.contains(x.getAsLong())) return true;
        }
        return false;
    }
    /** Checks the answers against each question's type, limits and parent rules, then records them and grants the points. */
    void answerEnquete(User u, JsonObject b) {
        long id = num(b, "enquete_id", -1);
        JsonObject e = enquete(id);
        if (e == null || !available(u, e)) throw err(404, "アンケートが見つかりません");
        Map<Long, JsonObject> answers = new HashMap<>();
        for (JsonElement a : arr(b, "answer")) answers.put(num(o(a), "question_id", -1), o(a));
        Map<Long, Set<Long>> chosen = new HashMap<>();
        for (JsonObject q : questions(e)) {
            long type = num(q, "type", 0), order = num(q, "order", 0);
            JsonArray allow = q.getAsJsonArray("allow_parents"), deny = q.getAsJsonArray("deny_parents");
            if ((allow.size() > 0 && !matches(allow, chosen)) || matches(deny, chosen)) continue;
            JsonObject a = answers.get(num(q, "id", 0));
            List<Long> cs = a == null ? List.of() : arr(a, "choices").asList().stream().map(JsonElement::getAsLong).collect(Collectors.toList());
            String text = a == null ? null : str(a, "text");
            boolean empty = a == null || (type == 3 ? blank(text) : type == 13 ? a.get("value") == null || a.get("value").isJsonNull() : cs.isEmpty());
            String no = "質問" + order + ": ";
            if (empty) { if (bool(q, "is_required")) throw err(400, no + "回答してください"); continue; }
            if (type == 3 && text.length() > 2000) throw err(400, no + "回答が長すぎます");
            if (type == 11 || type == 12) {
                List<Long> ids = arr(q, "choices").asList().stream().map(c -> num(o(c), "choice_id", 0)).collect(Collectors.toList());
                if (!ids.containsAll(cs) || new HashSet<>(cs).size() != cs.size()) throw err(400, no + "選択肢が正しくありません");
                long lo = num(q, "choice_lower_limit", 0), hi = num(q, "choice_upper_limit", 0);
                if (cs.size() < lo || (hi > 0 && cs.size() > hi)) throw err(400, no + lo + "〜" + (hi > 0 ? hi : ids.size()) + "個選んでください");
                chosen.put(order, new HashSet<>(cs));
            }
            if (type == 13) {
                long v = num(a, "value", 0), lo = num(q, "numeric_lower_limit", 0), hi = num(q, "numeric_upper_limit", 0);
                if (v < lo || (hi > lo && v > hi)) throw err(400, no + lo + "〜" + hi + "の数字を入力してください");
            }
        }
        u.answered.add(id);
        respondents.merge(id, 1L, Long::sum);
        if (num(e, "point", 0) > 0) addPoint(u, 3, num(e, "point", 0), str(e, "title"), 1);
    }
    Object researchStatus(User u) { return m("can_upload_email_to_gmor", Boolean.TRUE.equals(u.researchConsent), "already_answered", u.researchConsent != null); }
    Object researchConsent(User u, JsonObject b) {
        JsonElement v = b.get("can_upload_email_to_gmor");
        if (v == null || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isBoolean()) throw err(400, "can_upload_email_to_gmorはtrueかfalseで指定してください");
        u.researchConsent = v.getAsBoolean();
        return researchStatus(u);
    }
    Object researchUrls(User u) { return expand(seed.get("research"), u); }

    // ---- seeded users ----
    void seedUser(JsonObject s) {
        User u = newUser(str(s, "login_id"), str(s, "password"));
        if (s.has("introduction_code")) u.code = str(s, "introduction_code");
        u.phone = str(s, "phone");
        for (JsonElement e : arr(s, "accounts")) {
            String uid = str(o(e), "uid");
            link(u, uid, str(o(e), "provider"));
        }
        if (s.has("profile")) {
            JsonObject p = s.getAsJsonObject("profile");
            u.birthYear = (int) num(p, "birth_year", 0); u.birthMonth = (int) num(p, "birth_month", 0);
            u.gender = (int) num(p, "gender", 0); u.pref = (int) num(p, "prefecture", 0);
            u.step = "register_completed";
        }
        for (JsonElement e : arr(s, "points")) addPoint(u, num(o(e), "type", 0), num(o(e), "point", 0), str(o(e), "title"), num(o(e), "state", 1));
    }
}
