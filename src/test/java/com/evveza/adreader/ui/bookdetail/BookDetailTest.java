package com.evveza.adreader.ui.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.download.book.DLBookService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;

import app.reader.feature.service.data.StorageUtils;

import com.evveza.adreader.AppServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** J07: the detail page of a book lists its chapters, fetched from the app-server stand-in; J13: its download button caches them. */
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

    @Test
    public void downloadButtonCachesTheChapters() throws Exception {
        // The host binds the app's service as a device would: the binder DLBookService hands out.
        DLBookService service = Robolectric.buildService(DLBookService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DLBookService.class), service.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        intent.putExtra(BookDetailActivity.KEY_PARAMS, "bookId=1000&trace=t");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_chapter_list);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        activity.findViewById(R.id.img_catalog_down).performClick();
        JsonArray chapters = null;
        for (JsonElement b : JsonParser.parseReader(new FileReader("stubs/appserver/appserver-data.json"))
                .getAsJsonObject().getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("id").getAsInt() == 1000) {
                chapters = b.getAsJsonObject().getAsJsonArray("chapters");
            }
        }
        File last = StorageUtils.getChapterFile(activity, 1000, 1000 + chapters.size());
        for (int i = 0; i < 500 && !last.isFile(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < chapters.size(); i++) {
            assertEquals(chapters.get(i).getAsJsonObject().get("text").getAsString(),
                    StorageUtils.readText(StorageUtils.getChapterFile(activity, 1000, 1001 + i)));
        }
        // The catalogue marks them downloaded.
        TextView desc = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_chapter_desc);
        assertEquals(activity.getString(R.string.book_detail_chapter_downloaded), desc.getText().toString());
    }
}
