/*
 * Stand-in for the API ad partners' servers: a small HTTP server on 127.0.0.1 that answers each
 * partner's ad request in that partner's own format, with ads built from adserver-data.json for the
 * slot the request names (its size, count and floor price), a no-fill answer for a slot it has no ad
 * for, and a plain 200 to the tracking URLs its ads carry. It keeps every request and tracking hit it
 * got, so the caller can see what the app sent.
 * Point a partner at it with the system property evveza.ad.<cp>.url = AdServer.urlOf(cp)
 * (BaseAdAdapter.getRequestUrl reads it); cp is the partner's key in ApiManager.adapters.
 * The protobuf partners (yj, meituan, jdtgapi) post their request in the wire format (gzip'd for
 * jdtgapi) and get their answer in it; what such a request asked for is kept as JSON
 * {id, tagid, bidfloor, w, h}.
 */
package adserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.meituan.rtb.proto.ProtoReader;
import app.meituan.rtb.proto.ProtoWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class AdServer {

    /** Default data file, relative to the project root. */
    public static final String DEFAULT_DATA = "stubs/adserver/adserver-data.json";
    private static final String TRACK_PATH = "/track/";
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    /** Slot id -> the creatives that slot can serve. */
    private final JsonObject slots;
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<String> tracked = new ArrayList<>();
    /** The raw query of the request being answered (partners that name the slot in the URL). */
    private String query;
    private final List<String> requestUrls = new ArrayList<>();

    public AdServer(File data) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        slots = root.getAsJsonObject("slots");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
    }

    public static AdServer start() throws IOException {
        AdServer s = new AdServer(new File(DEFAULT_DATA));
        s.server.start();
        return s;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The endpoint this server answers for the partner cp. */
    public String urlOf(String cp) {
        return getBaseUrl() + "/" + cp;
    }

    public void stop() {
        server.stop(0);
    }

    /** The JSON bodies of the ad requests got so far, oldest first. */
    public synchronized List<JsonObject> requests() {
        return new ArrayList<>(requests);
    }

    /** The path and query of every ad request got so far, oldest first. */
    public synchronized List<String> requestUrls() {
        return new ArrayList<>(requestUrls);
    }

    /** The path and query of every tracking URL hit so far, oldest first. */
    public synchronized List<String> tracked() {
        return new ArrayList<>(tracked);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        byte[] raw;
        synchronized (this) {
            if (path.startsWith(TRACK_PATH)) {
                tracked.add(ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery());
                body = new byte[0];
            } else if ((body = routeBytes(path.substring(1), raw = gunzip(readAll(ex.getRequestBody())))) != null) {
                // The protobuf partners post their message in the wire format and get their answer in it.
                ex.getResponseHeaders().set("Content-Type", "application/x-protobuf");
            } else {
                query = ex.getRequestURI().getRawQuery();
                requestUrls.add(path + "?" + query);
                JsonObject request = JsonParser.parseString(new String(raw,
                        StandardCharsets.UTF_8)).getAsJsonObject();
                requests.add(request);
                JsonObject answer = route(path.substring(1), request);
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String cp, JsonObject request) {
        switch (cp) {
            case "kdxf": return kdxf(request);
            case "bx": return bx(request);
            case "pdd": return pdd(request);
            case "jixin": return jixin(request);
            case "lx": return lx(request);
            case "jumo": return jumo(request);

            case "evveza/api/ad/info/get": return evveza(request);
            case "yueyoukuaiyingyong/api/ad/info/get": return evveza(request);
            case "toutiaoapi/aggregate/h5": return toutiaoapi(request);
            case "huaweiapi": return huaweiapi(request);
            case "tairui": return tairui(request);
            case "360api": return s360(request);
            case "zyghapi": return zyghapi(request);
            case "pexinapi": return pexinapi(request);
            case "yydsp": return yydsp(request);
            default: return null;
        }
    }

    /**
     * The protobuf partners' endpoints. Each reads the partner's request message and keeps what it
     * asked for (id, slot, floor, size) as a JSON record in requests().
     */
    private byte[] routeBytes(String cp, byte[] request) {
        switch (cp) {
            case "yj": return yj(new ProtoReader(request));
            case "meituan": return meituan(new ProtoReader(request));
            case "jdtgapi": return jdtgapi(new ProtoReader(request));
            default: return null;
        }
    }

    /** The creatives of the slot priced at or above the floor (in cents per thousand). */
    private List<JsonObject> creatives(String slot, int floorCents) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray list = slot == null ? null : slots.getAsJsonArray(slot);
        if (list != null) {
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("price").getAsDouble() * 100 >= floorCents) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    private JsonArray trackers(String cp, String event, String macros) {
        JsonArray a = new JsonArray();
        a.add(getBaseUrl() + TRACK_PATH + cp + "/" + event + "?" + macros);
        return a;
    }

    // ---- kdxf: {"code":70200,"msg","id","items":[{title,desc,price (yuan),interactionType,landingUrl,image,tracking}]}

    private JsonObject kdxf(JsonObject request) {
        List<JsonObject> ads = creatives(request.get("placeId").getAsString(), request.get("bidFloor").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("id", request.get("requestId").getAsString());
        if (ads.isEmpty()) {
            answer.addProperty("code", 70204);
            answer.addProperty("msg", "no fill");
            return answer;
        }
        answer.addProperty("code", 70200);
        answer.addProperty("msg", "ok");
        JsonArray items = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject item = new JsonObject();
            item.addProperty("title", c.get("title").getAsString());
            item.addProperty("desc", c.get("desc").getAsString());
            item.addProperty("price", c.get("price").getAsDouble());
            item.addProperty("interactionType", 2);
            item.addProperty("landingUrl", c.get("landingUrl").getAsString());
            JsonObject image = new JsonObject();
            image.addProperty("url", c.get("image").getAsString());
            image.addProperty("width", request.get("width").getAsInt());
            image.addProperty("height", request.get("height").getAsInt());
            item.add("image", image);
            JsonObject tracking = new JsonObject();
            tracking.add("exposureUrls", trackers("kdxf", "show", "ts=__TS__&os=__OS__&aid=__ANDROIDID__"));
            tracking.add("clickUrls", trackers("kdxf", "click", "ts=__TS__&os=__OS__&aid=__ANDROIDID__"));
            tracking.addProperty("noticeUrl", trackers("kdxf", "notice", "type=__TYPE__").get(0).getAsString());
            item.add("tracking", tracking);
            items.add(item);
        }
        answer.add("items", items);
        return answer;
    }

    // ---- bx: OpenRTB-like {"requestid","errorcode":0,"seatbid":[{"bid":[{impid,adid,price (cents),native_ad,imp,clk,landing}]}]}

    private JsonObject bx(JsonObject request) {
        JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        List<JsonObject> ads = creatives(imp.get("tagid").getAsString(), imp.get("bidfloor").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("requestid", request.get("id").getAsString());
        answer.addProperty("errorcode", ads.isEmpty() ? 204 : 0);
        if (ads.isEmpty()) {
            return answer;
        }
        JsonArray bids = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject bid = new JsonObject();
            bid.addProperty("impid", imp.get("id") == null ? "1" : imp.get("id").getAsString());
            bid.addProperty("adid", c.get("title").getAsString().hashCode() + "");
            bid.addProperty("price", (int) Math.round(c.get("price").getAsDouble() * 100));
            JsonObject nativeAd = new JsonObject();
            nativeAd.addProperty("title", c.get("title").getAsString());
            nativeAd.addProperty("desc", c.get("desc").getAsString());
            JsonObject image = new JsonObject();
            image.addProperty("imageurl", c.get("image").getAsString());
            image.addProperty("w", imp.get("w") == null ? 0 : imp.get("w").getAsInt());
            image.addProperty("h", imp.get("h") == null ? 0 : imp.get("h").getAsInt());
            JsonArray images = new JsonArray();
            images.add(image);
            nativeAd.add("images", images);
            bid.add("native_ad", nativeAd);
            bid.add("imp", trackers("bx", "show", "p=__bid_price_plain__&w=__WIDTH__&h=__HEIGHT__"));
            bid.add("clk", trackers("bx", "click", "t=__clk_time__&x=__clk_x__"));
            bid.addProperty("nurl", trackers("bx", "notice", "p=__bid_price_plain__").get(0).getAsString());
            bid.addProperty("landing", c.get("landingUrl").getAsString());
            // An app ad (its creative names the app) is a download: click action 1 and the app's details.
            JsonObject app = c.getAsJsonObject("app");
            bid.addProperty("clickaction", app == null ? 0 : 1);
            if (app != null) {
                JsonObject info = new JsonObject();
                info.addProperty("name", app.get("name").getAsString());
                info.addProperty("bundle", app.get("bundle").getAsString());
                info.addProperty("ver", app.get("version").getAsString());
                info.addProperty("develop_name", app.get("developer").getAsString());
                info.addProperty("private_policy", app.get("privacyUrl").getAsString());
                info.addProperty("permission_link", app.get("permissionUrl").getAsString());
                info.addProperty("introduce", app.get("introduction").getAsString());
                bid.add("app", info);
            }
            bids.add(bid);
        }
        return withSeatBid(answer, bids);
    }

    // ---- evveza / yueyoukuaiyingyong (the app's own ad host): slot in the query "code";
    // {"code":0,"msg","data":{id,code,type,title,description,image,video,with,height,icon,gotoUrl,showReport,clickReport,apkUrl}}

    private JsonObject evveza(JsonObject request) {
        String slot = queryParam("code");
        List<JsonObject> ads = creatives(slot, 0);
        JsonObject answer = new JsonObject();
        if (ads.isEmpty()) {
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no ad");
            return answer;
        }
        JsonObject c = ads.get(0);
        JsonObject data = new JsonObject();
        data.addProperty("id", 1);
        data.addProperty("code", slot);
        data.addProperty("type", 1);
        data.addProperty("title", c.get("title").getAsString());
        data.addProperty("description", c.get("desc").getAsString());
        data.addProperty("image", c.get("image").getAsString());
        data.addProperty("gotoUrl", c.get("landingUrl").getAsString());
        data.addProperty("showReport", trackers("evveza", "show", "id=" + slot).get(0).getAsString());
        data.addProperty("clickReport", trackers("evveza", "click", "id=" + slot).get(0).getAsString());
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }

    // ---- toutiaoapi (H5 aggregate page): signed {app_id,req_id,timestamp,sign,data:"{material_id,device}"};
    // {"code":0,"desc","data":{"h5_page_link"}}

    private JsonObject toutiaoapi(JsonObject request) {
        JsonObject data = JsonParser.parseString(request.get("data").getAsString()).getAsJsonObject();
        List<JsonObject> ads = creatives(data.get("material_id").getAsString(), 0);
        JsonObject answer = new JsonObject();
        if (ads.isEmpty()) {
            answer.addProperty("code", 40004);
            answer.addProperty("desc", "material not found");
            return answer;
        }
        JsonObject page = new JsonObject();
        page.addProperty("h5_page_link", ads.get(0).get("landingUrl").getAsString());
        answer.addProperty("code", 0);
        answer.addProperty("desc", "success");
        answer.add("data", page);
        return answer;
    }

    // ---- huaweiapi (PPS ADX): {"version","multislot":[{slotid,adtype}],app,device,network};
    // {"retcode":200,"multiad":[{slotid,retcode30,content:[{contentid,interactiontype,creativetype,price (yuan),
    //  metaData:{label (title),title (description),clickUrl,imageInfo:[{url,width,height}]},monitor:[{eventType,url:[]}]}]}]}

    private JsonObject huaweiapi(JsonObject request) {
        JsonObject slot = request.getAsJsonArray("multislot").get(0).getAsJsonObject();
        String slotId = slot.get("slotid").getAsString();
        List<JsonObject> ads = creatives(slotId, 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", 200);
        JsonObject multiad = new JsonObject();
        multiad.addProperty("slotid", slotId);
        multiad.addProperty("retcode30", ads.isEmpty() ? 204 : 200);
        JsonArray contents = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject content = new JsonObject();
            content.addProperty("contentid", slotId + "-" + contents.size());
            content.addProperty("interactiontype", 1);
            content.addProperty("creativetype", 2);
            content.addProperty("price", c.get("price").getAsDouble());
            JsonObject meta = new JsonObject();
            meta.addProperty("label", c.get("title").getAsString());
            meta.addProperty("title", c.get("desc").getAsString());
            meta.addProperty("clickUrl", c.get("landingUrl").getAsString());
            JsonObject image = new JsonObject();
            image.addProperty("url", c.get("image").getAsString());
            image.addProperty("width", 640);
            image.addProperty("height", 360);
            JsonArray images = new JsonArray();
            images.add(image);
            meta.add("imageInfo", images);
            content.add("metaData", meta);
            JsonArray monitors = new JsonArray();
            for (String event : new String[]{"imp", "click"}) {
                JsonObject monitor = new JsonObject();
                monitor.addProperty("eventType", event);
                monitor.add("url", trackers("huaweiapi", event, "w=__HW_W__&x=__HW_DOWN_X__&d=__HW_DENSITY__"));
                monitors.add(monitor);
            }
            content.add("monitor", monitors);
            contents.add(content);
        }
        if (!ads.isEmpty()) {
            multiad.add("content", contents);
        }
        JsonArray slots = new JsonArray();
        slots.add(multiad);
        answer.add("multiad", slots);
        return answer;
    }

    // ---- tairui: {"token","tagid","appkey","imp":{"ah","aw","native"|"banner"}};
    // {"code":0,"request_id","ad":{interaction_type,title,desc,target_url,price (fen),img:{img_url,width,height},imp_track_url,click_track_url}}

    private JsonObject tairui(JsonObject request) {
        List<JsonObject> ads = creatives(request.get("tagid").getAsString(), 0);
        JsonObject imp = request.getAsJsonObject("imp");
        JsonObject answer = new JsonObject();
        answer.addProperty("request_id", "tr-" + requests.size());
        if (ads.isEmpty()) {
            answer.addProperty("code", 204);
            return answer;
        }
        JsonObject c = ads.get(0);
        JsonObject ad = new JsonObject();
        ad.addProperty("interaction_type", 1);
        ad.addProperty("title", c.get("title").getAsString());
        ad.addProperty("desc", c.get("desc").getAsString());
        ad.addProperty("target_url", c.get("landingUrl").getAsString());
        ad.addProperty("price", (int) Math.round(c.get("price").getAsDouble() * 100));
        JsonObject img = new JsonObject();
        img.addProperty("img_url", c.get("image").getAsString());
        img.addProperty("width", imp.get("aw").getAsInt());
        img.addProperty("height", imp.get("ah").getAsInt());
        ad.add("img", img);
        ad.add("imp_track_url", trackers("tairui", "show", "ts=__TS__&w=__AMSW__&h=__AMSH__"));
        ad.add("click_track_url", trackers("tairui", "click", "ts=__TS__&sld=__SLD__&x=__DSMX__"));
        answer.addProperty("code", 0);
        answer.add("ad", ad);
        return answer;
    }

    // ---- 360api: {"version","requestId" (appId 5 + slot 7 digits + millis),"auth","imps":[{id,bidfloor,width,height}]};
    // {"code":0,"message","data":{requestId,groups:[{impId,ads:[{id,creativeId,price (fen),title,desc,link,imgs,clickTrackUrls,impTrackUrls}]}]}}

    private JsonObject s360(JsonObject request) {
        String id = request.get("requestId").getAsString();
        String slot = id.substring(5, id.length() - 13).replaceFirst("^0+", "");
        JsonObject imp = request.getAsJsonArray("imps").get(0).getAsJsonObject();
        List<JsonObject> ads = creatives(slot, (int) imp.get("bidfloor").getAsDouble());
        JsonObject answer = new JsonObject();
        if (ads.isEmpty()) {
            answer.addProperty("code", 100204);
            answer.addProperty("message", "no ad");
            return answer;
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject ad = new JsonObject();
            ad.addProperty("id", list.size() + 1);
            ad.addProperty("creativeId", slot + "-" + list.size());
            ad.addProperty("price", Math.round(c.get("price").getAsDouble() * 100));
            ad.addProperty("title", c.get("title").getAsString());
            ad.addProperty("desc", c.get("desc").getAsString());
            ad.addProperty("link", c.get("landingUrl").getAsString());
            ad.addProperty("adWidth", imp.get("width").getAsInt());
            ad.addProperty("adHeight", imp.get("height").getAsInt());
            JsonObject img = new JsonObject();
            img.addProperty("url", c.get("image").getAsString());
            img.addProperty("width", imp.get("width").getAsInt());
            img.addProperty("height", imp.get("height").getAsInt());
            JsonArray imgs = new JsonArray();
            imgs.add(img);
            ad.add("imgs", imgs);
            ad.add("impTrackUrls", trackers("360api", "show", "id=" + id));
            ad.add("clickTrackUrls", trackers("360api", "click", "x=__down_x__&y=__down_y__&t=__utc_tms__"));
            list.add(ad);
        }
        JsonObject group = new JsonObject();
        group.addProperty("impId", imp.get("id").getAsInt());
        group.add("ads", list);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject data = new JsonObject();
        data.addProperty("requestId", id);
        data.add("groups", groups);
        answer.addProperty("code", 0);
        answer.addProperty("message", "success");
        answer.add("data", data);
        return answer;
    }

    // ---- zyghapi (wave DSP): {"requestId","app":{appID},"imp":[{adunitId,bidType,bidFloor,adw,adh,adCount}]};
    // {"requestId","code":0,"msg","ads":[{adunitId,crid,price (fen),adm:{template,deliveryType,creativeContent (JSON text),landingPage},tracking}]}

    private JsonObject zyghapi(JsonObject request) {
        JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        List<JsonObject> ads = creatives(imp.get("adunitId").getAsString(), imp.get("bidFloor").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("requestId", request.get("requestId").getAsString());
        if (ads.isEmpty()) {
            answer.addProperty("code", 204);
            answer.addProperty("msg", "no ad");
            return answer;
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject material = new JsonObject();
            material.addProperty("title", c.get("title").getAsString());
            material.addProperty("desc", c.get("desc").getAsString());
            material.addProperty("url", c.get("image").getAsString());
            material.addProperty("width", imp.get("adw").getAsString());
            material.addProperty("height", imp.get("adh").getAsString());
            JsonObject adm = new JsonObject();
            adm.addProperty("template", 202);
            adm.addProperty("deliveryType", 1);
            adm.addProperty("creativeContent", GSON.toJson(material));
            adm.addProperty("landingPage", c.get("landingUrl").getAsString());
            JsonObject tracking = new JsonObject();
            tracking.add("impressUrls", trackers("zyghapi", "show", "p=__BIDDING_PRICE__"));
            tracking.add("clickUrls", trackers("zyghapi", "click", "p=__BIDDING_PRICE__"));
            JsonObject ad = new JsonObject();
            ad.addProperty("adunitId", imp.get("adunitId").getAsString());
            ad.addProperty("crid", c.get("title").getAsString().hashCode() + "");
            ad.addProperty("price", (int) Math.round(c.get("price").getAsDouble() * 100));
            ad.add("adm", adm);
            ad.add("tracking", tracking);
            list.add(ad);
        }
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("ads", list);
        return answer;
    }

    // ---- pexinapi: {"requestId","channelId" (the slot),"device","network"}, token in the URL;
    // {"errorCode":0,"msg","requestId","ads":[{slotId,floorPrice (fen),adKey,metaGroup:[{adTitle,descs,imageUrl,clickUrl,creativeType,interactionType,winNoticeUrls,winCNoticeUrls}]}]}

    private JsonObject pexinapi(JsonObject request) {
        String slot = request.get("channelId").getAsString();
        List<JsonObject> ads = creatives(slot, 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("requestId", request.get("requestId").getAsString());
        if (ads.isEmpty()) {
            answer.addProperty("errorCode", 40001);
            answer.addProperty("msg", "no ad");
            return answer;
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject meta = new JsonObject();
            meta.addProperty("adTitle", c.get("title").getAsString());
            JsonArray descs = new JsonArray();
            descs.add(c.get("desc").getAsString());
            meta.add("descs", descs);
            JsonArray images = new JsonArray();
            images.add(c.get("image").getAsString());
            meta.add("imageUrl", images);
            meta.addProperty("clickUrl", c.get("landingUrl").getAsString());
            meta.addProperty("creativeType", 2);
            meta.addProperty("interactionType", 1);
            meta.add("winNoticeUrls", trackers("pexinapi", "show", "w=__WIDTH__&h=__HEIGHT__&ts=__TS__"));
            meta.add("winCNoticeUrls", trackers("pexinapi", "click", "x=__DOWN_X__&y=__DOWN_Y__&ts=__MTS__"));
            JsonArray group = new JsonArray();
            group.add(meta);
            JsonObject ad = new JsonObject();
            ad.addProperty("slotId", slot);
            ad.addProperty("floorPrice", (int) Math.round(c.get("price").getAsDouble() * 100));
            ad.addProperty("adKey", c.get("title").getAsString().hashCode() + "");
            ad.add("metaGroup", group);
            list.add(ad);
        }
        answer.addProperty("errorCode", 0);
        answer.addProperty("msg", "ok");
        answer.add("ads", list);
        return answer;
    }

    // ---- yydsp (the app's own DSP): gzip of {"requestId","appId","placeId","width","height","count","bidFloor",...};
    // {"code":0,"msg","template":{type},"payload":{"items":[{id,slotId,cpId,title,desc,subDesc,source,price (fen),images,macros,trackers}]}}

    private JsonObject yydsp(JsonObject request) {
        List<JsonObject> ads = creatives(request.get("placeId").getAsString(), request.get("bidFloor").getAsInt());
        JsonObject answer = new JsonObject();
        if (ads.isEmpty()) {
            answer.addProperty("code", 204);
            answer.addProperty("msg", "no ad");
            return answer;
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject item = new JsonObject();
            item.addProperty("id", request.get("requestId").getAsString() + "-" + items.size());
            item.addProperty("slotId", request.get("placeId").getAsString());
            item.addProperty("cpId", "yydsp");
            item.addProperty("title", c.get("title").getAsString());
            item.addProperty("desc", c.get("desc").getAsString());
            item.addProperty("subDesc", "");
            item.addProperty("source", c.get("landingUrl").getAsString());
            item.addProperty("price", (int) Math.round(c.get("price").getAsDouble() * 100));
            // An app creative is a download (action 3) naming the app's package and download link.
            JsonObject app = c.getAsJsonObject("app");
            item.addProperty("actionType", app == null ? 1 : 3);
            if (app != null) {
                item.addProperty("appPackage", app.get("bundle").getAsString());
                JsonObject info = new JsonObject();
                info.addProperty("appName", app.get("name").getAsString());
                info.addProperty("packageName", app.get("bundle").getAsString());
                info.addProperty("downloadUrl", app.get("downloadUrl").getAsString());
                JsonArray infos = new JsonArray();
                infos.add(info);
                item.add("appInfos", infos);
            }
            // A click without touch points (run by the app) reports its coordinates as -999.
            item.addProperty("clickMode", 1);
            JsonObject image = new JsonObject();
            image.addProperty("url", c.get("image").getAsString());
            image.addProperty("width", request.get("width").getAsInt());
            image.addProperty("height", request.get("height").getAsInt());
            JsonArray images = new JsonArray();
            images.add(image);
            item.add("images", images);
            JsonObject macros = new JsonObject();
            macros.addProperty("tsMacro", "__TS__");
            macros.addProperty("widthMacro", "__W__");
            macros.addProperty("heightMacro", "__H__");
            macros.addProperty("downXMacro", "__DX__");
            macros.addProperty("downYMacro", "__DY__");
            item.add("macros", macros);
            JsonObject trackers = new JsonObject();
            trackers.add("exposureUrls", trackers("yydsp", "show", "ts=__TS__&w=__W__&h=__H__"));
            trackers.add("viewClickUrls", trackers("yydsp", "click", "ts=__TS__&x=__DX__&y=__DY__"));
            item.add("trackers", trackers);
            items.add(item);
        }
        JsonObject template = new JsonObject();
        template.addProperty("type", 1);
        JsonObject payload = new JsonObject();
        payload.add("items", items);
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("template", template);
        answer.add("payload", payload);
        return answer;
    }

    /** A parameter of the current request's query, decoded; null when absent. */
    private String queryParam(String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The body as the partner wrote it: gzip bodies are unpacked, others pass as they are. */
    private static byte[] gunzip(byte[] body) throws IOException {
        if (body.length < 2 || (body[0] & 0xff) != 0x1f || (body[1] & 0xff) != 0x8b) {
            return body;
        }
        return readAll(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)));
    }

    // ---- pdd: OpenRTB-like {"request_id","nbr":0,"seatbid":[{"bid":[{bid,impid,price (fen),iurl,curl,click_url,content_type,adm}]}]}

    private JsonObject pdd(JsonObject request) {
        JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        List<JsonObject> ads = creatives(imp.get("tagid").getAsString(), imp.get("bidfloor").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("request_id", request.get("request_id").getAsString());
        answer.addProperty("adx_id", request.get("adx_id").getAsString());
        // nbr 14: the DSP gives up the auction
        answer.addProperty("nbr", ads.isEmpty() ? 14 : 0);
        if (ads.isEmpty()) {
            return answer;
        }
        JsonArray bids = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject bid = new JsonObject();
            bid.addProperty("bid", c.get("title").getAsString().hashCode() + "");
            bid.addProperty("impid", imp.get("id").getAsString());
            bid.addProperty("tagid", imp.get("tagid").getAsString());
            bid.addProperty("price", (int) Math.round(c.get("price").getAsDouble() * 100));
            bid.addProperty("content_type", 1);
            bid.addProperty("template_id", imp.getAsJsonArray("templates").get(0).getAsJsonObject().get("template_id").getAsString());
            bid.addProperty("click_url", c.get("landingUrl").getAsString());
            bid.add("iurl", trackers("pdd", "show", "price=%%PRICE%%"));
            bid.add("curl", trackers("pdd", "click", "tag=" + imp.get("tagid").getAsString()));
            JsonObject adm = new JsonObject();
            adm.addProperty("title", c.get("title").getAsString());
            adm.addProperty("desc", c.get("desc").getAsString());
            adm.addProperty("width", imp.get("w").getAsInt());
            adm.addProperty("height", imp.get("h").getAsInt());
            JsonArray images = new JsonArray();
            images.add(c.get("image").getAsString());
            adm.add("image_url", images);
            bid.add("adm", adm);
            bids.add(bid);
        }
        return withSeatBid(answer, bids);
    }

    // ---- jixin: {"code":0,"msg","data":{"requestId","groups":[{"impId","ads":[{id,price (fen),title,desc,link,imgs,clickTrackUrls,impTrackUrls}]}]}}

    private JsonObject jixin(JsonObject request) {
        JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        List<JsonObject> ads = creatives(imp.get("adunitId").getAsString(), imp.get("bidFloor").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", ads.isEmpty() ? 204 : 0);
        answer.addProperty("msg", ads.isEmpty() ? "no fill" : "ok");
        if (ads.isEmpty()) {
            return answer;
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("title").getAsString().hashCode() + "");
            item.addProperty("creativeId", "c" + c.get("title").getAsString().hashCode());
            item.addProperty("price", Math.round(c.get("price").getAsDouble() * 100));
            // the partner sends its texts URL-encoded
            item.addProperty("title", urlEncode(c.get("title").getAsString()));
            item.addProperty("desc", urlEncode(c.get("desc").getAsString()));
            item.addProperty("link", c.get("landingUrl").getAsString());
            item.addProperty("adWidth", imp.get("adw").getAsInt());
            item.addProperty("adHeight", imp.get("adh").getAsInt());
            JsonObject image = new JsonObject();
            image.addProperty("url", c.get("image").getAsString());
            image.addProperty("width", imp.get("adw").getAsInt());
            image.addProperty("height", imp.get("adh").getAsInt());
            JsonArray images = new JsonArray();
            images.add(image);
            item.add("imgs", images);
            item.add("impTrackUrls", trackers("jixin", "show", "p=__win_price__&ts=__utc_ts__"));
            item.add("clickTrackUrls", trackers("jixin", "click", "x=__down_x__&ts=__utc_ts__"));
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("impId", 1);
        group.add("ads", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject data = new JsonObject();
        data.addProperty("requestId", request.get("requestId").getAsString());
        data.addProperty("ts", System.currentTimeMillis());
        data.add("groups", groups);
        answer.add("data", data);
        return answer;
    }

    // ---- lx (Lenovo ZUI): {"ret":0,"msg","ads":[{crid,interact,title,content,curl,images:[{url,w,h}],price (fen),click_tracks,imp_tracks}]}

    private JsonObject lx(JsonObject request) {
        JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        // The request names no floor: every creative of the slot may serve.
        List<JsonObject> ads = creatives(imp.get("positionid").getAsString(), 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", ads.isEmpty() ? 204 : 0);
        answer.addProperty("msg", ads.isEmpty() ? "no fill" : "ok");
        if (ads.isEmpty()) {
            return answer;
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject item = new JsonObject();
            item.addProperty("crid", c.get("title").getAsString().hashCode() + "");
            item.addProperty("interact", 1);
            item.addProperty("title", c.get("title").getAsString());
            item.addProperty("content", c.get("desc").getAsString());
            item.addProperty("curl", c.get("landingUrl").getAsString());
            item.addProperty("price", Math.round(c.get("price").getAsDouble() * 100));
            JsonObject image = new JsonObject();
            image.addProperty("url", c.get("image").getAsString());
            JsonArray images = new JsonArray();
            images.add(image);
            item.add("images", images);
            item.add("imp_tracks", trackers("lx", "show", "t=__EVENT_TIME__&p=__PRICE__&e=__EVENT__"));
            item.add("click_tracks", trackers("lx", "click", "t=__EVENT_TIME__&x=__OFFSET_X__&e=__EVENT__"));
            items.add(item);
        }
        answer.add("ads", items);
        return answer;
    }

    // ---- jumo: {"code":0,"message","flag":true,"data":[{price (fen),creativeRequestId,material:{title,description,imageUrls,size,extraSize},monitor:{monitors,timedMonitors}}]}

    private JsonObject jumo(JsonObject request) {
        JsonObject imp = request.getAsJsonObject("imp");
        List<JsonObject> ads = creatives(imp.getAsJsonObject("ext").get("stagid").getAsString(), imp.get("bidFloor").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", ads.isEmpty() ? 204 : 0);
        answer.addProperty("message", ads.isEmpty() ? "no fill" : "ok");
        answer.addProperty("flag", !ads.isEmpty());
        JsonArray items = new JsonArray();
        for (JsonObject c : ads) {
            JsonObject item = new JsonObject();
            item.addProperty("price", (int) Math.round(c.get("price").getAsDouble() * 100));
            item.addProperty("creativeRequestId", request.get("id").getAsString());
            JsonObject material = new JsonObject();
            material.addProperty("title", c.get("title").getAsString());
            material.addProperty("description", c.get("desc").getAsString());
            JsonArray images = new JsonArray();
            images.add(c.get("image").getAsString());
            material.add("imageUrls", images);
            material.addProperty("behaviorType", 0);
            item.add("material", material);
            JsonObject monitor = new JsonObject();
            monitor.add("monitors", monitors("jumo", "click", "t=__LEMON__TIMESTAMP__&x=__LEMON__C_DOWN_X__"));
            monitor.add("timedMonitors", monitors("jumo", "show", "t=__LEMON__TIMESTAMP__&p=__LEMON__PRICE__"));
            item.add("monitor", monitor);
            items.add(item);
        }
        answer.add("data", items);
        return answer;
    }

    /** One tracker as a list of {"url": ...} entries. */
    private JsonArray monitors(String cp, String event, String macros) {
        JsonObject entry = new JsonObject();
        entry.addProperty("url", trackers(cp, event, macros).get(0).getAsString());
        JsonArray a = new JsonArray();
        a.add(entry);
        return a;
    }

    // ---- yj (Youjing, protobuf ssp.standardpb): BidRequest{1 id, 4 imp{1 id, 2 tagId, 5 bidFloor, 6 asset{2 w, 3 h}}}
    //      -> BidResponse{1 id, 2 seatBid{1 bid{1 id, 2 impId, 3 price (fen), 5 adm{1 title, 2 desc, 4 image{1 url, 2 w, 3 h}, 8 landingSite, 9 interactionType}, 6 impTrackers, 7 clkTrackers}}}

    private byte[] yj(ProtoReader request) {
        ProtoReader imp = first(request, 4);
        ProtoReader asset = first(imp, 6);
        record(request.string(1), imp.string(2), imp.int32(5), asset.int32(2), asset.int32(3));
        List<JsonObject> ads = creatives(imp.string(2), imp.int32(5));
        ProtoWriter answer = new ProtoWriter().string(1, request.string(1));
        if (ads.isEmpty()) {
            return answer.toByteArray();
        }
        ProtoWriter seat = new ProtoWriter();
        for (JsonObject c : ads) {
            ProtoWriter image = new ProtoWriter().string(1, c.get("image").getAsString())
                    .int64(2, asset.int64(2)).int64(3, asset.int64(3));
            ProtoWriter adm = new ProtoWriter().string(1, c.get("title").getAsString()).string(2, c.get("desc").getAsString())
                    .message(4, image).string(8, c.get("landingUrl").getAsString()).int64(9, 1);
            seat.message(1, new ProtoWriter().string(1, c.get("title").getAsString().hashCode() + "").string(2, imp.string(1))
                    .int64(3, Math.round(c.get("price").getAsDouble() * 100)).message(5, adm)
                    .string(6, trackers("yj", "show", "ts=__TS__&p=__WIN_PRICE__").get(0).getAsString())
                    .string(7, trackers("yj", "click", "ts=__TS__&x=__DOWN_X__&y=__UP_Y__").get(0).getAsString()));
        }
        return answer.message(2, seat).toByteArray();
    }

    // ---- meituan (protobuf app.meituan.rtb): BidRequest{1 id, 2 imp{1 tag_id, 2 w, 3 h, 4 count, 5 bid_floor}}
    //      -> BidResponse{1 id, 2 code (0 ok, 1 no ad), 3 message, 4 ads{1 ad_id, 2 title, 3 desc, 5 image_url, 8 w, 9 h, 10 landing_url, 15 price (fen), 16 interaction, 17 imp_tracker, 18 click_tracker}}

    private byte[] meituan(ProtoReader request) {
        ProtoReader imp = first(request, 2);
        record(request.string(1), imp.string(1), imp.int32(5), imp.int32(2), imp.int32(3));
        List<JsonObject> ads = creatives(imp.string(1), imp.int32(5));
        ProtoWriter answer = new ProtoWriter().string(1, request.string(1));
        if (ads.isEmpty()) {
            return answer.int64(2, 1).string(3, "no ad").toByteArray();
        }
        for (JsonObject c : ads.subList(0, (int) Math.min(ads.size(), Math.max(1, imp.int64(4))))) {
            answer.message(4, new ProtoWriter().string(1, c.get("title").getAsString().hashCode() + "")
                    .string(2, c.get("title").getAsString()).string(3, c.get("desc").getAsString())
                    .string(5, c.get("image").getAsString()).int64(8, imp.int64(2)).int64(9, imp.int64(3))
                    .string(10, c.get("landingUrl").getAsString())
                    .int64(15, Math.round(c.get("price").getAsDouble() * 100)).int64(16, 1)
                    .string(17, trackers("meituan", "show", "ts=__TS__&w=__WIDTH__&h=__HEIGHT__").get(0).getAsString())
                    .string(18, trackers("meituan", "click", "ts=__TS__&x=__DOWN_X__&y=__UP_Y__").get(0).getAsString()));
        }
        return answer.toByteArray();
    }

    // ---- jdtgapi (JD TgSsp, gzip'd protobuf): Request{1 source{1 slot_id, 2 site_id, 4 w, 5 h}}
    //      -> Response{1 status (0 ok, 204 no ad), 2 msg, 3 ad{1 id, 2 title, 3 desc, 5 image_url, 6 w, 7 h, 9 click_url, 14 price (fen), 15 exposure_tracker, 16 click_tracker}}

    private byte[] jdtgapi(ProtoReader request) {
        ProtoReader source = first(request, 1);
        // The JD request names no floor price.
        record("", source.string(1), 0, source.int32(4), source.int32(5));
        List<JsonObject> ads = creatives(source.string(1), 0);
        if (ads.isEmpty()) {
            return new ProtoWriter().int64(1, 204).string(2, "no ad").toByteArray();
        }
        JsonObject c = ads.get(0);
        return new ProtoWriter().string(2, "ok").message(3, new ProtoWriter()
                .string(1, c.get("title").getAsString().hashCode() + "").string(2, c.get("title").getAsString())
                .string(3, c.get("desc").getAsString()).string(5, c.get("image").getAsString())
                .int64(6, source.int64(4)).int64(7, source.int64(5)).string(9, c.get("landingUrl").getAsString())
                .int64(14, Math.round(c.get("price").getAsDouble() * 100))
                .string(15, trackers("jdtgapi", "show", "slot=" + source.string(1)).get(0).getAsString())
                .string(16, trackers("jdtgapi", "click", "slot=" + source.string(1)).get(0).getAsString()))
                .toByteArray();
    }

    /** The first message in the field, or an empty one. */
    private static ProtoReader first(ProtoReader message, int field) {
        List<ProtoReader> list = message.messages(field);
        return list.isEmpty() ? new ProtoReader(new byte[0]) : list.get(0);
    }

    /** Keeps what a protobuf request asked for, in the same keys the JSON partners' tests read. */
    private void record(String id, String slot, int floor, int width, int height) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("tagid", slot);
        r.addProperty("bidfloor", floor);
        r.addProperty("w", width);
        r.addProperty("h", height);
        requests.add(r);
    }

    private static String urlEncode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
    /** The OpenRTB-like answers' one seat holding the bids. */
    private static JsonObject withSeatBid(JsonObject answer, JsonArray bids) {
        JsonObject seat = new JsonObject();
        seat.add("bid", bids);
        JsonArray seats = new JsonArray();
        seats.add(seat);
        answer.add("seatbid", seats);
        return answer;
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
}
