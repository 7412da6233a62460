/*
 * Builds the JSON bodies for task, chapter, exposure, order, coin and ad reports. Each builder
 * fills a report bean from AppContext and its arguments, then copies the fields to be signed into
 * a TreeMap so the keys come out in ascending String order. It joins them as key=value pairs
 * separated by &, and signs that text through CryptoUtil. The sign, device id and user id are then
 * serialized to JSON and encrypted into the bean's data field, and the whole bean is serialized
 * with Util.Gson. newAdExtra and fillEcpmJson split this in two: the first builds an unsigned
 * AdExtra, and the second stamps ecpm and ts on it and signs it.
 */
package tc.t2.t0.report;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evveza.adreader.util.CryptoUtil;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import app.ad.core.AppContext;
import shell.core.app.data.net.bean.AdExtra;
import shell.core.app.data.net.bean.ChapterReport;
import shell.core.app.data.net.bean.CoinsReport;
import shell.core.app.data.net.bean.ExposureReport;
import shell.core.app.data.net.bean.OpenOrderReport;
import shell.core.app.data.net.bean.TaskReport;
import shell.core.app.data.net.bean.base.ReportBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 各类上报请求体的 JSON 构造：参数按 key 排序拼接后签名，签名连同设备/用户信息加密后写入请求体。
 */
public class ReportPayloads {

    /** 任务上报的 JSON */
    public static String taskReportJson(int bookId, int chapterId, int taskId, int type, int levelId) {
        Context ctx = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        // A new bean is built on every call, so no report state carries over between calls.
        TaskReport report = new TaskReport();
        report.setType(type);
        report.setAppId(ctx.getPackageName());
        report.setAppVersion(AppContext.getAppVersion());
        report.setChannelId(AppContext.getChannelId());
        report.setBookId(bookId);
        report.setChapterId(chapterId);
        report.setTaskId(taskId);
        // ts is set once here and read back for the signed string, so the signed and serialized
        // timestamps are the same value.
        report.setTs(String.valueOf(System.currentTimeMillis()));
        report.setLevelId(levelId);
        // TreeMap orders keys by String.compareTo, giving the signed order appId, appVersion,
        // bookId, channelId, chapterId, deviceId, sv, taskId, ts, type, userId. levelId is set on
        // the report but is not signed.
        Map<String, String> params = new TreeMap<>();
        params.put("type", report.getType() + "");
        params.put("appId", report.getAppId());
        params.put("appVersion", report.getAppVersion());
        params.put("channelId", report.getChannelId());
        // deviceId and userId are not set on the report here; they travel inside the encrypted
        // data built below.
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("bookId", report.getBookId() + "");
        params.put("chapterId", report.getChapterId() + "");
        params.put("taskId", report.getTaskId() + "");
        params.put("ts", report.getTs());
        params.put("sv", "0");
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entryS = params.entrySet();
        Iterator<Map.Entry<String, String>> it = entryS.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Each pair is prefixed with &, and substring(1) below drops the first one, so two
            // pairs become a=1&b=2. A null value, such as a missing userId, is appended as the
            // text null and signed that way.
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        // CryptoUtil.sign receives the context and the joined text. Any change to which keys go
        // into params changes the signed text.
        String sign = CryptoUtil.sign(ctx, builder.substring(1));
        Map<String, String> paramBody = new HashMap<>();
        paramBody.put("deviceId", deviceId);
        paramBody.put("userId", userId);
        paramBody.put("sign", sign);
        // The encrypted JSON holds deviceId, userId and sign. HashMap gives no key order, which
        // affects only this JSON text, since the signature was already computed.
        report.setData(CryptoUtil.encrypt(ctx, Util.Gson.toJson(paramBody)));
        return Util.Gson.toJson(report);
    }

