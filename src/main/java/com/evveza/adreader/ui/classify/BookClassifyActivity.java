package com.evveza.adreader.ui.classify;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The classify screen, opened on a channel's classification with the opener's trace.
 */
public class BookClassifyActivity extends AppCompatActivity {

    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_TRACE = "trace";

    public static void start(Activity activity, String channelId, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BookClassifyActivity.class);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }
}
