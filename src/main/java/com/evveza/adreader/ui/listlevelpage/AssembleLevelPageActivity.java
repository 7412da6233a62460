package com.evveza.adreader.ui.listlevelpage;

import android.app.Activity;
import android.content.Intent;

import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The page one book-store entry opens: the entry's id and name, the opener's trace and an extra
 * value, the entry's type. A rank entry (type 1) lists that rank's books ranked; any other entry
 * (a classify, type 2) lists its classify's books unranked.
 */
public class AssembleLevelPageActivity extends ClassifyActivity {

    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_TRACE = "trace";
    public static final String KEY_EXTRA = "extra";

    /** The store entry types (the extra value). */
    public static final String ENTRY_RANK = "1";
    /** A classify's books are filtered by its id (the rank list's nav type 1). */
    private static final int FILTER_CLASSIFY = 1;

    public static void start(Activity activity, int id, String name, String trace, String extra) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AssembleLevelPageActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_EXTRA, extra);
        activity.startActivity(intent);
    }

    @Override
    protected List<BookClassifyBean.SecondTabConfig> tabConfigs() {
        BookClassifyBean.SecondTabConfig config = new BookClassifyBean.SecondTabConfig();
        config.name = getIntent().getStringExtra(KEY_NAME);
        int id = getIntent().getIntExtra(KEY_ID, 0);
        if (ENTRY_RANK.equals(getIntent().getStringExtra(KEY_EXTRA))) {
            config.id = id;
            config.type = TAB_TYPE_RANK;
            config.tags = new ArrayList<>();
        } else {
            BookClassifyBean.SecondTabConfig.TagBean classify = new BookClassifyBean.SecondTabConfig.TagBean();
            classify.type = FILTER_CLASSIFY;
            classify.value = String.valueOf(id);
            config.tags = Collections.singletonList(classify);
        }
        return Collections.singletonList(config);
    }
}
