package com.evveza.adreader.service.api.action;

import android.content.Context;
import android.util.SparseArray;

import java.util.Map;

/**
 * URLs of the app's content API, by action number. The host comes from the system property
 * {@value #BASE_PROPERTY} (e.g. the local server stand-in, "http://127.0.0.1:8089"), else
 * {@link #DEFAULT_BASE}.
 */
public class ActionUrl {

    public static final String BASE_PROPERTY = "evveza.api.base";
    public static final String DEFAULT_BASE = "https://api.reader.example";

    // actions the app's screens name
    public static final int USER_INFO = 58;
    public static final int MATRIX_INFO = 59;
    public static final int CHANNEL_INFO = 62;
    public static final int CLASSIFY_INFO = 74;
    public static final int RANK_BOOK_LIST = 76;
    public static final int SHELF_SECTION = 88;
    public static final int SHELF_SECTION_BOOKS = 89;
    public static final int RANK_BANNER = 91;
    public static final int REWARD_EXCHANGE = 102;
    public static final int VIP_REWARD = 125;
    public static final int BOOK_REWARD = 126;
    // actions of the API classes
    public static final int USER_VIP_INFO = 130;
    public static final int USER_ACCOUNT_INFO = 131;
    public static final int USER_WX_LOGIN = 132;
    public static final int CHAPTER_LIST = 140;
    public static final int CHAPTER_CONTENT = 141;
    public static final int BOOK_DETAIL = 142;
    public static final int RANK_SECOND_PAGE = 150;
    public static final int RANK_CONFIG = 151;
    public static final int RANK_LIST_NEW = 152;
    public static final int TTS_CONFIG = 160;
    public static final int READ_TIME_REPORT = 161;
    public static final int SHELF_LIST = 170;
    public static final int SHELF_ADD = 171;
    public static final int SHELF_REMOVE = 172;
    public static final int APP_CONFIG = 180;

    private static final SparseArray<String> PATHS = new SparseArray<>();

    static {
        PATHS.put(USER_INFO, "/app/user/info");
        PATHS.put(MATRIX_INFO, "/app/matrix/info");
        PATHS.put(CHANNEL_INFO, "/app/channel/info");
        PATHS.put(CLASSIFY_INFO, "/app/classify/info");
        PATHS.put(RANK_BOOK_LIST, "/app/rank/books");
        PATHS.put(SHELF_SECTION, "/app/shelf/section");
        PATHS.put(SHELF_SECTION_BOOKS, "/app/shelf/sectionBooks");
        PATHS.put(RANK_BANNER, "/app/rank/banner");
        PATHS.put(REWARD_EXCHANGE, "/app/reward/exchange");
        PATHS.put(VIP_REWARD, "/app/reward/vip");
        PATHS.put(BOOK_REWARD, "/app/reward/book");
        PATHS.put(USER_VIP_INFO, "/app/user/vip");
        PATHS.put(USER_ACCOUNT_INFO, "/app/user/account");
        PATHS.put(USER_WX_LOGIN, "/app/user/wxLogin");
        PATHS.put(CHAPTER_LIST, "/app/chapter/list");
        PATHS.put(CHAPTER_CONTENT, "/app/chapter/content");
        PATHS.put(BOOK_DETAIL, "/app/book/detail");
        PATHS.put(RANK_SECOND_PAGE, "/app/rank/secondPage");
        PATHS.put(RANK_CONFIG, "/app/rank/config");
        PATHS.put(RANK_LIST_NEW, "/app/rank/list");
        PATHS.put(TTS_CONFIG, "/app/read/ttsConfig");
        PATHS.put(READ_TIME_REPORT, "/app/read/time");
        PATHS.put(SHELF_LIST, "/app/shelf/list");
        PATHS.put(SHELF_ADD, "/app/shelf/add");
        PATHS.put(SHELF_REMOVE, "/app/shelf/remove");
        PATHS.put(APP_CONFIG, "/app/config");
    }

    public static String getBaseUrl() {
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.isEmpty()) {
            base = DEFAULT_BASE;
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * The URL of an action. The body is the form that will be posted with it; its values go with
     * the form, not into the URL. An unknown action gives a URL the server answers with an error.
     */
    public static String getUrl(Context context, int action, Map<String, String> body) {
        String path = PATHS.get(action);
        if (path == null) {
            path = "/app/action/" + action;
        }
        return getBaseUrl() + path;
    }
}
