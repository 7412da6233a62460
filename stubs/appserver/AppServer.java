/*
 * Stand-in for the app's content server (the host behind ActionUrl and the search API): a small
 * HTTP server on 127.0.0.1 that works on the books, chapters, ranks, categories, shelf sections
 * and user in appserver-data.json, and hands out its app config. It pages, filters, searches, keeps the shelf and the user's
 * read time and VIP state in memory, and answers in the app's envelope {"code","msg","data"}.
 * It also keeps the user's seven-day sign-in, cash account and reward videos, and serves the
 * files of stubs/appserver/files.
 * Point the app at it with the system property evveza.api.base = AppServer.getBaseUrl().
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class AppServer {

    /** Default data file, relative to the project root. */
    public static final String DEFAULT_DATA = "stubs/appserver/appserver-data.json";
    /** Files served under /files/ (APK updates, TTS packages), relative to the project root. */
    public static final String FILES_DIR = "stubs/appserver/files";
    private static final String FILES_PATH = "/files/";
    private static final String PAGES_PATH = "/h5/";
    private static final int SHELF_SECTION_FIRST = 6;
    private static final int SEARCH_PAGE = 10;
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject user;
    private final List<JsonObject> books = new ArrayList<>();
    private final JsonArray categories, ranks, sections, matrix;
    /** The store's banner-list sections (channel entries of type 10 or 12), each over one rank's books. */
    private final JsonArray bannerLists;
    private final JsonObject tts, appConfig;
    private final int chapterPrice;
    private final Set<Integer> shelf = new LinkedHashSet<>();
    private long readSeconds, listenSeconds;
    private final Map<Integer, Long> bookReadSeconds = new HashMap<>();
    private final JsonObject signIn, benefit;
    /** The ad server's part: the app-init config and the site configs by site id. */
    private final JsonObject ads;
    /** Sign-in levels (1-based days of the seven) already claimed. */
    private final Set<Integer> signedLevels = new LinkedHashSet<>();
    /** The day of the last claim and the level it claimed: one claim a day. */
    private java.time.LocalDate lastSignDate;
    private int lastSignLevel;
    /** The server's clock, which tells the day; a test may move it on. */
    private java.time.Clock clock = java.time.Clock.systemDefaultZone();
    private final Set<String> rewardTokens = new LinkedHashSet<>();
    private final Map<String, Integer> videoFinished = new HashMap<>();
    private boolean cashRegistered;

    public AppServer(File data) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        user = root.getAsJsonObject("user");
        for (JsonElement b : root.getAsJsonArray("books")) {
            books.add(b.getAsJsonObject());
        }
        categories = root.getAsJsonArray("categories");
        ranks = root.getAsJsonArray("ranks");
        bannerLists = root.getAsJsonArray("bannerLists");
        sections = root.getAsJsonArray("sections");
        matrix = root.getAsJsonArray("matrix");
        tts = root.getAsJsonObject("tts");
        appConfig = root.getAsJsonObject("appConfig");
        chapterPrice = root.get("chapterPrice").getAsInt();
        signIn = root.getAsJsonObject("signIn");
        benefit = root.getAsJsonObject("benefit");
        ads = root.getAsJsonObject("ads");
        appPop = root.getAsJsonObject("appPop");
        raffle = root.getAsJsonObject("raffle");
        for (JsonElement id : root.getAsJsonArray("shelf")) {
            shelf.add(id.getAsInt());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
    }

    public static AppServer start() throws IOException {
        AppServer s = new AppServer(new File(DEFAULT_DATA));
        s.server.start();
        return s;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        AppServer s = start();
        System.out.println("app server at " + s.getBaseUrl());
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith(FILES_PATH)) {
            serveFile(ex);
            return;
        }
        if (ex.getRequestURI().getPath().startsWith(PAGES_PATH)) {
            servePage(ex);
            return;
        }
        Map<String, String> p = new HashMap<>();
        readForm(ex.getRequestURI().getRawQuery(), p);
        readForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        JsonObject answer;
        try {
            synchronized (this) {
                answer = route(ex.getRequestURI().getPath(), p);
            }
        } catch (NumberFormatException e) {
            answer = error(400, "bad parameter: " + e.getMessage());
        }
        if (answer == null) {
            byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A file of stubs/appserver/files, whole or from the byte a "Range: bytes=N-" header names (206;
     * 416 when nothing is left), so that downloads can resume.
     */
    private void serveFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(FILES_PATH.length());
        File file = new File(FILES_DIR, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] all = Files.readAllBytes(file.toPath());
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from >= all.length && from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
            ex.sendResponseHeaders(416, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, all.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(all, from, all.length - from);
        }
    }

    /** The user's web pages (VIP purchase, account, about, help...): a plain page named by its path. */
    private void servePage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PAGES_PATH.length());
        byte[] body = ("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The user's coins now. */
    public synchronized int coins() {
        return user.get("coins").getAsInt();
    }

    /** Whether the book is on the user's shelf here now. */
    public synchronized boolean onShelf(int bookId) {
        return shelf.contains(bookId);
    }

    /** The address of a served file. */
    public String fileUrl(String name) {
        return getBaseUrl() + FILES_PATH + name;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void readForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** A site's ad config (its networks and levels); a site without one gets an error, as the server's "no ads here". */
    private JsonObject siteConfig(Map<String, String> p) {
        JsonElement site = ads.getAsJsonObject("sites").get(p.get("siteId"));
        return site == null ? error(1, "no ad config for site " + p.get("siteId")) : ok(site);
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    // ---- routes

    private JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "/api/ad/conf/appInit": return ok(ads.get("appInit"));
            case "/api/ad/conf/new_list": return siteConfig(p);
            case "/app/user/info": return userInfo();
            case "/app/user/wxLogin": return wxLogin(p);
            case "/app/user/vip": return ok(vipInfo());
            case "/app/user/account": return account();
            case "/app/matrix/info": return matrixInfo(p);
            case "/app/classify/info": return classifyInfo(p);
            case "/app/channel/info": return channelInfo(p);
            case "/app/rank/books": return rankBooks(p, false);
            case "/app/rank/list": return rankBooks(p, true);
            case "/app/rank/config": return rankConfig(p);
            case "/app/rank/secondPage": return rankSecondPage(p);
            case "/app/rank/banner": return rankBanner(p);
            case "/app/shelf/section": return shelfSection(p);
            case "/app/shelf/sectionBooks": return sectionBooks(p);
            case "/app/shelf/list": return shelfList();
            case "/app/shelf/add": return shelfAdd(p);
            case "/app/shelf/remove": return shelfRemove(p);
            case "/app/chapter/list": return chapterList(p);
            case "/app/book/detail": return bookDetail(p);
            case "/app/chapter/content": return chapterContent(p);
            case "/app/read/ttsConfig": return ok(tts);
            case "/app/config": return ok(appConfig);
            case "/api/ad/conf/readInit": return ok(ad("readAdConfig"));
            case "/api/ad/conf/place_value_list": return ok(ad("placeValueList"));
            case "/app/read/time": return readTime(p);
            case "/app/reward/vip": return addVip(86400, 1);
            case "/app/reward/book": return addCoins(10);
            case "/app/reward/exchange": return exchange(p);
            case "/app/search/index": return search(p);
            case "/app/search/home": return searchHome();
            case "/goway/benefit/app/sign/getInfo": return ok(signInfo());
            case "/goway/benefit/app/sign/signIn": return signInDay(p);
            case "/goway/act/app/sevenSignin/getConf": return ok(sevenDays());
            case "/goway/benefit/app/account/getInfo": return cashAccount();
            case "/goway/benefit/app/account/register": return registerCash();
            case "/goway/benefit/app/reward/getToken": return rewardToken();
            case "/goway/benefit/app/reward/notify": return rewardNotify(p);
            case "/goway/benefit/app/withdraw/getCfg": return ok(benefit.get("withdraw"));
            case "/goway/benefit/app/assemble/getWelfareCfg": return welfareConfig();
            case "/app/pop/getCfg": return popConfig(p);
            case "/app/raffle/getCfg": return raffleConfig();
            case "/app/raffle/draw": return raffleDraw();
            default: return null;
        }
    }

    private boolean isVip() {
        return user.get("vipEndTime").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private JsonObject vipInfo() {
        JsonObject v = new JsonObject();
        v.addProperty("isVip", isVip() ? 1 : 0);
        v.addProperty("vipEndTime", user.get("vipEndTime").getAsLong());
        // The user's active tags (the enter-the-app pop-up's audience), when the data gives them.
        if (user.has("activeTags")) {
            v.add("activeTags", user.get("activeTags"));
        }
        return v;
    }

    private JsonObject userInfo() {
        JsonObject u = new JsonObject();
        u.addProperty("userId", user.get("userId").getAsString());
        u.addProperty("nickName", user.get("nickName").getAsString());
        u.addProperty("image", user.get("image").getAsString());
        u.addProperty("sex", user.get("sex").getAsInt());
        u.addProperty("status", 1);
        u.addProperty("loginType", user.has("loginType") ? user.get("loginType").getAsInt() : 0);
        JsonObject uc = new JsonObject();
        uc.add("User", u);
        uc.addProperty("dailyReadage", (int) (readSeconds / 60));
        uc.addProperty("dailyMsg", "今日阅读" + readSeconds / 60 + "分钟");
        uc.addProperty("totalMsg", "累计听书" + listenSeconds / 60 + "分钟");
        JsonObject data = new JsonObject();
        data.add("uc", uc);
        data.add("vip", vipInfo());
        data.addProperty("coins", user.get("coins").getAsInt());
        data.addProperty("readBookCount", bookReadSeconds.size());
        // The personal page's VIP block (PersonalInfoResponse "ads"): status 2 while VIP, the end as "yyyy-MM-dd HH:mm:ss".
        JsonObject ads = new JsonObject();
        ads.addProperty("readVipStatus", isVip() ? 2 : 0);
        ads.addProperty("readVipEndTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new java.util.Date(user.get("vipEndTime").getAsLong() * 1000)));
        data.add("ads", ads);
        // The page's links (PersonalInfoResponse "urls"), each a page served under /h5/.
        JsonObject urls = new JsonObject();
        for (String key : new String[]{"login", "account", "withdraw", "sex", "vip", "about", "bindPhone", "problemList"}) {
            urls.addProperty(key, getBaseUrl() + PAGES_PATH + key);
        }
        data.add("urls", urls);
        // "retent": the recommendation matrix (its first four entries, more behind the list page).
        JsonObject matrixBlock = new JsonObject();
        matrixBlock.addProperty("id", 1);
        matrixBlock.addProperty("displayName", "精选推荐");
        matrixBlock.addProperty("hasMore", matrix.size() > 4);
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(4, matrix.size()); i++) {
            items.add(matrix.get(i));
        }
        matrixBlock.add("list", items);
        JsonObject retent = new JsonObject();
        retent.add("matrix", matrixBlock);
        data.add("retent", retent);
        // "act": the welfare entry.
        JsonObject benefitTips = new JsonObject();
        benefitTips.addProperty("btnText", "去赚钱");
        benefitTips.addProperty("tipsText", "签到、看视频领金币");
        JsonObject act = new JsonObject();
        act.add("benefit", benefitTips);
        data.add("act", act);
        return ok(data);
    }

    /** WeChat sign-in with the code WeChat gave the app: the user becomes a WeChat user (loginType 1) with a token. */
    private JsonObject wxLogin(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty()) {
            return error(1, "登录失败");
        }
        user.addProperty("loginType", 1);
        user.addProperty("nickName", "微信书友" + user.get("userId").getAsString());
        JsonObject u = new JsonObject();
        u.addProperty("userId", user.get("userId").getAsString());
        u.addProperty("nickName", user.get("nickName").getAsString());
        u.addProperty("image", user.get("image").getAsString());
        u.addProperty("loginType", 1);
        u.addProperty("wechatId", "wx-" + code);
        u.addProperty("token", java.util.UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        data.add("User", u);
        return ok(data);
    }

    private JsonObject account() {
        JsonObject a = new JsonObject();
        a.addProperty("userId", user.get("userId").getAsString());
        a.addProperty("coins", user.get("coins").getAsInt());
        a.add("vip", vipInfo());
        return ok(a);
    }

    private JsonObject matrixInfo(Map<String, String> p) {
        int page = intParam(p, "page", 1), size = intParam(p, "psize", 10);
        List<JsonElement> all = new ArrayList<>();
        matrix.forEach(all::add);
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("list", pageOf(all, page, size));
        return ok(data);
    }

    private JsonObject classifyInfo(Map<String, String> p) {
        String only = p.get("classify");
        JsonArray list = new JsonArray();
        for (JsonElement c : categories) {
            JsonObject cat = c.getAsJsonObject();
            int id = cat.get("id").getAsInt();
            if (only != null && !only.isEmpty() && !only.equals("0") && Integer.parseInt(only) != id) {
                continue;
            }
            JsonObject o = cat.deepCopy();
            int count = 0;
            for (JsonObject b : books) {
                if (b.get("categoryId").getAsInt() == id) {
                    count++;
                }
            }
            o.addProperty("bookCount", count);
            o.add("secondClassify", secondClassify(id));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("banList", new JsonArray());
        return ok(data);
    }

    /** A category's second-level classifies: one per tag of its books, with the book count. */
    private JsonObject secondClassify(int categoryId) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject b : books) {
            if (b.get("categoryId").getAsInt() == categoryId) {
                b.getAsJsonArray("tags").forEach(t -> counts.merge(t.getAsString(), 1, Integer::sum));
            }
        }
        JsonArray list = new JsonArray();
        int n = 1;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", categoryId * 100 + n++);
            c.addProperty("name", e.getKey());
            c.addProperty("bookCount", e.getValue());
            c.add("secondTabConfigs", tabConfigs(2, e.getKey(), java.util.Collections.emptySet()));
            list.add(c);
        }
        JsonObject second = new JsonObject();
        second.addProperty("title", "分类");
        second.add("list", list);
        return second;
    }

    /**
     * Books of a rank, filtered by navType (1 category id, 2 tag, 3 full flag) and navValue, best
     * first; rank 0 is every book, unranked.
     */
    private List<JsonObject> rankedBooks(int rankId, int navType, String navValue) {
        JsonObject rank = null;
        for (JsonElement r : ranks) {
            if (r.getAsJsonObject().get("id").getAsInt() == rankId) {
                rank = r.getAsJsonObject();
            }
        }
        if (rank == null && rankId != 0) {
            return null;
        }
        boolean fullOnly = rank != null && rank.has("fullOnly") && rank.get("fullOnly").getAsBoolean();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books) {
            if (fullOnly && b.get("fullFlag").getAsInt() != 1) {
                continue;
            }
            if (navValue != null && !navValue.isEmpty()) {
                if (navType == 1 && b.get("categoryId").getAsInt() != Integer.parseInt(navValue)) {
                    continue;
                }
                if (navType == 2 && !b.getAsJsonArray("tags").toString().contains("\"" + navValue + "\"")) {
                    continue;
                }
                if (navType == 3 && b.get("fullFlag").getAsInt() != Integer.parseInt(navValue)) {
                    continue;
                }
            }
            list.add(b);
        }
        if (rank == null) {
            return list;
        }
        String sort = rank.get("sort").getAsString();
        list.sort(Comparator.comparingDouble((JsonObject b) -> b.get(sort).getAsDouble()).reversed());
        return list;
    }

    private JsonObject rankBooks(Map<String, String> p, boolean vault) {
        List<JsonObject> list = rankedBooks(intParam(p, "rankId", 0), intParam(p, "navType", 0), p.get("navValue"));
        if (list == null) {
            return error(404, "no such rank");
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject b : list) {
            items.add(vault ? vaultItem(b) : rankItem(b));
        }
        return ok(pageOf(items, intParam(p, "page", 1), intParam(p, "psize", 20)));
    }

    private JsonObject rankConfig(Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.addProperty("tabId", intParam(p, "tabId", 0));
        data.add("rankList", ranks);
        data.add("classifyList", categories);
        int bookId = intParam(p, "bookId", 0);
        JsonObject current = book(bookId);
        data.addProperty("defaultClassify", current == null ? 0 : current.get("categoryId").getAsInt());
        data.add("navList", rankNavList());
        return ok(data);
    }

    /**
     * The rank screen's top tabs: one per category. A tab's data lists every category (the tabs
     * of its pages) with the ranks, each rank labelled "全部" (the tab's category) and by the tags
     * of that category's books; it also brings the first page of the tab's first rank.
     */
    private JsonArray rankNavList() {
        JsonArray nav = new JsonArray();
        for (JsonElement c : categories) {
            JsonObject cat = c.getAsJsonObject();
            int catId = cat.get("id").getAsInt();
            JsonArray topList = new JsonArray();
            for (JsonElement other : categories) {
                JsonObject o = other.getAsJsonObject();
                int id = o.get("id").getAsInt();
                JsonObject classify = new JsonObject();
                classify.addProperty("id", id);
                classify.addProperty("name", o.get("name").getAsString());
                JsonArray rankNav = new JsonArray();
                for (JsonElement r : ranks) {
                    JsonObject rank = r.getAsJsonObject();
                    JsonObject detail = new JsonObject();
                    detail.addProperty("id", rank.get("id").getAsInt());
                    detail.addProperty("name", rank.get("name").getAsString());
                    detail.addProperty("displayName", rank.get("name").getAsString());
                    detail.add("tagNavList", rankLabels(id));
                    rankNav.add(detail);
                }
                JsonObject section = new JsonObject();
                section.add("classify", classify);
                section.add("rankNavList", rankNav);
                section.addProperty("choice", id == catId ? 1 : 0);
                topList.add(section);
            }
            JsonArray first = new JsonArray();
            List<JsonObject> firstBooks = rankedBooks(ranks.get(0).getAsJsonObject().get("id").getAsInt(), 1, String.valueOf(catId));
            for (JsonObject b : firstBooks.subList(0, Math.min(20, firstBooks.size()))) {
                first.add(rankItem(b));
            }
            JsonObject tabData = new JsonObject();
            tabData.add("topList", topList);
            tabData.add("bookList", first);
            JsonObject item = new JsonObject();
            item.addProperty("id", catId);
            item.addProperty("name", cat.get("name").getAsString());
            item.addProperty("type", 2);
            item.addProperty("extra", "");
            item.add("data", tabData);
            nav.add(item);
        }
        return nav;
    }

    private JsonArray rankLabels(int categoryId) {
        JsonArray labels = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", categoryId * 100);
        all.addProperty("value", String.valueOf(categoryId));
        all.addProperty("name", "全部");
        all.addProperty("type", 1);
        all.addProperty("choice", 1);
        labels.add(all);
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject b : books) {
            if (b.get("categoryId").getAsInt() == categoryId) {
                b.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString()));
            }
        }
        int n = 1;
        for (String tag : tags) {
            JsonObject label = new JsonObject();
            label.addProperty("id", categoryId * 100 + n++);
            label.addProperty("value", tag);
            label.addProperty("name", tag);
            label.addProperty("type", 2);
            labels.add(label);
        }
        return labels;
    }

    private JsonObject rankSecondPage(Map<String, String> p) {
        int classify = intParam(p, "classify", 0);
        JsonObject cat = null;
        for (JsonElement c : categories) {
            if (c.getAsJsonObject().get("id").getAsInt() == classify) {
                cat = c.getAsJsonObject();
            }
        }
        if (cat == null) {
            return error(404, "no such classify");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", classify);
        data.addProperty("name", cat.get("name").getAsString());
        JsonArray tags = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject b : books) {
            if (b.get("categoryId").getAsInt() == classify) {
                list.add(vaultItem(b));
                b.getAsJsonArray("tags").forEach(t -> seen.add(t.getAsString()));
            }
        }
        seen.forEach(tags::add);
        data.add("tags", tags);
        data.add("secondTabConfigs", tabConfigs(1, String.valueOf(classify), seen));
        data.add("list", list);
        return ok(data);
    }

    /**
     * A classify list page's tabs: each rank (type 1, ranked), then the unranked list (rank 0,
     * type 2); each with its tags, the first ("全部") the page's own filter (navType/navValue),
     * then one a tag of its books.
     */
    private JsonArray tabConfigs(int navType, String navValue, Set<String> bookTags) {
        JsonArray tags = new JsonArray();
        tags.add(tag(0, "全部", navType, navValue));
        int n = 1;
        for (String t : bookTags) {
            tags.add(tag(n++, t, 2, t));
        }
        JsonArray configs = new JsonArray();
        for (JsonElement r : ranks) {
            configs.add(tabConfig(r.getAsJsonObject().get("id").getAsInt(), r.getAsJsonObject().get("name").getAsString(), 1, tags));
        }
        configs.add(tabConfig(0, "全部作品", 2, tags));
        return configs;
    }

    private static JsonObject tabConfig(int rankId, String name, int type, JsonArray tags) {
        JsonObject c = new JsonObject();
        c.addProperty("id", rankId);
        c.addProperty("name", name);
        c.addProperty("type", type);
        c.add("tags", tags);
        return c;
    }

    private static JsonObject tag(int id, String name, int type, String value) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        t.addProperty("type", type);
        t.addProperty("value", value);
        return t;
    }

    /** A banner-list section's page: one issue ("第N期") of its rank's books, three to an issue. */
    private JsonObject rankBanner(Map<String, String> p) {
        int sectionId = intParam(p, "sectionId", 0);
        int page = intParam(p, "page", 1);
        JsonObject section = null;
        for (JsonElement b : bannerLists) {
            if (b.getAsJsonObject().get("id").getAsInt() == sectionId) {
                section = b.getAsJsonObject();
            }
        }
        if (section == null) {
            return error(404, "no such section");
        }
        List<JsonObject> list = rankedBooks(section.get("rankId").getAsInt(), 0, null);
        List<JsonElement> items = new ArrayList<>();
        list.forEach(b -> items.add(rankItem(b)));
        JsonObject group = new JsonObject();
        group.addProperty("dateNumDesc", "第" + page + "期");
        group.add("list", pageOf(items, page, 3));
        JsonArray groups = new JsonArray();
        if (group.getAsJsonArray("list").size() > 0) {
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", sectionId);
        data.addProperty("type", section.get("type").getAsInt());
        data.addProperty("displayName", section.get("name").getAsString());
        data.addProperty("subTitle", "");
        data.add("list", groups);
        return ok(data);
    }

    /** The first shelf section: books not on the shelf, the first few in full, the rest as ids. */
    private JsonObject shelfSection(Map<String, String> p) {
        if (sections.size() == 0) {
            return error(404, "no section");
        }
        Set<Integer> onShelf = new LinkedHashSet<>(shelf);
        String ids = p.get("shelfBookIds");
        if (ids != null) {
            for (String s : ids.split(",")) {
                if (!s.trim().isEmpty()) {
                    onShelf.add(Integer.parseInt(s.trim()));
                }
            }
        }
        JsonObject sec = sections.get(0).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("id", sec.get("id").getAsInt());
        data.addProperty("title", sec.get("title").getAsString());
        data.addProperty("headerUrl", sec.get("headerUrl").getAsString());
        data.addProperty("jumpTitle", sec.get("jumpTitle").getAsString());
        data.addProperty("jumpUrl", sec.get("jumpUrl").getAsString());
        JsonArray first = new JsonArray();
        JsonArray more = new JsonArray();
        for (JsonElement id : sec.getAsJsonArray("bookIds")) {
            int bookId = id.getAsInt();
            if (onShelf.contains(bookId) || book(bookId) == null) {
                continue;
            }
            if (first.size() < SHELF_SECTION_FIRST) {
                first.add(shelfBook(book(bookId)));
            } else {
                more.add(bookId);
            }
        }
        data.add("books", first);
        data.add("moreBookIds", more);
        return ok(data);
    }

    private JsonObject sectionBooks(Map<String, String> p) {
        JsonArray list = new JsonArray();
        String ids = p.get("bookIds");
        if (ids != null) {
            for (String s : ids.split(",")) {
                JsonObject b = s.trim().isEmpty() ? null : book(Integer.parseInt(s.trim()));
                if (b != null) {
                    list.add(shelfBook(b));
                }
            }
        }
        return ok(list);
    }

    private JsonObject shelfList() {
        JsonArray list = new JsonArray();
        for (int id : shelf) {
            JsonObject b = book(id);
            if (b != null) {
                list.add(shelfBook(b));
            }
        }
        return ok(list);
    }

    private JsonObject shelfAdd(Map<String, String> p) {
        int bookId = intParam(p, "bookId", 0);
        if (book(bookId) == null) {
            return error(404, "no such book");
        }
        shelf.add(bookId);
        return shelfList();
    }

    private JsonObject shelfRemove(Map<String, String> p) {
        String ids = p.get("bookIds");
        if (ids != null) {
            for (String s : ids.split(",")) {
                if (!s.trim().isEmpty()) {
                    shelf.remove(Integer.parseInt(s.trim()));
                }
            }
        }
        return shelfList();
    }

    /** A book's detail page: the book as its header shows it (no rank place), with its chapter count. */
    private JsonObject bookDetail(Map<String, String> p) {
        JsonObject b = book(intParam(p, "bookId", 0));
        if (b == null) {
            return error(404, "no such book");
        }
        JsonObject it = new JsonObject();
        it.addProperty("id", b.get("id").getAsInt());
        it.addProperty("bookName", b.get("name").getAsString());
        it.addProperty("authorName", b.get("author").getAsString());
        it.addProperty("bookPic", b.get("cover").getAsString());
        it.addProperty("classifySecondName", categoryName(b));
        it.addProperty("fullFlag", b.get("fullFlag").getAsInt());
        it.addProperty("isFee", b.get("isFee").getAsInt());
        it.addProperty("chapterCount", b.getAsJsonArray("chapters").size());
        JsonObject data = new JsonObject();
        data.add("book", it);
        return ok(data);
    }

    /** Chapter ids are the book id plus the chapter's number (book 1000: 1001, 1002, ...). */
    private JsonObject chapterList(Map<String, String> p) {
        JsonObject b = book(intParam(p, "bookId", 0));
        if (b == null) {
            return error(404, "no such book");
        }
        JsonArray list = new JsonArray();
        JsonArray chapters = b.getAsJsonArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("chapterId", b.get("id").getAsInt() + i + 1);
            c.addProperty("chapterName", chapters.get(i).getAsJsonObject().get("name").getAsString());
            boolean paid = isPaid(b, i + 1);
            c.addProperty("isVip", paid ? 1 : 0);
            c.addProperty("isVipFree", paid ? 1 : 0);
            list.add(c);
        }
        return ok(list);
    }

    private JsonObject chapterContent(Map<String, String> p) {
        int bookId = intParam(p, "bookId", 0), chapterId = intParam(p, "chapterId", 0);
        JsonObject b = book(bookId);
        int index = chapterId - bookId;
        if (b == null || index < 1 || index > b.getAsJsonArray("chapters").size()) {
            return error(404, "no such chapter");
        }
        JsonObject c = b.getAsJsonArray("chapters").get(index - 1).getAsJsonObject();
        if (isPaid(b, index) && !isVip()) {
            JsonObject pay = new JsonObject();
            pay.addProperty("bookId", bookId);
            pay.addProperty("chapterId", chapterId);
            pay.addProperty("chapterName", c.get("name").getAsString());
            pay.addProperty("price", chapterPrice);
            pay.addProperty("balance", user.get("coins").getAsInt());
            pay.addProperty("isVipFree", 1);
            JsonObject o = error(2, "need pay");
            o.add("data", pay);
            return o;
        }
        JsonObject data = new JsonObject();
        data.addProperty("chapterId", chapterId);
        data.addProperty("chapterName", c.get("name").getAsString());
        data.addProperty("content", c.get("text").getAsString());
        return ok(data);
    }

    private JsonObject readTime(Map<String, String> p) {
        int read = intParam(p, "readTime", 0), listen = intParam(p, "listenTime", 0);
        if (read < 0 || listen < 0) {
            return error(400, "negative time");
        }
        JsonArray records;
        try {
            JsonElement r = JsonParser.parseString(p.getOrDefault("records", "[]"));
            records = r.isJsonArray() ? r.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            records = null;
        }
        if (records == null) {
            return error(400, "bad records");
        }
        for (JsonElement r : records) {
            JsonObject rec = r.getAsJsonObject();
            int bid = rec.get("bid").getAsInt();
            bookReadSeconds.merge(bid, rec.has("reads") ? rec.get("reads").getAsLong() : 0L, Long::sum);
        }
        readSeconds += read;
        listenSeconds += listen;
        JsonObject data = new JsonObject();
        data.addProperty("readTime", readSeconds);
        data.addProperty("listenTime", listenSeconds);
        return ok(data);
    }

    private JsonObject addVip(long seconds, int days) {
        long now = System.currentTimeMillis() / 1000;
        long end = Math.max(now, user.get("vipEndTime").getAsLong()) + seconds;
        user.addProperty("vipEndTime", end);
        return ok(GSON.toJsonTree((double) days));
    }

    private JsonObject addCoins(int coins) {
        user.addProperty("coins", user.get("coins").getAsInt() + coins);
        return ok(GSON.toJsonTree((double) coins));
    }

    /** Exchanges coins for VIP time: levelId is the number of VIP days, at chapterPrice coins a day. */
    private JsonObject exchange(Map<String, String> p) {
        int days = intParam(p, "levelId", 0);
        if (days <= 0) {
            return error(1, "无效的兑换档位");
        }
        int cost = days * chapterPrice;
        int coins = user.get("coins").getAsInt();
        if (coins < cost) {
            return error(1, "金币不足");
        }
        user.addProperty("coins", coins - cost);
        return addVip(days * 86400L, days);
    }

    /**
     * The search page's home data, from the books: the three most read as box hints, the others'
     * names as hot searches (the best scored highlighted) and the first rank as the hot rank.
     */
    private JsonObject searchHome() {
        List<JsonObject> byRead = rankedBooks(1, 0, null);
        JsonArray hints = new JsonArray();
        JsonArray hot = new JsonArray();
        for (int i = 0; i < byRead.size(); i++) {
            JsonObject b = byRead.get(i);
            JsonObject it = new JsonObject();
            it.addProperty("id", b.get("id").getAsInt());
            if (i < 3) {
                it.addProperty("text", b.get("name").getAsString());
                hints.add(it);
            } else {
                it.addProperty("title", b.get("name").getAsString());
                it.addProperty("style", b.get("score").getAsDouble() >= 9 ? 1 : 0);
                it.addProperty("target", "evveza://book?bookId=" + b.get("id").getAsInt());
                hot.add(it);
            }
        }
        JsonObject rank = ranks.get(0).getAsJsonObject();
        JsonArray rankList = new JsonArray();
        for (JsonObject b : byRead) {
            JsonObject it = new JsonObject();
            it.addProperty("rankId", rank.get("id").getAsInt());
            it.addProperty("bookId", b.get("id").getAsInt());
            it.addProperty("title", b.get("name").getAsString());
            it.addProperty("author", b.get("author").getAsString());
            it.addProperty("cover", b.get("cover").getAsString());
            it.addProperty("type", b.get("isFee").getAsInt() == 1 ? 3 : 0);
            it.addProperty("target", "evveza://book?bookId=" + b.get("id").getAsInt());
            rankList.add(it);
        }
        JsonObject data = new JsonObject();
        data.add("hints", section(1, null, hints));
        data.add("hotSearch", section(2, null, hot));
        data.add("rank", section(3, rank.get("name").getAsString(), rankList));
        return ok(data);
    }

    private static JsonObject section(int cfgId, String title, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("cfgId", cfgId);
        if (title != null) {
            o.addProperty("title", title);
        }
        o.add("list", list);
        return o;
    }

    private JsonObject search(Map<String, String> p) {
        String keyword = p.get("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("message", "请输入关键词");
            return o;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        // The result page's filter (fullFlag, the chosen values comma-joined) and order (sort: a book
        // field, best first; by default the books whose name holds the keyword come first).
        String full = p.getOrDefault("fullFlag", "");
        List<JsonObject> found = new ArrayList<>(books);
        if (!p.getOrDefault("sort", "").isEmpty()) {
            found.sort(Comparator.comparingDouble((JsonObject b) -> b.get(p.get("sort")).getAsDouble()).reversed());
        } else {
            found.sort(Comparator.comparing((JsonObject b) -> !b.get("name").getAsString().toLowerCase(Locale.ROOT).contains(k)));
        }
        List<JsonElement> hits = new ArrayList<>();
        for (JsonObject b : found) {
            String hay = (b.get("name").getAsString() + " " + b.get("author").getAsString() + " "
                    + b.getAsJsonArray("tags")).toLowerCase(Locale.ROOT);
            if (hay.contains(k) && (full.isEmpty() || ("," + full + ",").contains("," + b.get("fullFlag").getAsInt() + ","))) {
                JsonObject it = new JsonObject();
                it.addProperty("bookId", b.get("id").getAsInt());
                it.addProperty("bookName", b.get("name").getAsString());
                it.addProperty("authorName", b.get("author").getAsString());
                it.addProperty("coverUrl", b.get("cover").getAsString());
                it.addProperty("intro", b.get("intro").getAsString());
                it.addProperty("fullFlag", b.get("fullFlag").getAsInt());
                it.addProperty("readCount", b.get("readCount").getAsInt() + "人在读");
                List<String> tags = new ArrayList<>();
                b.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString()));
                it.addProperty("tags", String.join(",", tags));
                String intro = b.get("intro").getAsString();
                it.addProperty("highlightIntro", intro.contains(keyword.trim())
                        ? intro.replace(keyword.trim(), "<font color='#FF6600'>" + keyword.trim() + "</font>") : "");
                it.addProperty("jumpUrl", "evveza://book?bookId=" + b.get("id").getAsInt());
                it.addProperty("source", p.getOrDefault("source", ""));
                hits.add(it);
            }
        }
        int page = intParam(p, "page", 1);
        JsonObject data = new JsonObject();
        data.addProperty("keyword", keyword);
        data.addProperty("page", page);
        data.addProperty("total", hits.size());
        JsonArray list = pageOf(hits, page, SEARCH_PAGE);
        data.add("list", list);
        data.addProperty("hasMore", page * SEARCH_PAGE < hits.size());
        data.add("filtrates", JsonParser.parseString("[{\"title\":\"状态\",\"filterKey\":\"fullFlag\",\"maxChoice\":1,"
                + "\"items\":[{\"label\":\"连载\",\"value\":\"0\"},{\"label\":\"完结\",\"value\":\"1\"}]}]"));
        data.add("order", JsonParser.parseString("{\"key\":\"sort\",\"items\":[{\"text\":\"综合排序\",\"value\":\"\"},"
                + "{\"text\":\"人气最高\",\"value\":\"readCount\"},{\"text\":\"评分最高\",\"value\":\"score\"}]}"));
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "");
        o.add("data", data);
        return o;
    }

    // ---- welfare: seven-day sign-in, cash account, rewards

    public synchronized void setClock(java.time.Clock clock) {
        this.clock = clock;
    }

    /** Today's level: the one claimed today, else the first of the seven not yet claimed (after the seventh, the seventh). */
    private int todayLevel() {
        if (java.time.LocalDate.now(clock).equals(lastSignDate)) {
            return lastSignLevel;
        }
        int size = signIn.getAsJsonArray("prizes").size();
        for (int level = 1; level <= size; level++) {
            if (!signedLevels.contains(level)) {
                return level;
            }
        }
        return size;
    }

    /** A level's prize; status 1 claimed, 2 claimable (today), 0 not yet. */
    private JsonObject prize(int level) {
        JsonArray prizes = signIn.getAsJsonArray("prizes");
        if (level < 1 || level > prizes.size()) {
            return null;
        }
        JsonObject pz = prizes.get(level - 1).getAsJsonObject().deepCopy();
        pz.addProperty("id", level);
        pz.addProperty("levelId", level);
        pz.addProperty("status", signedLevels.contains(level) ? 1 : level == todayLevel() ? 2 : 0);
        return pz;
    }

    private JsonObject signInfo() {
        int today = todayLevel();
        JsonObject data = new JsonObject();
        data.addProperty("id", today);
        data.addProperty("sevenSignInId", 1);
        data.addProperty("showSevenSignIn", 1);
        data.addProperty("isAutoClose", 0);
        data.addProperty("stayTime", signIn.get("stayTime").getAsInt());
        data.add("todayPrize", prize(today));
        JsonObject tomorrow = prize(today + 1);
        if (tomorrow != null) {
            data.add("tomorrowPrize", tomorrow);
        }
        data.addProperty("vipEndTime", String.valueOf(user.get("vipEndTime").getAsLong()));
        return data;
    }

    /** The seven-day row (SignData "list"): each day's prize with today's level as its levelId. */
    private JsonObject sevenDays() {
        JsonArray list = new JsonArray();
        int today = todayLevel();
        for (int level = 1; level <= signIn.getAsJsonArray("prizes").size(); level++) {
            JsonObject pz = prize(level);
            pz.addProperty("levelId", today);
            list.add(pz);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** Claims a day: day empty for today, else a level not after today's. Coins or VIP time follow. */
    private JsonObject signInDay(Map<String, String> p) {
        String day = p.getOrDefault("day", "");
        int today = todayLevel();
        int level = day.isEmpty() ? today : Integer.parseInt(day);
        if (prize(level) == null || level > today) {
            return error(1, "无效的签到日");
        }
        if (signedLevels.contains(level)) {
            return error(1, "今日已签到");
        }
        JsonObject pz = prize(level);
        signedLevels.add(level);
        if (level == today) {
            lastSignDate = java.time.LocalDate.now(clock);
            lastSignLevel = level;
        }
        if (pz.get("type").getAsInt() == 1) {
            addVip(pz.get("amount").getAsInt() * 86400L, pz.get("amount").getAsInt());
        }
        user.addProperty("coins", user.get("coins").getAsInt() + pz.get("coins").getAsInt());
        JsonObject data = signInfo();
        JsonObject claimed = prize(level);
        data.add("todayPrize", claimed);
        data.add("tomorrowPrize", prize(level + 1));
        return ok(data);
    }

    private JsonObject cashAccount() {
        JsonObject data = new JsonObject();
        data.addProperty("cash", user.get("cash").getAsInt());
        data.addProperty("coins", user.get("coins").getAsInt());
        return ok(data);
    }

    /** Opens the cash account once; the first time, the register bonus moves into it. */
    private JsonObject registerCash() {
        int trans = 0;
        if (!cashRegistered) {
            cashRegistered = true;
            trans = benefit.get("registerBonus").getAsInt();
            user.addProperty("cash", user.get("cash").getAsInt() + trans);
        }
        JsonObject data = new JsonObject();
        data.addProperty("transAmount", trans);
        return ok(data);
    }

    private JsonObject rewardToken() {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        rewardTokens.add(token);
        return ok(GSON.toJsonTree(token));
    }

    /** A watched reward video: the token is spent once; coins are added, a video level advances. */
    private JsonObject rewardNotify(Map<String, String> p) {
        if (!rewardTokens.remove(p.getOrDefault("token", ""))) {
            return error(115021, "奖励凭证无效");
        }
        if (!cashRegistered) {
            return error(114015, "请先开通账户");
        }
        String key = p.getOrDefault("key", "");
        videoFinished.merge(key, 1, Integer::sum);
        int coins = benefit.get("rewardCoins").getAsInt();
        user.addProperty("coins", user.get("coins").getAsInt() + coins);
        JsonObject data = new JsonObject();
        data.addProperty("rewardType", 2);
        data.addProperty("rewardAmount", coins);
        return ok(data);
    }

    /** One block with the video task (type 2, shown at position 3): its levels and the user's progress. */
    private JsonObject welfareConfig() {
        JsonObject levels = new JsonObject();
        levels.add("list", benefit.get("videoLevels"));
        JsonArray progress = new JsonArray();
        for (JsonElement l : benefit.getAsJsonArray("videoLevels")) {
            JsonObject level = l.getAsJsonObject().deepCopy();
            int done = videoFinished.getOrDefault(level.get("key").getAsString(), 0);
            level.addProperty("finishCount", Math.min(done, level.get("count").getAsInt()));
            level.addProperty("rewardStatus", done >= level.get("count").getAsInt() ? 1 : 0);
            progress.add(level);
        }
        JsonObject extra = new JsonObject();
        extra.add("list", progress);
        JsonObject style = new JsonObject();
        style.addProperty("posSet", "3");
        style.addProperty("extra", GSON.toJson(levels));
        JsonArray styles = new JsonArray();
        styles.add(style);
        JsonObject act = new JsonObject();
        act.addProperty("taskType", 2);
        act.add("styleList", styles);
        act.addProperty("taskExtra", GSON.toJson(extra));
        JsonArray acts = new JsonArray();
        acts.add(act);
        JsonObject block = new JsonObject();
        block.add("actList", acts);
        JsonArray blocks = new JsonArray();
        blocks.add(block);
        JsonObject data = new JsonObject();
        data.add("blockList", blocks);
        return ok(data);
    }

    // ---- items

    private JsonObject book(int id) {
        for (JsonObject b : books) {
            if (b.get("id").getAsInt() == id) {
                return b;
            }
        }
        return null;
    }

    private static boolean isPaid(JsonObject b, int chapterNo) {
        return b.get("isFee").getAsInt() == 1 && chapterNo > b.get("maxFreeCount").getAsInt();
    }

    private String categoryName(JsonObject b) {
        for (JsonElement c : categories) {
            if (c.getAsJsonObject().get("id").getAsInt() == b.get("categoryId").getAsInt()) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private JsonObject rankItem(JsonObject b) {
        JsonObject it = new JsonObject();
        int id = b.get("id").getAsInt();
        it.addProperty("id", id);
        it.addProperty("bookId", id);
        it.addProperty("bookName", b.get("name").getAsString());
        it.addProperty("bookPic", b.get("cover").getAsString());
        it.addProperty("authorName", b.get("author").getAsString());
        it.addProperty("classifyName", categoryName(b));
        it.addProperty("classifyOrTag", b.getAsJsonArray("tags").get(0).getAsString());
        it.addProperty("introOrRec", b.get("intro").getAsString());
        it.addProperty("readerOrScore", b.get("score").getAsString() + "分");
        it.addProperty("fullFlag", b.get("fullFlag").getAsInt());
        it.addProperty("isFee", b.get("isFee").getAsInt());
        it.addProperty("chapterCount", b.getAsJsonArray("chapters").size());
        it.addProperty("maxFreeCount", b.get("maxFreeCount").getAsInt());
        it.addProperty("firstChapterId", String.valueOf(id + 1));
        it.addProperty("wordsDesc", b.get("words").getAsInt() + "字");
        it.addProperty("jumpUrl", "evveza://book?bookId=" + id);
        return it;
    }

    private JsonObject vaultItem(JsonObject b) {
        JsonObject it = rankItem(b);
        it.addProperty("score", b.get("score").getAsDouble());
        it.addProperty("readCount", b.get("readCount").getAsInt());
        it.add("tags", b.get("tags"));
        it.addProperty("intro", b.get("intro").getAsString());
        return it;
    }

    private JsonObject shelfBook(JsonObject b) {
        JsonObject it = new JsonObject();
        int id = b.get("id").getAsInt();
        it.addProperty("bookId", id);
        it.addProperty("bookName", b.get("name").getAsString());
        it.addProperty("bookPic", b.get("cover").getAsString());
        it.addProperty("authorName", b.get("author").getAsString());
        it.addProperty("intro", b.get("intro").getAsString());
        it.addProperty("fullFlag", b.get("fullFlag").getAsInt());
        it.addProperty("chapterCount", b.getAsJsonArray("chapters").size());
        it.addProperty("firstChapterId", id + 1);
        it.addProperty("jumpUrl", "evveza://book?bookId=" + id);
        return it;
    }

    /**
     * A store channel's entries, a page at a time: each rank (type 1), then each category (type 2),
     * then each banner-list section (its type, 10 or 12), with three covers.
     */
    private JsonObject channelInfo(Map<String, String> p) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement r : ranks) {
            JsonObject rank = r.getAsJsonObject();
            items.add(assembleItem(rank, 1, rankedBooks(rank.get("id").getAsInt(), 0, null)));
        }
        for (JsonElement c : categories) {
            JsonObject cat = c.getAsJsonObject();
            List<JsonObject> inCat = new ArrayList<>();
            for (JsonObject b : books) {
                if (b.get("categoryId").getAsInt() == cat.get("id").getAsInt()) {
                    inCat.add(b);
                }
            }
            items.add(assembleItem(cat, 2, inCat));
        }
        for (JsonElement b : bannerLists) {
            JsonObject bl = b.getAsJsonObject();
            items.add(assembleItem(bl, bl.get("type").getAsInt(), rankedBooks(bl.get("rankId").getAsInt(), 0, null)));
        }
        return ok(pageOf(items, intParam(p, "page", 1), intParam(p, "psize", 4)));
    }

    private static JsonObject assembleItem(JsonObject from, int type, List<JsonObject> list) {
        JsonObject it = new JsonObject();
        it.addProperty("id", from.get("id").getAsInt());
        it.addProperty("name", from.get("name").getAsString());
        it.addProperty("type", type);
        JsonArray covers = new JsonArray();
        for (int i = 0; list != null && i < Math.min(3, list.size()); i++) {
            covers.add(list.get(i).get("cover").getAsString());
        }
        it.add("covers", covers);
        return it;
    }

    private static JsonArray pageOf(List<JsonElement> all, int page, int size) {
        JsonArray out = new JsonArray();
        if (page < 1 || size < 1) {
            return out;
        }
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The ad server's answer kept under the given key of appserver-data.json's "ads" object (reader configs). */
    private JsonElement ad(String key) {
        return ads.get(key);
    }

    // ---- ad server: the enter-the-app pop-up (site 51)

    private final JsonObject appPop;

    /** The pop-up's config for users whose active tags the server knows; none for no tags. */
    private JsonObject popConfig(Map<String, String> p) {
        if (p.getOrDefault("activeTags", "").isEmpty()) {
            return error(1, "no tags");
        }
        return ok(appPop);
    }

    // ---- the new-user raffle: offered until the user has drawn once; the draw wins the configured prize in cash

    private final JsonObject raffle;
    private boolean raffleDrawn;

    private JsonObject raffleConfig() {
        if (raffleDrawn) {
            return error(1, "已抽奖");
        }
        JsonObject data = new JsonObject();
        data.add("prizeList", raffle.get("prizeList"));
        return ok(data);
    }

    private JsonObject raffleDraw() {
        if (raffleDrawn) {
            return error(1, "已抽奖");
        }
        raffleDrawn = true;
        JsonObject prize = raffle.getAsJsonObject("prize");
        user.addProperty("cash", user.get("cash").getAsInt() + prize.get("cash").getAsInt());
        JsonObject state = new JsonObject();
        state.addProperty("cashAmount", user.get("cash").getAsInt());
        JsonObject data = new JsonObject();
        data.add("userState", state);
        data.add("prize", prize);
        return ok(data);
    }
}
