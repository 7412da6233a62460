package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Field;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager; setDefaultItem names the page to show without laying pages out, so it can
 * be called while the adapter's pages are being changed, before the adapter is notified: the
 * pager shows that page when the adapter's change is announced or at its next layout.
 */
public class AutoViewPager extends ViewPager {

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultItem(int item) {
        try {
            Field current = ViewPager.class.getDeclaredField("mCurItem");
            current.setAccessible(true);
            current.setInt(this, item);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
