package com.evveza.adreader.viewHolder.bookStore;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;

/**
 * The look of a category tab in a store header: the selected tab in the theme colour and bold,
 * the others plain grey. position is the tab's place in its row (0 first); every place looks
 * the same.
 */
public class CategoryUtils {

    public static void changeCategory(int position, TextView tab, boolean selected) {
        if (tab == null) {
            return;
        }
        tab.setSelected(selected);
        tab.setTextColor(ContextCompat.getColor(tab.getContext(), selected ? R.color.color_theme : R.color.black666));
        tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
