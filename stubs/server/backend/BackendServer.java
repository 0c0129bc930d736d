// Replaces the app's backend: a stand-in HTTP server (routing and JSON I/O over Store), not the
// real service. Start with BackendServer.start(port) or main; it listens on localhost only.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    interface Handler { Object handle(Req r) throws Exception; }
    record Route(String method, Pattern pattern, boolean auth, Handler handler) { }
    record Html(String text) { }
    record Redirect(String url) { }
    record Png(byte[] bytes) { }

    static final class Req {
        final Map<String, String> q = new HashMap<>();
        final List<String> p = new ArrayList<>();
        JsonObject body;
        Store.Device device;
        Store.User user;
        com.sun.net.httpserver.Headers headers;

        String header(String k) { return headers.getFirst(k); }
        String opt(String k) { return q.get(k); }
        String req(String k) {
            String v = q.get(k);
            if (v == null || v.isBlank()) throw Store.err(400, k + " is required");
            return v;
        }
        long num(String k, long def) {
            String v = q.get(k);
            if (v == null || v.isBlank()) return def;
            try { return Long.parseLong(v.trim()); } catch (NumberFormatException e) { throw Store.err(400, k + " must be a number"); }
        }
        long num(String k) { req(k); return num(k, 0); }
        long path(int i) {
            try { return Long.parseLong(p.get(i)); } catch (NumberFormatException e) { throw Store.err(400, "パスの値は数字で指定してください"); }
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Store store;

    private BackendServer(HttpServer http, JsonObject seed) {
        this.http = http;
        this.store = new Store(seed, baseUrl());
        routes(store);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server with fresh state from the seed; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), loadSeed());
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://localhost:" + port(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    /** The last passcode or SMS code sent to a mail address or phone number (what the log prints). */
    public String lastPasscode(String target) { synchronized (store) { return store.lastCodes.get(target); } }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        BackendServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[backend] listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/seed.json")) {
            if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String p = System.getProperty("backend.seed", "stubs/server/backend/seed.json");
        return JsonParser.parseString(Files.readString(Path.of(p), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The plain placeholder images (one solid colour per kind) in images/ beside the seed. */
    static Png image(String name) throws IOException {
        Path p = Path.of(System.getProperty("backend.seed", "stubs/server/backend/seed.json")).resolveSibling("images").resolve(name);
        if (!name.matches("[a-z_]+\\.png") || !Files.isRegularFile(p)) throw Store.err(404, "not found");
        return new Png(Files.readAllBytes(p));
    }

    private void on(String method, String path, Handler h) { add(method, path, true, h); }
    private void pub(String method, String path, Handler h) { add(method, path, false, h); }
    private void add(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{[^/]+}", "([^/]+)")), auth, h));
    }
    static Object ok(Runnable r) { r.run(); return null; }

    private void routes(Store s) {
        // users and sessions
        pub("POST", "/v1/users", r -> s.createUser(r.header("UUID"), r.body));
        pub("POST", "/v1/users/login", r -> s.login(r.header("UUID"), r.body));
        pub("POST", "/v1/users/reset_password", r -> ok(() -> s.resetPassword(r.body)));
        pub("GET", "/oauth/authorize", r -> r.q.get("code_challenge") == null && Store.blank(r.q.get("login_hint"))
                ? new Html(s.signInForm(r.q)) : new Redirect(s.authorize(r.q)));
        pub("GET", "/pages/{name}", r -> new Html(s.page(r.p.get(0))));
        pub("GET", "/images/{name}", r -> image(r.p.get(0)));
        on("GET", "/v1/users/me", r -> s.settings(r.device));
        on("DELETE", "/v1/users/me", r -> ok(() -> s.deleteUser(r.user)));
        on("DELETE", "/v1/users/logout", r -> ok(() -> s.logout(r.device)));
        on("GET", "/v1/users/me/profiles", r -> s.profile(r.user));
        on("PATCH", "/v1/users/me/profiles", r -> s.updateProfile(r.user, r.body));
        on("PATCH", "/v1/users/me/password", r -> s.updatePassword(r.device, r.body));
        on("POST", "/v1/users/me/passcodes", r -> ok(() -> s.requestLoginPasscode(r.user)));
        on("POST", "/v1/users/me/passcodes/verify", r -> s.verifyLoginPasscode(r.device, r.body));
        on("POST", "/v1/users/me/sms/authcode", r -> ok(() -> s.requestSms(r.user, r.body)));
        on("POST", "/v1/users/me/sms/authcode/verify", r -> ok(() -> s.verifySms(r.user, r.body)));
        on("GET", "/v1/users/me/sms/check", r -> Store.m("is_linked", r.user.phone != null));
        on("POST", "/v1/users/me/fcm/token", r -> ok(() -> s.fcmToken(r.device, r.body)));
        on("POST", "/v2/users/me/intimate_merger/generate_uid", r -> s.imUid(r.user));
        // masters
        on("GET", "/v1/master/providers", r -> s.providers("providers", "providers"));
        on("GET", "/v1/master/calendar_providers", r -> s.providers("calendar_providers", "calendar_providers"));
        on("GET", "/v1/master/purchase_log_categories", r -> Store.m("categories", s.arr("categories")));
        // mail accounts
        on("GET", "/v1/users/me/accounts", r -> s.accounts(r.user));
        on("POST", "/v1/users/me/accounts/passcodes", r -> ok(() -> s.accountPasscode(r.user, r.body)));
        on("POST", "/v1/users/me/accounts/passcodes/verify", r -> s.verifyAccountPasscode(r.user, r.body));
        on("POST", "/v1/users/me/accounts/contact", r -> ok(() -> s.requestContactChange(r.user, r.body)));
        on("POST", "/v1/users/me/accounts/contact/verify", r -> ok(() -> s.verifyContactChange(r.user, r.body)));
        on("POST", "/v1/users/me/accounts/imap", r -> s.addImap(r.device, r.body, false));
        on("POST", "/v1/users/me/accounts/imap/google", r -> s.addImap(r.device, r.body, true));
        on("POST", "/v1/users/me/accounts/oauth", r -> s.addOAuth(r.device, r.body));
        on("DELETE", "/v1/users/me/accounts/{id}", r -> ok(() -> s.deleteAccount(r.user, r.p.get(0))));
        on("POST", "/v1/users/me/accounts/{id}/imap", r -> s.reauthImap(r.device, r.p.get(0), r.body, false));
        on("POST", "/v1/users/me/accounts/{id}/imap/google", r -> s.reauthImap(r.device, r.p.get(0), r.body, true));
        on("POST", "/v1/users/me/accounts/{id}/oauth", r -> s.reauthOAuth(r.device, r.p.get(0), r.body));
        // calendars and schedules
        on("GET", "/v1/users/me/calendar_accounts", r -> s.calendarAccounts(r.user));
        on("POST", "/v1/users/me/calendar_accounts/oauth", r -> s.addCalendar(r.user, r.body));
        on("POST", "/v1/users/me/calendar_accounts/{id}/oauth", r -> s.reauthCalendar(r.user, r.path(0), r.body));
        on("DELETE", "/v1/users/me/calendar_accounts/{id}", r -> ok(() -> s.deleteCalendar(r.user, r.path(0))));
        on("GET", "/v1/users/me/schedule_accounts", r -> s.scheduleAccounts(r.user));
        on("GET", "/v2/users/me/schedules/today", r -> s.todaySchedules(r.user));
        on("GET", "/v2/users/me/schedules/future", r -> s.futureSchedules(r.user, r.opt("since_date"), r.num("limit", 5)));
        on("GET", "/v2/users/me/event_logs", r -> s.eventLogs(r.user, r.opt("since_date"), r.num("limit", 5)));
        on("GET", "/v1/users/me/messages/{key}", r -> s.message(r.user, r.p.get(0)));
        // purchases
        on("GET", "/v1/users/me/analysis_state", r -> s.analysisState(r.user));
        on("POST", "/v2/users/me/purchase_logs", r -> ok(() -> s.requestSync(r.user)));
        on("GET", "/v1/users/me/purchase_logs/sync_request", r -> Store.m("code", r.user.syncCode));
        on("GET", "/v2/users/me/purchase_logs", r -> s.purchaseLogs(r.user, r.num("limit", 20), r.opt("date"), r.num("id", 0), r.num("category_id", 0)));
        on("GET", "/v2/users/me/purchase_logs/graph/categories/{y}/{m}", r -> s.graph(r.user, (int) r.path(0), (int) r.path(1), true));
        on("GET", "/v2/users/me/purchase_logs/graph/sites/{y}/{m}", r -> s.graph(r.user, (int) r.path(0), (int) r.path(1), false));
        on("GET", "/v2/users/me/feedbacks", r -> s.feedbackDetails(r.user, r.num("feedback_id")));
        on("POST", "/v2/users/me/feedbacks", r -> s.postFeedback(r.user, r.body));
        on("GET", "/v1/users/me/amazon_urls", r -> s.orderPageUrls(r.user, r.req("account_id")));
        on("POST", "/v1/users/me/amazon_urls/html", r -> ok(() -> s.orderPageHtml(r.user, r.body)));
        // points
        on("GET", "/v1/users/me/points", r -> s.points(r.user));
        on("GET", "/v1/users/me/point_histories", r -> s.histories(r.user, r.num("cursor", 0)));
        for (String code : List.of("gpoint", "digico", "line_pay_deposit"))
            on("POST", "/v1/users/me/point_histories/" + code, r -> s.exchange(r.user, code, r.body));
        on("POST", "/v1/users/me/point_histories/{id}/resend", r -> s.resend(r.user, r.path(0)));
        on("GET", "/v1/points/exchange_list", r -> s.exchangeList());
        on("GET", "/v1/users/me/points/possible_exchange_list", r -> s.possibleList(r.user));
        on("GET", "/v2/users/me/dotmoney/exchange_url", r -> s.walletUrl(r.user));
        on("GET", "/v1/users/me/points/welcome_point", r -> s.welcome(r.user));
        on("PATCH", "/v1/users/me/points/welcome_point", r -> ok(() -> s.confirmWelcome(r.user)));
        on("GET", "/v1/users/me/points/introduced_point", r -> s.introduced(r.user));
        on("PATCH", "/v1/users/me/points/introduced_point", r -> { s.introduced(r.user); r.user.introducedPending = false; return null; });
        on("GET", "/v1/users/me/points/introducer_point", r -> s.introducer(r.user));
        on("PATCH", "/v1/users/me/points/introducer_point", r -> { s.introducer(r.user); r.user.introducerPending = 0; return null; });
        on("GET", "/v1/users/me/introduction_codes", r -> s.referralInfo(r.user));
        on("GET", "/v1/introduction_codes/share", r -> s.share(r.user, r.req("platform")));
        on("GET", "/v2/users/me/video", r -> s.video(r.user));
        on("POST", "/v2/users/me/video/generate_video_id", r -> s.generateVideoId(r.user));
        on("POST", "/v2/users/me/video/add_reward", r -> s.addVideoReward(r.user, r.body));
        on("POST", "/v2/users/me/tickets/exchange", r -> s.exchangeTickets(r.user));
        on("GET", "/v2/users/me/video/app_open_view_stats", r -> s.appOpenStats(r.user));
        on("POST", "/v2/users/me/video/show_app_open", r -> ok(() -> r.user.appOpens.add(System.currentTimeMillis())));
        // content
        on("GET", "/v1/campaigns", r -> s.campaigns(r.user, r.opt("type") == null ? null : (int) r.num("type", 0)));
        on("POST", "/v1/campaigns/{id}", r -> s.campaignLog(r.user, r.path(0)));
        on("GET", "/v2/users/me/banners", r -> s.banners(r.user));
        on("GET", "/v2/users/me/top_menus", r -> s.topMenus(r.user));
        on("GET", "/v1/news", r -> s.news(r.num("cursor", 0)));
        on("GET", "/v2/users/me/mall/item_url", r -> s.mallItem(r.user, r.opt("item_id")));
        // enquetes and research
        on("GET", "/v2/users/me/enquete/client/list", r -> s.enqueteList(r.user, r.num("limit", 0)));
        on("GET", "/v2/users/me/enquete/client/", r -> s.enqueteDetail(r.user, r.num("enquete_id")));
        on("POST", "/v2/users/me/enquete/client/answer", r -> ok(() -> s.answerEnquete(r.user, r.body)));
        on("GET", "/v2/users/me/gmor/email_upload_consent", r -> s.researchStatus(r.user));
        on("POST", "/v2/users/me/gmor/email_upload_consent", r -> s.researchConsent(r.user, r.body));
        on("GET", "/v2/users/me/gmor/not_answered_count", r -> Store.m("not_answered_count", s.unanswered(r.user)));
        on("GET", "/v2/users/me/gmor/urls", r -> s.researchUrls(r.user));
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        int status = 200;
        Object out;
        try {
            out = dispatch(ex, method, path);
        } catch (Store.ApiError e) {
            status = e.status;
            out = Store.m("msg", e.getMessage());
        } catch (Exception e) {
            status = 500;
            out = Store.m("msg", "internal error: " + e);
            e.printStackTrace();
        }
        try {
            if (out instanceof Redirect rd) {
                status = 302;
                ex.getResponseHeaders().set("Location", rd.url());
                ex.sendResponseHeaders(302, -1);
            } else if (out instanceof Png png) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(status, png.bytes().length);
                ex.getResponseBody().write(png.bytes());
            } else {
                boolean html = out instanceof Html;
                byte[] b = (html ? ((Html) out).text() : gson.toJson(out == null ? Map.of() : out)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
                ex.sendResponseHeaders(status, b.length);
                ex.getResponseBody().write(b);
            }
        } finally {
            ex.close();
            System.out.println("[backend] " + method + " " + path + " -> " + status);
        }
    }

    private Object dispatch(HttpExchange ex, String method, String path) throws Exception {
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(path);
            if (!m.matches()) continue;
            pathFound = true;
            if (!route.method().equals(method)) continue;
            Req r = new Req();
            r.headers = ex.getRequestHeaders();
            for (int i = 1; i <= m.groupCount(); i++) r.p.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) r.q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                JsonElement body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
                if (!body.isJsonObject()) throw Store.err(400, "リクエスト本文はJSONオブジェクトにしてください");
                r.body = body.getAsJsonObject();
            } catch (com.google.gson.JsonParseException e) {
                throw Store.err(400, "リクエスト本文のJSONが正しくありません");
            }
            synchronized (store) {
                if (route.auth()) {
                    r.device = store.auth(r.header("AUTH-TOKEN"));
                    r.user = r.device.user;
                }
                return route.handler().handle(r);
            }
        }
        throw Store.err(pathFound ? 405 : 404, pathFound ? "method not allowed" : "not found");
    }
}
