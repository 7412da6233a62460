package com.evveza.adreader.ui.main.bookstore.rankbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookstore.page.assemble.BookAssembleFragment;
import com.evveza.adreader.ui.main.bookstore.page.assemble.BookStorePageAssembleTabFragment;
import com.evveza.adreader.viewHolder.bookStore.HeaderWithSubTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigHaveColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigNoColorViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.reader.core.ui.main.store.page.assemble.AssembleItem;

/**
 * J04/J05: a store channel's banner-list entry (type 10) opens its section page through the
 * evveza://bookStore/v4/section/bannerList link; the page shows RankBannerPresenterImpl's rows from
 * the app-server stand-in, an issue header over the issue's book, in their holders.
 */
@RunWith(RobolectricTestRunner.class)
public class RankBannerListTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void bannerListEntryOpensSectionPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_0") instanceof BookAssembleFragment);
        BookAssembleFragment store = (BookAssembleFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        AppHost.waitFor(() -> store.getChildFragmentManager().findFragmentById(R.id.book_assemble_fragment) instanceof BookStorePageAssembleTabFragment);
        BookStorePageAssembleTabFragment channel = (BookStorePageAssembleTabFragment) store.getChildFragmentManager().findFragmentById(R.id.book_assemble_fragment);
        RecyclerView list = channel.requireView().findViewById(R.id.book_store_item_recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<AssembleItem, ?> adapter = (BaseQuickAdapter<AssembleItem, ?>) list.getAdapter();

        // The banner lists follow the ranks and categories: scrolled down, the next page brings them.
        AppHost.waitFor(() -> {
            layOut(list);
            list.scrollToPosition(adapter.getItemCount() - 1);
            return indexOfType(adapter, 10) >= 0;
        });
        int position = indexOfType(adapter, 10) + adapter.getHeaderLayoutCount();
        list.scrollToPosition(position);
        AppHost.waitFor(() -> {
            layOut(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        while (AppHost.nextStarted() != null) {
            // drops the starts made before the tap
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();

        Intent link = AppHost.nextStarted();
        assertNotNull(link);
        assertEquals("evveza://bookStore/v4/section/bannerList/21", link.getDataString());
        ResolveInfo page = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(RankBannerListActivity.class.getName(), page.activityInfo.name);
        link.setComponent(new ComponentName(page.activityInfo.packageName, page.activityInfo.name));
        RankBannerListActivity screen = (RankBannerListActivity) AppHost.start(link);

        RecyclerView rows = screen.findViewById(R.id.rank_banner_list_recyclerview);
        AppHost.waitFor(() -> rows.getChildCount() >= 2);
        assertEquals("新书周榜", screen.getTitle().toString());
        RecyclerView.ViewHolder header = rows.findViewHolderForAdapterPosition(0);
        assertTrue(header instanceof HeaderWithSubTitleViewHolder);
        assertEquals("第1期", ((TextView) header.itemView.findViewById(R.id.header_with_title)).getText().toString());
        // Type 10's issue row: the section's rank (人气榜) leads with its most read book.
        RecyclerView.ViewHolder book = rows.findViewHolderForAdapterPosition(1);
        assertTrue(book instanceof RankSingleLineBigHaveColorViewHolder);
        assertEquals("剑来天下", ((TextView) book.itemView.findViewById(R.id.tv_book_name)).getText().toString());
        // its cover shows the placeholder until the picture comes
        assertNotNull(book.itemView.findViewById(R.id.iv_cover).getBackground());
    }

    /**
     * The page asks for the next issue as the list reaches its end, in order; a type-12 section's
     * issue row is the no-colour one; an unknown section shows no rows.
     */
    @Test
    public void pagesIssuesInOrder() throws Exception {
        RankBannerListActivity weekly = open("21");
        RecyclerView rows = weekly.findViewById(R.id.rank_banner_list_recyclerview);
        // 人气榜 has seven books, three to an issue: three issues, a header and a book each.
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        layOut(rows);
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder header = rows.findViewHolderForAdapterPosition(2 * i);
            assertEquals("第" + (i + 1) + "期", ((TextView) header.itemView.findViewById(R.id.header_with_title)).getText().toString());
        }

        RankBannerListActivity finished = open("22");
        RecyclerView finishedRows = finished.findViewById(R.id.rank_banner_list_recyclerview);
        AppHost.waitFor(() -> finishedRows.getChildCount() == 2);
        assertEquals("完本精选", finished.getTitle().toString());
        assertTrue(finishedRows.findViewHolderForAdapterPosition(1) instanceof RankSingleLineBigNoColorViewHolder);

        RankBannerListActivity unknown = open("99");
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.rank_banner_list_recyclerview)).getAdapter().getItemCount());
    }

    private static RankBannerListActivity open(String sectionId) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("evveza://bookStore/v4/section/bannerList/" + sectionId));
        link.setClass(RuntimeEnvironment.getApplication(), RankBannerListActivity.class);
        return (RankBannerListActivity) AppHost.start(link);
    }

    /**
     * The main screen's window is not laid out under Robolectric, and the default screen is short:
     * the list is measured as on a phone (as BookShelfPageTest does).
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static int indexOfType(BaseQuickAdapter<AssembleItem, ?> adapter, int type) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).type == type) {
                return i;
            }
        }
        return -1;
    }
}
