package com.evveza.adreader.ui.localTxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.model.BookShelfItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import app.reader.core.data.manager.BookShelfManager;

/** J11: the smart tab finds a .txt file on the device storage and the add button puts it on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class SmartTxtFragmentTest {

    @Test
    public void txtFileFoundAndAddedToShelf() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/novels");
        dir.mkdirs();
        File txt = new File(dir, "山海游记.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("第一章 出山\n山下有一条河。".getBytes(StandardCharsets.UTF_8));
        }
        new File(dir, "notes.pdf").createNewFile();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmartTxtFragment fragment = new SmartTxtFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.getView().findViewById(R.id.recycle_view);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount()); // the day row and the file
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        fragment.addBookLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BookShelfItem first = BookShelfManager.getInstance().getBooks().get(0);
        assertEquals("山海游记", first.getBookName());
        assertTrue(first.getBookId() < 0);
    }
}
