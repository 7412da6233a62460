package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.rankList.fragment.TopTabFragment;

/**
 * The rank list screen, opened from the book store's header. It takes the rank it should open on
 * (classify, rank, tab and type ids) and the trace of the page that opened it, and shows the rank
 * tabs (TopTabFragment) of that classify and rank.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.rank_list_activity_content);
        setContentView(content);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            TopTabFragment tabs = TopTabFragment.newInstance(intent.getIntExtra(KEY_CLASSIFY_ID, 0),
                    intent.getIntExtra(KEY_RANK_ID, 0), intent.getStringExtra(KEY_TRACE));
            tabs.setReportEnabled(true);
            getSupportFragmentManager().beginTransaction().add(R.id.rank_list_activity_content, tabs).commit();
        }
    }
}
