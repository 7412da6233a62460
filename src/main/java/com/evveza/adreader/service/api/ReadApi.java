package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;

/**
 * Reader-side server calls: the listen-button config and read-time reports.
 */
public class ReadApi {

    private static final ReadApi INSTANCE = new ReadApi();

    public static ReadApi instance() {
        return INSTANCE;
    }

    public void getTTSConfig(Context context, ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("tts_config", ActionUrl.getUrl(context, ActionUrl.TTS_CONFIG, params), params, listener, false);
    }

    /**
     * Reports reading and listening time and the power earned. records is the JSON of the
     * per-book records (may be empty); listener may be null.
     */
    public void reportReadTime(Context context, int readSeconds, int listenSeconds, int power, String records,
                               ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("readTime", readSeconds + "");
        params.put("listenTime", listenSeconds + "");
        params.put("power", power + "");
        params.put("records", records == null ? "[]" : records);
        ApiEngine.postFormASyncWithTag("read_time_report", ActionUrl.getUrl(context, ActionUrl.READ_TIME_REPORT, params), params,
                listener, false);
    }
}
