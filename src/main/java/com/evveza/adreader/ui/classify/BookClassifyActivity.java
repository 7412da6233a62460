/*
 * Shows a channel's classifies as a scrolling list built in code. Each classify appears as a bold
 * title, followed by one tappable row per second-level classify with its name and book count.
 * onCreate creates a ClassifyPresenterImpl and asks it for the channel's classify info; results
 * come back through showClassifyInfo or loadError and are applied on the UI thread. Tapping a row
 * tracks a click and opens ClassifyActivity with the trace extended, and onDestroy cancels the
 * presenter.
 */
package com.evveza.adreader.ui.classify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.util.Util;

import app.contract.classify.ClassifyContract;
import app.contract.classify.ClassifyPresenterImpl;
import app.contract.classify.data.ClassifyInfo;
import app.reader.core.stat.trace.StatTracker;

/**
 * The classify screen, opened on a channel's classification with the opener's trace. It loads the
 * classifies through ClassifyPresenterImpl and lists each with its second-level classifies; one of
 * those opens its list page (ClassifyActivity).
 */
public class BookClassifyActivity extends AppCompatActivity implements ClassifyContract.ClassifyInfoView {

    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_TRACE = "trace";

    /**
     * Assigned only through setPresenter; onCreate calls loadClassifyInfo on it right after
     * constructing ClassifyPresenterImpl with this view.
     */
    private ClassifyContract.Presenter presenter;
    private LinearLayout content;
    private String trace;

    public static void start(Activity activity, String channelId, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BookClassifyActivity.class);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = Util.Size.dp2px(16);
        content.setPadding(pad, pad, pad, pad);
        scroll.addView(content);
        setContentView(scroll);
        trace = getIntent().getStringExtra(KEY_TRACE);
        new ClassifyPresenterImpl(this);
        presenter.loadClassifyInfo(getIntent().getStringExtra(KEY_CHANNEL_ID));
    }

    @Override
    public void setPresenter(ClassifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /** The classify list shown now: one entry per classify, with its second-level classifies. */
    public LinearLayout getContentView() {
        return content;
    }

    @Override
    public void showClassifyInfo(ClassifyInfo info) {
        // Posted to the UI thread because show creates and adds views.
        runOnUiThread(() -> show(info));
    }

    private void show(ClassifyInfo info) {
        if (isFinishing() || info == null || info.getClassifyList() == null) {
            return;
        }
        // Clears the earlier entries, so a second result replaces the list instead of adding to
        // it.
        content.removeAllViews();
        for (BookClassifyBean classify : info.getClassifyList()) {
            TextView title = new TextView(this);
            title.setText(classify.name);
            title.setTextSize(16);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(ContextCompat.getColor(this, R.color.black333));
            title.setPadding(0, Util.Size.dp2px(12), 0, Util.Size.dp2px(6));
            content.addView(title);
            // A classify without second-level entries still shows its title, just with no rows.
            if (classify.secondClassify == null || classify.secondClassify.list == null) {
                continue;
            }
            for (BookClassifyBean.ClassifyBean second : classify.secondClassify.list) {
                TextView row = new TextView(this);
                // The row text is the name, two spaces, then the book count, for example "Fantasy
                // 120".
                row.setText(second.name + "  " + second.bookCount);
                row.setTextSize(14);
                row.setPadding(0, Util.Size.dp2px(8), 0, Util.Size.dp2px(8));
                row.setOnClickListener(v -> openClassify(classify, second));
                content.addView(row);
            }
        }
    }

    private void openClassify(BookClassifyBean classify, BookClassifyBean.ClassifyBean second) {
        // The click is recorded as "45-1-2" with the second-level id, and the same event and id
        // extend the trace handed on.
        StatTracker.getInstance().track("45-1-2", "click", StatTracker.getInstance().buildParams(second.id, trace, ""));
        // The classify's id and name go in the channel and tab slots, and labelId 0 with an empty
        // label name means no label.
        ClassifyActivity.startByClassify(this, classify.id, classify.name, second.id, second.name, 0, "", second,
                StatTracker.getInstance().buildTrace(trace, "45-1-2", String.valueOf(second.id)));
    }

    @Override
    public void loadError(int code, String error) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                // The code and message are not shown; every failure gives the same http_error
                // toast.
                Toast.makeText(this, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is null only if it never called setPresenter.
            presenter.cancel();
        }
    }
}
