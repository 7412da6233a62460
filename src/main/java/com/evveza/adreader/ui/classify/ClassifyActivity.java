/*
 * Shows the books of one classify or module tag as paged lists, one per tab config. onCreate
 * builds a tab strip from the configs in the KEY_BEAN extra and selects the first tab. selectTab
 * sets the rank and the first tag and installs a ranked or plain adapter; reload and load then
 * fetch pages of 20 from BookSelectedApi. The scroll listener, the tag and retry callbacks and the
 * reply handler all share page, hasMore, loading, rankId, filter and listAdapter. Any reply whose
 * adapter or filter has since been replaced is dropped.
 */
package com.evveza.adreader.ui.classify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.ui.classify.adapter.ClassifyRankAdapter;
import com.evveza.adreader.ui.classify.adapter.ClassifySimpleAdapter;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.modules.classify.list.BookListCallbacks;
import app.download.JsonParser;
import app.reader.core.stat.trace.StatTracker;

/**
 * The list page of one second-level classify or module tag, opened from a rank page's "more" with
 * the channel, tab, the classify or tag, the label it was under, its tab configs and the trace.
 * Each tab config is one list: a rank (its id; 0 is the unranked list) of the books its first tag
 * filters, ranked (ClassifyRankAdapter, with the tags to choose from) for type 1, else plain
 * (ClassifySimpleAdapter).
 */
public class ClassifyActivity extends AppCompatActivity implements BookListCallbacks.TagBookListener {

    /** A tab config of this type is a ranked list. */
    public static final int TAB_TYPE_RANK = 1;
    /**
     * A page with fewer books than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_TAB = "tab";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_LABEL_ID = "labelId";
    public static final String KEY_LABEL_NAME = "labelName";
    /** "classify" or "moduleTag": what KEY_ID names. */
    public static final String KEY_KIND = "kind";
    /** The classify or module tag bean as JSON. */
    public static final String KEY_BEAN = "bean";
    public static final String KEY_TRACE = "trace";

    public static void startByClassify(Activity activity, int channelId, String tab, int id, String name, int labelId,
                                       String labelName, BookClassifyBean.ClassifyBean bean, String trace) {
        // The bean travels as JSON and is parsed back in tabConfigs.
        start(activity, "classify", channelId, tab, id, name, labelId, labelName, JsonParser.toJson(bean), trace);
    }

    public static void startByModuleTag(Activity activity, int channelId, String tab, int id, String name, int labelId,
                                        String labelName, BookClassifyBean.ModuleBean.ModuleTagBean bean, String trace) {
        start(activity, "moduleTag", channelId, tab, id, name, labelId, labelName, JsonParser.toJson(bean), trace);
    }

