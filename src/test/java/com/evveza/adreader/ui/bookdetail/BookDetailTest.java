package com.evveza.adreader.ui.bookdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evveza.adreader.R;

import com.evveza.adreader.AppServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** J07: the detail page of a book lists its chapters, fetched from the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void showsChapters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        intent.putExtra(BookDetailActivity.KEY_PARAMS, "bookId=1000&trace=t");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_chapter_list);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Each row shows its chapter's name.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_chapter_title);
        assertTrue(title.getText().length() > 0);
    }
}
