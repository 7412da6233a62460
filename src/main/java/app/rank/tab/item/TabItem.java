/*
 * Tab description holding a title and an optional icon. Constructors resolve string and drawable
 * resource ids through ResHelper. The with methods change a field in place and return the same
 * item for chaining.
 */
package app.rank.tab.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.reader.core.util.ResHelper;

public class TabItem {
    private CharSequence title;
    private Drawable icon;

    /**
     * Creates one title-only item per input title, in the same order; every icon stays null.
     */
    public static TabItem[] ofTitles(CharSequence[] titles) {
        TabItem[] items = new TabItem[titles.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = new TabItem(titles[i]);
        }
        return items;
    }

    public TabItem(CharSequence title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public TabItem(CharSequence title) {
        this.title = title;
    }

    public TabItem(Context context, int titleId, int iconId) {
        this(ResHelper.getString(titleId), ResHelper.getDrawable(context, iconId));
    }


    public TabItem(Context context, CharSequence title, int iconId) {
        this(title, ResHelper.getDrawable(context, iconId));
    }

    public TabItem(CharSequence title, int iconId) {
        this(title, ResHelper.getDrawable(iconId));
    }

    public static TabItem of(CharSequence title) {
        return new TabItem(title);
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public TabItem withIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public TabItem withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns the title's text, so the title must be non-null when this is called.
        return title.toString();
    }
}
