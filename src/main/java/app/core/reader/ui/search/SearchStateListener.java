package app.core.reader.ui.search;

/**
 * Told by a search page's lists when their scroll state changes (e.g. to hide the keyboard).
 */
public interface SearchStateListener {

    void onScrollStateChanged();
}
