/*
 * Writes two .txt files with text, an empty .txt and a .pdf into Download/novels on external
 * storage, then opens LocalTxtActivity with its explicit intent. The test waits for
 * SmartTxtFragment's list to fill from the scan, selects both listed files and adds them with the
 * add button. It then checks that the shelf holds both names. The decor view is measured and laid
 * out by hand at 720x1280, which gives the list and the add layout real heights and the
 * RecyclerView child rows to click.
 */
package com.evveza.adreader.ui.localTxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.model.BookShelfItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.reader.core.data.manager.BookShelfManager;

/**
 * J11: the local TXT screen, opened by its explicit intent, lists the .txt files on the device
 * storage (not an empty one, not a pdf) and its add button puts the picked ones on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartTxtFragmentTest {

    @Test
    public void txtFilesListedAndAddedToShelf() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/novels");
        dir.mkdirs();
        write(new File(dir, "山海游记.txt"), "第一章 出山\n山下有一条河。");
        write(new File(dir, "星河夜话.txt"), "第一章 夜航\n船在星河上走。");
        new File(dir, "空白.txt").createNewFile();
        new File(dir, "notes.pdf").createNewFile();

        LocalTxtActivity activity = Robolectric.buildActivity(LocalTxtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalTxtActivity.class)).setup().get();
        SmartTxtFragment fragment = (SmartTxtFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_view);
        // The scan finishes asynchronously, so the test polls up to 300 rounds of 10 ms while
        // running main-looper tasks.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The empty .txt and the .pdf are left out, leaving one day row plus the two text files.
        assertEquals(3, list.getAdapter().getItemCount()); // the day row and the two files
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertTrue(list.getHeight() > 600 && fragment.addBookLayout.getHeight() > 0);

        // Child 0 is the day row, so children 1 and 2 are the two files; each click selects one,
        // and the button label counts them, giving "(2)".
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        assertEquals("加入书架(2)", fragment.addBookText.getText().toString());
        fragment.addBookLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> names = new ArrayList<>();
        for (BookShelfItem item : BookShelfManager.getInstance().getBooks()) {
            // Books added from local files are the ones with negative ids, and their names carry
            // no .txt extension.
            if (item.getBookId() < 0) {
                names.add(item.getBookName());
            }
        }
        assertTrue(names.contains("山海游记") && names.contains("星河夜话"));
        // A second layout rebinds the rows so the first file's row shows its text_already marker.
        root.layout(0, 0, 720, 1280);
        TextView already = list.getChildAt(1).findViewById(R.id.text_already);
        assertEquals(View.VISIBLE, already.getVisibility());
    }

    /**
     * The text is written as UTF-8 bytes, so the Chinese content has a known encoding on disk.
     */
    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
