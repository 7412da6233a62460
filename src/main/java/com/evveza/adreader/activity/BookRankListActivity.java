package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The rank list screen, opened from the book store's header. It takes the rank it should open on
 * (classify, rank, tab and type ids) and the trace of the page that opened it.
 */
public class BookRankListActivity extends AppCompatActivity {

    public static final String KEY_CLASSIFY_ID = "classifyId";
    public static final String KEY_RANK_ID = "rankId";
    public static final String KEY_TAB_ID = "tabId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TRACE = "trace";

    public static void startBookRankListActivity(Activity activity, int classifyId, int rankId, int tabId, int type, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BookRankListActivity.class);
        intent.putExtra(KEY_CLASSIFY_ID, classifyId);
        intent.putExtra(KEY_RANK_ID, rankId);
        intent.putExtra(KEY_TAB_ID, tabId);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }
}
