package com.evveza.adreader.ui.main.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookstore.page.assemble.BookStorePageAssembleTabFragment;

import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.AppHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.reader.core.ui.main.store.page.assemble.AssembleItem;

/** J04: a store channel lists its first page from the app-server stand-in, then the next page. */
@RunWith(RobolectricTestRunner.class)
public class BookStoreChannelTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void listsChannelAndPages() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookStorePageAssembleTabFragment fragment = BookStorePageAssembleTabFragment.Companion.newInstance(1, "30-14-1", 3);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.book_store_item_recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<AssembleItem, ?> adapter = (BaseQuickAdapter<AssembleItem, ?>) list.getAdapter();

        AppHost.waitFor(() -> adapter.getData().size() > 0);
        // The first page holds 4 entries; the load-more may already have appended the next one.
        assertTrue(adapter.getData().size() == 4 || adapter.getData().size() > 4 && list.getChildCount() > 0);
        assertEquals("人气榜", adapter.getData().get(0).name);

        // Scrolled to the end, the load-more footer comes into view and asks for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppHost.waitFor(() -> adapter.getData().size() > 4);
        assertTrue(adapter.getData().size() > 4);
        // The next page follows on: no entry of page 1 comes again.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (AssembleItem item : adapter.getData()) {
            names.add(item.type + "/" + item.id);
        }
        assertEquals(adapter.getData().size(), names.size());
    }
}
