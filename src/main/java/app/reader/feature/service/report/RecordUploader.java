/*
 * Passes the read and listen seconds, the power value and the detailed time records to ReadApi's
 * report call.
 */
package app.reader.feature.service.report;

import android.content.Context;

import com.evveza.adreader.bean.ValidDurationDetailBean;
import com.evveza.adreader.service.api.ReadApi;
import com.google.gson.Gson;

import java.util.List;

/**
 * Sends the reader's time records to the server (ReadApi.reportReadTime).
 */
public class RecordUploader {

    public static void upload(Context context, int readSeconds, int listenSeconds, int power,
                              List<ValidDurationDetailBean> records) {
        // The records go as one JSON string built by Gson; no callback is given.
        ReadApi.instance().reportReadTime(context, readSeconds, listenSeconds, power, new Gson().toJson(records), null);
    }
}
