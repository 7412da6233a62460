package com.evveza.common.io;

import android.content.Context;

import java.io.File;

/**
 * Saved copies of configs fetched from the server.
 */
public class FileManager {

    private static final String AD_INIT_CONFIG = ".yyreader/cache/config/yy_ad_init.json";

    /** Replaces the saved app-init ad config with json. */
    public static void saveYYAdInitConfig(Context context, String json) {
        YYFileUtils.deleteFile(context, AD_INIT_CONFIG);
        File file = YYFileUtils.getFile(context, AD_INIT_CONFIG);
        if (file != null && json != null) {
            YYFileUtils.writeStrFile(file, json);
        }
    }

    /** The saved app-init ad config, null when none was saved. */
    public static String getYYAdInitConfig(Context context) {
        return YYFileUtils.readFileContent(YYFileUtils.getFile(context, AD_INIT_CONFIG));
    }
}
