package app.core.screen.ad.insert.view;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * A view shown in the reader's between-page screen slot: it hears the book, chapter and page it
 * stands at, when the slot shows and hides, and the reader's touches; it names the view to lay
 * out and the views whose touches the page turn ignores.
 */
public interface ScreenAdView {
    View getFullView();

    void onChapterShow(Activity activity, int position, String chapterName, int JCId);

    void openBook(Activity activity, String bookId, int time);

    void onPageShow(Activity activity, int position);

    List getIgnoreViews();

    void onChapterChange(int JCId);

    void onScreenShow();

    void onScreenHide();

    void onTouchUp();

    void onTouchMove();
}
