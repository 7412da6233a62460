package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import app.reader.feature.service.data.StorageUtils;

/**
 * Chapter lists and chapter texts. Both calls block, so they run on background threads; texts
 * and lists are kept in {@link StorageUtils}' store.
 */
public class ChapterApi {

    private static final ChapterApi INSTANCE = new ChapterApi();
    private static final Gson GSON = new Gson();
    private static final Type CHAPTER_LIST = new TypeToken<List<ChapterInfo>>() {
    }.getType();

    public static ChapterApi instance() {
        return INSTANCE;
    }

    /**
     * The book's chapter list, or null when it cannot be had. With useCache a saved list is
     * returned without asking the server; with save the server's list is saved.
     */
    public List<ChapterInfo> downloadChapterList(Context context, int bookId, boolean useCache, boolean save) {
        File file = StorageUtils.getChapterListFile(context, bookId);
        if (useCache && file.isFile()) {
            List<ChapterInfo> cached = parseList(StorageUtils.readText(file));
            if (cached != null) {
                return cached;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", bookId + "");
        ApiResponse response = ApiEngine.postFormSync(ActionUrl.getUrl(context, ActionUrl.CHAPTER_LIST, params), params);
        if (response == null || response.getCode() != 0 || response.getData() == null) {
            return null;
        }
        String json = GSON.toJson(response.getData());
        List<ChapterInfo> list = parseList(json);
        if (list != null && save) {
            StorageUtils.writeText(file, json);
        }
        return list;
    }

    /**
     * Fetches one chapter's text into the store unless it is there already. bg marks preloads;
     * they are fetched the same way. Code 1 when the text is stored, 2 or 4 with payInfo when the
     * chapter must be bought or needs VIP, 0 on failure.
     */
    public DLChapterResult downloadChapter(Context context, int bookId, String bookName, int chapterId, boolean bg) {
        if (StorageUtils.isChapterCached(context, bookId, chapterId)) {
            return new DLChapterResult(DLChapterResult.OK, null);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", bookId + "");
        params.put("chapterId", chapterId + "");
        params.put("preload", bg ? "1" : "0");
        ApiResponse response = ApiEngine.postFormSync(ActionUrl.getUrl(context, ActionUrl.CHAPTER_CONTENT, params), params);
        if (response == null) {
            return new DLChapterResult(DLChapterResult.FAILED, null);
        }
        try {
            JsonElement data = GSON.toJsonTree(response.getData());
            if (response.getCode() == DLChapterResult.NEED_PAY || response.getCode() == DLChapterResult.NEED_VIP) {
                return new DLChapterResult(response.getCode(), GSON.fromJson(data, DLChapterPayInfo.class));
            }
            if (response.getCode() != 0 || !data.isJsonObject()) {
                return new DLChapterResult(DLChapterResult.FAILED, null);
            }
            JsonObject obj = data.getAsJsonObject();
            String content = obj.has("content") ? obj.get("content").getAsString() : null;
            if (content == null || content.isEmpty()
                    || !StorageUtils.writeText(StorageUtils.getChapterFile(context, bookId, chapterId), content)) {
                return new DLChapterResult(DLChapterResult.FAILED, null);
            }
            return new DLChapterResult(DLChapterResult.OK, null);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            return new DLChapterResult(DLChapterResult.FAILED, null);
        }
    }

    private static List<ChapterInfo> parseList(String json) {
        try {
            return GSON.fromJson(json, CHAPTER_LIST);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