    private static void start(Activity activity, String kind, int channelId, String tab, int id, String name, int labelId,
                              String labelName, String bean, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ClassifyActivity.class);
        intent.putExtra(KEY_KIND, kind);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_TAB, tab);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_LABEL_ID, labelId);
        intent.putExtra(KEY_LABEL_NAME, labelName);
        intent.putExtra(KEY_BEAN, bean);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }

    private LinearLayout tabs;
    private RecyclerView list;
    /** The list shown now: its adapter, its rank, its filter and the next page to ask for. */
    public RecyclerView.Adapter<?> listAdapter;
    private int rankId;
    private BookClassifyBean.SecondTabConfig.TagBean filter;
    /**
     * The 1-based number of the next page to request; it advances only after a page succeeds.
     */
    private int page;
    /**
     * True while a request is out, so scrolling cannot start a second one.
     */
    private boolean loading;
    private boolean hasMore;
    private String trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        trace = getIntent().getStringExtra(KEY_TRACE);
        ((TextView) findViewById(R.id.classify_title)).setText(getIntent().getStringExtra(KEY_NAME));
        tabs = findViewById(R.id.classify_tabs);
        list = findViewById(R.id.classify_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom of the list; only then, with more
                // pages left and none in flight, is the next page requested.
                if (hasMore && !loading && !view.canScrollVertically(1)) {
                    load();
                }
            }
        });
        List<BookClassifyBean.SecondTabConfig> configs = tabConfigs();
        for (int i = 0; i < configs.size(); i++) {
            BookClassifyBean.SecondTabConfig config = configs.get(i);
            TextView tab = new TextView(this);
            tab.setText(config.name);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(Util.Size.dp2px(14), 0, Util.Size.dp2px(14), 0);
            tab.setOnClickListener(v -> selectTab(tab, config));
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (!configs.isEmpty()) {
            selectTab((TextView) tabs.getChildAt(0), configs.get(0));
        }
    }

    /** The tab configs this page was opened with (from the classify or tag bean). */
    protected List<BookClassifyBean.SecondTabConfig> tabConfigs() {
        BookClassifyBean.ClassifyBean bean = JsonParser.fromJson(getIntent().getStringExtra(KEY_BEAN), BookClassifyBean.ClassifyBean.class);
        // A missing or unparsable bean gives an empty list rather than null, so no tab is built
        // and nothing loads.
        return bean == null || bean.secondTabConfigs == null ? new ArrayList<>() : bean.secondTabConfigs;
    }

    private void selectTab(TextView selected, BookClassifyBean.SecondTabConfig config) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(this, tab == selected ? R.color.color_theme : R.color.color_666666));
        }
        rankId = config.id;
        // The first tag is the default filter; with no tags there is no filter, and the request
        // sends a null value with type 0.
        filter = config.tags == null || config.tags.isEmpty() ? null : config.tags.get(0);
        // Type 1 gets the rank adapter, with the tags to pick from and the rank id as an extra;
        // any other type gets the plain adapter.
        if (config.type == TAB_TYPE_RANK) {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("rankId", String.valueOf(config.id));
            listAdapter = new ClassifyRankAdapter(R.layout.item_classify_tag_header, config.name, this, config.tags, extras);
        } else {
            listAdapter = new ClassifySimpleAdapter(R.layout.item_classify_recycler_head_tips, R.id.headTV, false, config.name, this);
        }
        // A fresh adapter per selection lets show recognise replies meant for an earlier tab.
        list.setAdapter(listAdapter);
        reload();
    }

    private void reload() {
        page = 1;
        // Setting hasMore to false stops the scroll listener from paging while page 1 loads.
        hasMore = false;
        load();
    }

    private void load() {
        loading = true;
        // The page, adapter and filter are captured now, so the reply can be matched to the
        // request that made it.
        final int asked = page;
        final RecyclerView.Adapter<?> adapter = listAdapter;
        final BookClassifyBean.SecondTabConfig.TagBean askedFilter = filter;
        BookSelectedApi.instance().getBookRankListDataNew(this, filter == null ? null : filter.value,
                filter == null ? 0 : filter.type, rankId, asked, PAGE_SIZE, new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        List<BookVaultConditionSearchDataBean> books = response.getCode() != 0 ? null
                                : JsonParser.fromJson(response.getData(), new TypeToken<List<BookVaultConditionSearchDataBean>>() {
                                }.getType());
                        runOnUiThread(() -> {
                            // A reply is applied only if filter is still the same object, so it is
                            // dropped once a different tag is chosen; a new tab is caught by the
                            // adapter check in show.
                            if (askedFilter == filter) {
                                show(adapter, asked, books);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        runOnUiThread(() -> {
                            if (askedFilter == filter) {
                                show(adapter, asked, null);
                            }
                        });
                    }
                });
    }

    private void show(RecyclerView.Adapter<?> adapter, int asked, List<BookVaultConditionSearchDataBean> books) {
        // A reply for a replaced adapter is dropped, as is any reply after the page starts
        // finishing.
        if (isFinishing() || adapter != listAdapter) {
            return;
        }
        loading = false;
        // On failure page is not advanced, so onRetry asks for the same page again.
        if (books == null) {
            showTip(getString(R.string.item_load_error_text), true);
            return;
        }
        // A full page means there may be more: 20 books on page 1 set page to 2 and keep paging,
        // while 13 books end it.
        hasMore = books.size() >= PAGE_SIZE;
        page = asked + 1;
        // Page 1 replaces the adapter's books; later pages append to them.
        if (asked == 1) {
            if (adapter instanceof ClassifyRankAdapter) {
                ((ClassifyRankAdapter) adapter).setBooks(books);
            } else {
                ((ClassifySimpleAdapter) adapter).setBooks(books);
            }
        } else if (adapter instanceof ClassifyRankAdapter) {
            ((ClassifyRankAdapter) adapter).appendBooks(books);
        } else {
            ((ClassifySimpleAdapter) adapter).appendBooks(books);
        }
        // A short page shows the end-of-list tip, passed as not an error.
        if (!hasMore) {
            showTip(getString(R.string.item_no_load_text), false);
        }
    }

    private void showTip(String tip, boolean isError) {
        if (listAdapter instanceof ClassifyRankAdapter) {
            ((ClassifyRankAdapter) listAdapter).showError(tip, isError);
        } else {
            ((ClassifySimpleAdapter) listAdapter).showError(tip, isError);
        }
    }

    @Override
    public void onTagSelected(BookClassifyBean.SecondTabConfig.TagBean tag) {
        // A new tag restarts paging from page 1 under the same rank and adapter.
        filter = tag;
        reload();
    }

    @Override
    public void onBookClick(BookVaultConditionSearchDataBean book) {
        // The click is recorded as "45-2-2"; the book's jumpUrl then opens with the trace extended
        // by that event and the book id.
        StatTracker.getInstance().track("45-2-2", "click", StatTracker.getInstance().buildParams(book.bookId, trace, ""));
        JsonParser.openUrl(this, book.jumpUrl, StatTracker.getInstance().buildTrace(trace, "45-2-2", String.valueOf(book.bookId)), "");
    }

    @Override
    public void onBookShow(BookVaultConditionSearchDataBean book) {
    }

    @Override
    public void onRetry() {
        // Repeats the request for the current page without resetting the list.
        load();
    }
}
