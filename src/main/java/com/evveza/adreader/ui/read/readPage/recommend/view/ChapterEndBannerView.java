package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.bean.read.ChapterEndTaskCfg;

/**
 * The chapter-end recommendation banner under a chapter's last page: keeps the task's trace, the
 * book and the banner config it shows for, and follows the page's theme.
 */
public class ChapterEndBannerView extends FrameLayout {

    private String trace;
    private int bookId;
    private ChapterEndTaskCfg.DataBean config;

    public ChapterEndBannerView(Context context) {
        super(context);
    }

    public ChapterEndBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getTrace() {
        return trace;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setConfig(ChapterEndTaskCfg.DataBean config) {
        this.config = config;
    }

    public ChapterEndTaskCfg.DataBean getConfig() {
        return config;
    }

    /** The page's text color goes to the banner's texts; at night the banner is dimmed. */
    public void applyTheme(int skin, int textColor, boolean night) {
        applyTextColor(this, textColor);
        setAlpha(night ? 0.7f : 1f);
    }

    private static void applyTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextColor(group.getChildAt(i), color);
            }
        }
    }
}
