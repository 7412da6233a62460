package com.evveza.adreader.ui.main.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;

import com.evveza.adreader.AdHostRule;
import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.download.JsonParser;
import app.reader.core.data.manager.BookShelfManager;

/** The shelf page's list, loaded by BookShelfPresenter from the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfPageTest {

    @Rule
    public final AppServerRule appServer = new AdHostRule();

    @Test
    public void shelfBookLeavesSectionOthersShow() throws Exception {
        BookInfo book = new BookInfo();
        book.setSiteBookID(4000);
        book.setName("剑来天下");
        BookShelfManager.getInstance().addBook(book, 4001, true, false, true);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookShelfFragment page = new BookShelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // section (88) then the rest of its books (89) closed by the trailing item
        for (int i = 0; i < 500 && (page.getItems().isEmpty() || page.getItems().get(page.getItems().size() - 1).renderType != 14); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<Integer> ids = new ArrayList<>();
        for (BookShelfRenderObject item : page.getItems()) {
            if (item.renderType == 12) {
                ids.add(item.bookBean.bookId);
            }
        }
        // the section recommends books not on the shelf: the one just added (and 1000, already there) leave it
        assertTrue(ids.toString(), ids.contains(6000));
        assertFalse(ids.toString(), ids.contains(4000) || ids.contains(1000));

        // BookShelfDecoration: the section header row gets the 20dp gap above it, a book row none
        RecyclerView list = page.requireView().findViewById(R.id.book_shelf_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(JsonParser.dp2px(20f), list.getLayoutManager().getTopDecorationHeight(list.getChildAt(0)));
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)));
    }

    /** J08 fill ad: from the app's start, the shelf tab's list gets the fill ad of its site among the books. */
    @Test
    public void shelfFromTheAppsStartShowsAFillAdAmongTheBooks() throws Exception {
        android.app.Activity splash = AppHost.launch();
        AppHost.waitFor(splash::isFinishing);
        MainActivity main = (MainActivity) AppHost.next(splash);
        main.findViewById(R.id.main_tab_shelf).performClick();
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_SHELF) instanceof BookShelfFragment);
        BookShelfFragment shelf = (BookShelfFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_SHELF);

        List<BookShelfRenderObject> items = shelf.getItems();
        AppHost.waitFor(() -> items.size() > 3 && items.get(items.size() - 1).renderType == 14 && items.get(2).renderType == 13);
        // the ad row sits after the section header and the first book, the other books follow it
        assertEquals(10, items.get(0).renderType);
        assertEquals(12, items.get(1).renderType);
        assertEquals(12, items.get(3).renderType);
        // its view is the CSJ native ad in the list-style shelf layout, shown in the row
        BookShelfRenderObject ad = items.get(2);
        assertEquals(202, ad.adView.getResponse().getLayout());
        RecyclerView list = shelf.requireView().findViewById(R.id.book_shelf_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.findViewHolderForAdapterPosition(2).itemView instanceof android.view.ViewGroup);
        assertEquals(ad.adView.getView().getParent(), list.findViewHolderForAdapterPosition(2).itemView);

        // the ad closed (its view's download-finish event, as the fill loader reads it): the row goes, the books stay
        ((reader.ad.core.api.view.base.AdBaseView<?>) ad.adView).downloadListener.onDownloadFinish((ad.view.core.AdController) ad.adView.getResponse());
        AppHost.waitFor(() -> !items.contains(ad));
        assertEquals(12, items.get(2).renderType);
    }
}
