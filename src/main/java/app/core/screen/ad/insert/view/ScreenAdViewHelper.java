package app.core.screen.ad.insert.view;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen-slot view does by default: it is itself the view laid out, no touches on it are
 * ignored by the page turn, and it does not follow the book, chapter or page it is shown at.
 */
public class ScreenAdViewHelper {

    public static View getFullView(ScreenAdView view) {
        return view instanceof View ? (View) view : null;
    }

    public static List getIgnoreViews(ScreenAdView view) {
        return new ArrayList<View>();
    }

    public static void openBook(ScreenAdView view, Activity activity, String bookId, int time) {
    }

    public static void onChapterShow(ScreenAdView view, Activity activity, int position, String chapterName, int JCId) {
    }

    public static void onPageShow(ScreenAdView view, Activity activity, int position) {
    }
}