    /** 开放平台下单上报的 JSON（type=3） */
    public static String openOrderJson(String openAppId, String openTs, String openSign, String outOrderId) {
        Context ctx = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        OpenOrderReport report = new OpenOrderReport();
        report.setType(3);
        report.setAppId(ctx.getPackageName());
        report.setAppVersion(AppContext.getAppVersion());
        report.setChannelId(AppContext.getChannelId());
        report.setTs(String.valueOf(System.currentTimeMillis()));
        report.setOpenAppId(openAppId);
        report.setOpenTs(openTs);
        report.setOpenSign(openSign);
        report.setOutOrderId(outOrderId);
        // The order-specific keys sort among the common ones: ip falls after deviceId, and
        // openAppId, openSign, openTs and outOrderId follow before sv.
        Map<String, String> params = new TreeMap<>();
        params.put("type", report.getType() + "");
        params.put("appId", report.getAppId());
        params.put("appVersion", report.getAppVersion());
        params.put("channelId", report.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("ts", report.getTs());
        params.put("openAppId", report.getOpenAppId());
        params.put("openTs", report.getOpenTs());
        params.put("openSign", report.getOpenSign());
        params.put("outOrderId", report.getOutOrderId());
        // The device IP from YYNet is signed but not set on the report, and it appears nowhere
        // else in the body.
        params.put("ip", YYNet.getIp());
        params.put("sv", "0");
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entryS = params.entrySet();
        Iterator<Map.Entry<String, String>> it = entryS.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String sign = CryptoUtil.sign(ctx, builder.substring(1));
        Map<String, String> paramBody = new HashMap<>();
        paramBody.put("deviceId", deviceId);
        paramBody.put("userId", userId);
        paramBody.put("sign", sign);
        report.setData(CryptoUtil.encrypt(ctx, Util.Gson.toJson(paramBody)));
        return Util.Gson.toJson(report);
    }

    /**
     * 构造一条 AdExtra 上报模板，ecpm、时间戳与签名由 fillEcpmJson 补齐。
     * auto 为 false 时标记 manual=1。
     */
    public static ReportBase newAdExtra(int type, int bookId, int chapterId, int count, boolean auto) {
        Context ctx = AppContext.getContext();
        AdExtra adExtra = new AdExtra();
        // category is fixed at 100 here, and manual keeps the bean's default when auto is true.
        adExtra.category = 100;
        adExtra.type = type;
        adExtra.bookId = bookId;
        adExtra.chapterId = chapterId;
        adExtra.count = count;
        adExtra.appId = ctx.getPackageName();
        adExtra.appVersion = AppContext.getAppVersion();
        adExtra.channelId = AppContext.getChannelId();
        if (!auto) adExtra.manual = 1;
        // fillEcpmJson takes an AdExtra, so a caller holding this ReportBase result has to cast it
        // before filling it.
        return adExtra;
    }

    /** 章节上报的 JSON（type=10） */
    public static String chapterReportJson(int bookId, int chapterId) {
        Context ctx = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        ReportBase chapterReport = new ChapterReport();
        chapterReport.setAppId(ctx.getPackageName());
        chapterReport.setAppVersion(AppContext.getAppVersion());
        chapterReport.setChannelId(AppContext.getChannelId());
        chapterReport.setBookId(bookId);
        chapterReport.setChapterId(chapterId);
        chapterReport.setTs(String.valueOf(System.currentTimeMillis()));
        // type 10 is the only difference from chapterReadJson, which uses 2 with the same signed
        // fields.
        chapterReport.setType(10);
        Map<String, String> params = new TreeMap<>();
        params.put("type", chapterReport.getType() + "");
        params.put("appId", chapterReport.getAppId());
        params.put("appVersion", chapterReport.getAppVersion());
        params.put("channelId", chapterReport.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("bookId", chapterReport.getBookId() + "");
        params.put("chapterId", chapterReport.getChapterId() + "");
        params.put("ts", chapterReport.getTs());
        params.put("sv", "0");
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entryS = params.entrySet();
        Iterator<Map.Entry<String, String>> it = entryS.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String sign = CryptoUtil.sign(ctx, builder.substring(1));
        Map<String, String> paramBody = new HashMap<>();
        paramBody.put("deviceId", deviceId);
        paramBody.put("userId", userId);
        paramBody.put("sign", sign);
        chapterReport.setData(CryptoUtil.encrypt(ctx, Util.Gson.toJson(paramBody)));
        return Util.Gson.toJson(chapterReport);
    }

    /** 曝光上报的 JSON */
    public static String exposureReportJson(int bookId, int chapterId, int type, int subType, long exposureTimeMills) {
        Context ctx = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        ExposureReport exposureReport = new ExposureReport();
        exposureReport.setType(type);
        exposureReport.setSubType(subType);
        // exTime is the exposure moment in local time, while ts is the moment the payload is
        // built; both are signed.
        exposureReport.setExTime(formatExposureTime(exposureTimeMills));
        exposureReport.setAppId(ctx.getPackageName());
        exposureReport.setAppVersion(AppContext.getAppVersion());
        exposureReport.setChannelId(AppContext.getChannelId());
        exposureReport.setBookId(bookId);
        exposureReport.setChapterId(chapterId);
        // taskId and levelId are pinned to 0. taskId is signed as "0", and levelId is not signed.
        exposureReport.setTaskId(0);
        exposureReport.setTs(String.valueOf(System.currentTimeMillis()));
        exposureReport.setLevelId(0);
        // The signed order here is appId, appVersion, bookId, channelId, chapterId, deviceId,
        // exTime, subType, sv, taskId, ts, type, userId.
        Map<String, String> params = new TreeMap<>();
        params.put("type", exposureReport.getType() + "");
        params.put("subType", exposureReport.getSubType() + "");
        params.put("exTime", exposureReport.getExTime() + "");
        params.put("appId", exposureReport.getAppId());
        params.put("appVersion", exposureReport.getAppVersion());
        params.put("channelId", exposureReport.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("bookId", exposureReport.getBookId() + "");
        params.put("chapterId", exposureReport.getChapterId() + "");
        params.put("taskId", exposureReport.getTaskId() + "");
        params.put("ts", exposureReport.getTs());
        params.put("sv", "0");
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entryS = params.entrySet();
        Iterator<Map.Entry<String, String>> it = entryS.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String sign = CryptoUtil.sign(ctx, builder.substring(1));
        Map<String, String> paramBody = new HashMap<>();
        paramBody.put("deviceId", deviceId);
        paramBody.put("userId", userId);
        paramBody.put("sign", sign);
        exposureReport.setData(CryptoUtil.encrypt(ctx, Util.Gson.toJson(paramBody)));
        return Util.Gson.toJson(exposureReport);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale, but the time zone is still the
     * device default.
     */
    public static String formatExposureTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(new Date(time));
    }

    /** 章节上报的 JSON（type=2） */
    public static String chapterReadJson(int bookId, int chapterId) {
        Context ctx = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        ReportBase chapterReport = new ChapterReport();
        chapterReport.setAppId(ctx.getPackageName());
        chapterReport.setAppVersion(AppContext.getAppVersion());
        chapterReport.setChannelId(AppContext.getChannelId());
        chapterReport.setBookId(bookId);
        chapterReport.setChapterId(chapterId);
        chapterReport.setTs(String.valueOf(System.currentTimeMillis()));
        chapterReport.setType(2);
        Map<String, String> params = new TreeMap<>();
        params.put("type", chapterReport.getType() + "");
        params.put("appId", chapterReport.getAppId());
        params.put("appVersion", chapterReport.getAppVersion());
        params.put("channelId", chapterReport.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("bookId", chapterReport.getBookId() + "");
        params.put("chapterId", chapterReport.getChapterId() + "");
        params.put("ts", chapterReport.getTs());
        params.put("sv", "0");
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entryS = params.entrySet();
        Iterator<Map.Entry<String, String>> it = entryS.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String sign = CryptoUtil.sign(ctx, builder.substring(1));
        Map<String, String> paramBody = new HashMap<>();
        paramBody.put("deviceId", deviceId);
        paramBody.put("userId", userId);
        paramBody.put("sign", sign);
        chapterReport.setData(CryptoUtil.encrypt(ctx, Util.Gson.toJson(paramBody)));
        return Util.Gson.toJson(chapterReport);
    }

    /** 任务等级上报的 JSON，与 taskReportJson 完全一致 */
    public static String taskLevelReportJson(int bookId, int chapterId, int taskId, int type, int levelId) {
        // Calls taskReportJson afresh, so each call gets its own ts and sign.
        return taskReportJson(bookId, chapterId, taskId, type, levelId);
    }

    /** 金币领取校验上报的 JSON（type=14，sv="2"，空值参数不参与签名） */
    public static String coinsVerifyJson(int bookId, int chapterId, int taskId, String coinsField) {
        Context ctx = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        CoinsReport coinsReport = new CoinsReport();
        coinsReport.setType(14);
        coinsReport.setAppId(ctx.getPackageName());
        coinsReport.setAppVersion(AppContext.getAppVersion());
        coinsReport.setChannelId(AppContext.getChannelId());
        coinsReport.setBookId(bookId);
        coinsReport.setChapterId(chapterId);
        coinsReport.setTaskId(taskId);
        coinsReport.setCoinsField(coinsField);
        coinsReport.setTs(String.valueOf(System.currentTimeMillis()));
        // setSv(2) and the signed sv "2" agree, and this signature goes through signV2 rather than
        // sign.
        coinsReport.setSv(2);
        Map<String, String> params = new TreeMap<>();
        params.put("type", coinsReport.getType() + "");
        params.put("appId", coinsReport.getAppId());
        params.put("appVersion", coinsReport.getAppVersion());
        params.put("channelId", coinsReport.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("bookId", coinsReport.getBookId() + "");
        params.put("chapterId", coinsReport.getChapterId() + "");
        params.put("taskId", coinsReport.getTaskId() + "");
        params.put("ts", coinsReport.getTs());
        params.put("sv", "2");
        // coinsField may be empty or null, and is then left out of the signed string. verifyValue
        // is not set in this method, so the signed value is whatever CoinsReport already holds.
        params.put("coinsField", coinsReport.getCoinsField());
        params.put("verifyValue", coinsReport.getVerifyValue() + "");
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entryS = params.entrySet();
        Iterator<Map.Entry<String, String>> it = entryS.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // TextUtils.isEmpty treats null and "" alike, so both drop the pair. Numeric values
            // are never dropped because int + "" is never empty. The type pair is always present,
            // so builder is never empty when substring(1) runs.
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String sign = CryptoUtil.signV2(ctx, builder.substring(1));
        Map<String, String> paramBody = new HashMap<>();
        paramBody.put("deviceId", deviceId);
        paramBody.put("userId", userId);
        paramBody.put("sign", sign);
        coinsReport.setData(CryptoUtil.encrypt(ctx, Util.Gson.toJson(paramBody)));
        return Util.Gson.toJson(coinsReport);
    }

    /** 金币回传上报的 JSON（type 由调用方传入，sv="2"，空值参数不参与签名） */
    public static String coinsNotifyJson(int notifyType, int taskId, int levelId,
                                         String coinsField, int VerifyValue) {
        Context ctx = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        CoinsReport coinsReport = new CoinsReport();
        // notifyType takes the place of the fixed type 14 used by coinsVerifyJson. bookId and
        // chapterId are not set, yet they are still signed with whatever the bean holds.
        coinsReport.setType(notifyType);
        coinsReport.setAppId(ctx.getPackageName());
        coinsReport.setAppVersion(AppContext.getAppVersion());
        coinsReport.setChannelId(AppContext.getChannelId());
        coinsReport.setTaskId(taskId);
        // levelId is stored on the report but not added to the signed parameters.
        coinsReport.setLevelId(levelId);
        coinsReport.setCoinsField(coinsField);
        // VerifyValue is stored and signed as its decimal text; for example, 50 is signed as
        // verifyValue=50.
        coinsReport.setVerifyValue(VerifyValue);
        coinsReport.setTs(String.valueOf(System.currentTimeMillis()));
        coinsReport.setSv(2);
        Map<String, String> params = new TreeMap<>();
        params.put("type", coinsReport.getType() + "");
        params.put("appId", coinsReport.getAppId());
        params.put("appVersion", coinsReport.getAppVersion());
        params.put("channelId", coinsReport.getChannelId());
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("bookId", coinsReport.getBookId() + "");
        params.put("chapterId", coinsReport.getChapterId() + "");
        params.put("taskId", coinsReport.getTaskId() + "");
        params.put("ts", coinsReport.getTs());
        params.put("sv", "2");
        params.put("coinsField", coinsReport.getCoinsField());
        params.put("verifyValue", coinsReport.getVerifyValue() + "");
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entryS = params.entrySet();
        Iterator<Map.Entry<String, String>> it = entryS.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String sign = CryptoUtil.signV2(ctx, builder.substring(1));
        Map<String, String> paramBody = new HashMap<>();
        paramBody.put("deviceId", deviceId);
        paramBody.put("userId", userId);
        paramBody.put("sign", sign);
        coinsReport.setData(CryptoUtil.encrypt(ctx, Util.Gson.toJson(paramBody)));
        return Util.Gson.toJson(coinsReport);
    }

    /** 给 AdExtra 补上 ecpm 与时间戳，签名加密后返回其 JSON */
    public static String fillEcpmJson(@NonNull AdExtra adExtra, int ecpm) {
        Context ctx = AppContext.getContext();
        String deviceId = AppContext.getDeviceId();
        String userId = AppContext.getUserId();
        // Mutates the passed AdExtra: ecpm, ts and data are overwritten on every call, so signing
        // the same object twice gives a fresh timestamp and sign.
        adExtra.ecpm = ecpm;
        adExtra.ts = String.valueOf(System.currentTimeMillis());
        // ecpm, count, category and manual go out in the JSON but are not part of the signed
        // string.
        Map<String, String> params = new TreeMap<>();
        params.put("type", String.valueOf(adExtra.type));
        params.put("appId", adExtra.appId);
        params.put("appVersion", adExtra.appVersion);
        params.put("channelId", adExtra.channelId);
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("bookId", String.valueOf(adExtra.bookId));
        params.put("chapterId", String.valueOf(adExtra.chapterId));
        params.put("ts", adExtra.ts);
        params.put("sv", "0");
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entryS = params.entrySet();
        // Uses the same joining as the other builders, written as a for-each loop; the signature
        // goes through sign, not signV2.
        for (Map.Entry<String, String> entry : entryS) {
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String sign = CryptoUtil.sign(ctx, builder.substring(1));
        Map<String, String> paramBody = new HashMap<>();
        paramBody.put("deviceId", deviceId);
        paramBody.put("userId", userId);
        paramBody.put("sign", sign);
        adExtra.data = CryptoUtil.encrypt(ctx, Util.Gson.toJson(paramBody));
        return Util.Gson.toJson(adExtra);
    }
}
