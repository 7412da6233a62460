package com.evveza.adreader.ui.main.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;

import com.evveza.adreader.AdHostRule;
import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.download.JsonParser;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;
import app.reader.core.data.manager.BookShelfManager;
import app.reader.dialog.DeleteBookDialog;

/** The shelf page's list, loaded by BookShelfPresenter from the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfPageTest {

    @Rule
    public final AppServerRule appServer = new AdHostRule();

    static BookShelfFragment openShelf(FragmentActivity activity) throws Exception {
        BookShelfFragment page = new BookShelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the user's books, the section (88), then the rest of its books (89) closed by the trailing item
        List<BookShelfRenderObject> items = page.getItems();
        AppHost.waitFor(() -> !items.isEmpty() && items.get(items.size() - 1).renderType == 14);
        return page;
    }

    static void addBook(int bookId, String name, int chapterId) {
        BookInfo book = new BookInfo();
        book.setSiteBookID(bookId);
        book.setName(name);
        BookShelfManager.getInstance().addBook(book, chapterId, true, false, true);
    }

    /** The position of the first row of the type (and book, for book rows). */
    static int rowOf(List<BookShelfRenderObject> items, int renderType, int bookId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).renderType == renderType && (renderType != 12 || items.get(i).bookBean.bookId == bookId)) {
                return i;
            }
        }
        return -1;
    }

    /** The ids of the user's books: the book rows before the section header. */
    static List<Integer> shelfIds(List<BookShelfRenderObject> items) {
        List<Integer> ids = new ArrayList<>();
        for (BookShelfRenderObject item : items) {
            if (item.renderType == 10) {
                break;
            }
            if (item.renderType == 12) {
                ids.add(item.bookBean.bookId);
            }
        }
        return ids;
    }

    @Test
    public void shelfListsTheUsersBooksThenTheRecommendations() throws Exception {
        addBook(4000, "剑来天下", 4001);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookShelfFragment page = openShelf(activity);
        // first the user's books: the one added here and the server shelf's 1000
        List<Integer> mine = shelfIds(page.getItems());
        assertEquals(mine.toString(), 2, mine.size());
        assertTrue(mine.contains(4000) && mine.contains(1000));
        List<Integer> ids = new ArrayList<>();
        int header = rowOf(page.getItems(), 10, 0);
        for (BookShelfRenderObject item : page.getItems().subList(header, page.getItems().size())) {
            if (item.renderType == 12) {
                ids.add(item.bookBean.bookId);
            }
        }
        // the section recommends books not on the shelf
        assertTrue(ids.toString(), ids.contains(6000));
        assertFalse(ids.toString(), ids.contains(4000) || ids.contains(1000));

        // BookShelfDecoration: the section header row gets the 20dp gap above it, the second book none
        RecyclerView list = page.requireView().findViewById(R.id.book_shelf_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)));
        assertEquals(JsonParser.dp2px(20f), list.getLayoutManager().getTopDecorationHeight(list.getChildAt(header)));
    }

    /** A tap on a shelf book opens the reader at its saved chapter; a long press deletes it, the other book stays. */
    @Test
    public void tapReadsAtTheSavedChapterAndLongPressDeletes() throws Exception {
        addBook(4000, "剑来天下", 4002);
        addBook(5000, "时光旧书店", 5001);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookShelfFragment page = openShelf(activity);
        RecyclerView list = page.requireView().findViewById(R.id.book_shelf_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(rowOf(page.getItems(), 12, 4000)).itemView.performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(4000, read.getIntExtra("keyBookId", 0));
        ReadActivity reader = (ReadActivity) AppHost.start(read);
        PageView pageView = (PageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        AppHost.waitFor(() -> pageView.getPage() != null);
        assertEquals(4002, pageView.getPage().chapterId);

        list.findViewHolderForAdapterPosition(rowOf(page.getItems(), 12, 5000)).itemView.performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeleteBookDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_download).performClick();
        AppHost.waitFor(() -> !shelfIds(page.getItems()).contains(5000) && page.getItems().get(page.getItems().size() - 1).renderType == 14);
        assertTrue(shelfIds(page.getItems()).contains(4000));
        assertFalse(BookShelfManager.getInstance().isInShelf(5000));
        assertTrue(BookShelfManager.getInstance().isInShelf(4000));
        AppHost.waitFor(() -> !appServer.server().onShelf(5000));
    }

    /** J08: a book added on its detail page is listed once the shelf tab is shown again. */
    @Test
    public void theShelfTabListsABookAddedElsewhereWhenShownAgain() throws Exception {
        BookShelfFragment shelf = shelfTab();
        MainActivity main = (MainActivity) shelf.requireActivity();
        AppHost.waitFor(() -> shelfIds(shelf.getItems()).contains(1000));
        main.findViewById(R.id.main_tab_store).performClick();

        BookDetailActivity.start(main, 2000, "t");
        android.app.Activity detail = AppHost.next(main);
        AppHost.waitFor(() -> detail.findViewById(R.id.book_detail_actions).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_add_shelf).performClick();
        main.findViewById(R.id.main_tab_shelf).performClick();
        AppHost.waitFor(() -> shelfIds(shelf.getItems()).contains(2000));
    }

    /** J08: a 猜你喜欢 book tapped on the shelf tab and added on its detail page is listed once Back leads to the shelf. */
    @Test
    public void aBookAddedOnTheDetailPageOpenedFromTheShelfIsListedAfterBack() throws Exception {
        BookShelfFragment shelf = shelfTab();
        MainActivity main = (MainActivity) shelf.requireActivity();
        AppHost.waitFor(() -> rowOf(shelf.getItems(), 12, 6000) >= 0);
        AppHost.layOut(main);
        RecyclerView list = shelf.requireView().findViewById(R.id.book_shelf_recyclerview);
        list.findViewHolderForAdapterPosition(rowOf(shelf.getItems(), 12, 6000)).itemView.performClick();
        android.app.Activity detail = AppHost.next(main);
        AppHost.lifecycleOf(main).pause().stop();
        AppHost.waitFor(() -> detail.findViewById(R.id.book_detail_actions).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_add_shelf).performClick();
        detail.onBackPressed();
        AppHost.lifecycleOf(main).restart().resume();
        AppHost.waitFor(() -> shelfIds(shelf.getItems()).contains(6000));
    }

    /** J08 fill ad: from the app's start, the shelf tab's list gets the fill ad of its site among the books. */
    @Test
    public void shelfFromTheAppsStartShowsAFillAdAmongTheBooks() throws Exception {
        BookShelfFragment shelf = shelfWithItsFillAd();
        List<BookShelfRenderObject> items = shelf.getItems();
        // the ad row sits after the shelf's book and the section header, the other books follow it
        assertEquals(12, items.get(0).renderType);
        assertEquals(10, items.get(1).renderType);
        assertEquals(12, items.get(3).renderType);
        // its view is the CSJ native ad in the list-style shelf layout, shown in the row
        BookShelfRenderObject ad = items.get(2);
        assertEquals(202, ad.adView.getResponse().getLayout());
        RecyclerView list = shelf.requireView().findViewById(R.id.book_shelf_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.findViewHolderForAdapterPosition(2).itemView instanceof android.view.ViewGroup);
        assertEquals(ad.adView.getView().getParent(), list.findViewHolderForAdapterPosition(2).itemView);
        // the row takes the list's width and the ad's picture height, with the ad's title beside the picture
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(1080, row.getWidth());
        BaseBookShelfListAd<?> adView = (BaseBookShelfListAd<?>) ad.adView;
        assertTrue(row.getHeight() >= adView.mainImage.getHeight() && adView.mainImage.getHeight() > 0);
        assertEquals(adView.nativeAd.getTitle(), adView.titleText.getText().toString());
        assertTrue(adView.titleText.getWidth() > 0 && adView.titleText.getText().length() > 0);

        // the ad closed (its view's download-finish event, as the fill loader reads it): the row goes, the books stay
        ((reader.ad.core.api.view.base.AdBaseView<?>) ad.adView).downloadListener.onDownloadFinish((ad.view.core.AdController) ad.adView.getResponse());
        AppHost.waitFor(() -> !items.contains(ad));
        assertEquals(12, items.get(2).renderType);
    }

    /** J08 fill ad: placed in its shelf row, a Beizi fill ad is shown to its SDK, which then takes a tap on the ad as its click. */
    @Test
    public void shelfFillAdIsShownToItsSdkOncePlaced() throws Exception {
        // Site 6 (the shelf's fill ad) is served by Beizi here.
        com.google.gson.JsonObject item = ((com.google.gson.JsonObject) org.robolectric.util.ReflectionHelpers.getField(appServer.server(), "ads"))
                .getAsJsonObject("sites").getAsJsonObject("6").getAsJsonArray("adContentList").get(0).getAsJsonObject();
        item.addProperty("cp", "SHBZ");
        item.addProperty("placeId", "bz-shelf-1");
        BookShelfFragment shelf = shelfWithItsFillAd();
        AppHost.layOut(shelf.requireActivity());
        BaseBookShelfListAd<?> ad = (BaseBookShelfListAd<?>) shelf.getItems().get(2).adView;
        assertEquals("SHBZ", ad.nativeAd.getAdInfo().getCp());
        Object sdkAd = ((ad.beizi.adapter.loader.NativeAdData2) ad.nativeAd).nativeAd;
        AppHost.waitFor(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(sdkAd, "shown"));
        ad.rootView.performClick();
        assertEquals(1, ad.nativeAd.getAdInfo().getExtra().clickCount);
    }

    /** From the app's start, the main page's shelf tab, tapped. */
    private static BookShelfFragment shelfTab() throws Exception {
        android.app.Activity splash = AppHost.launch();
        AppHost.waitFor(splash::isFinishing);
        MainActivity main = (MainActivity) AppHost.next(splash);
        main.findViewById(R.id.main_tab_shelf).performClick();
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_SHELF) instanceof BookShelfFragment);
        return (BookShelfFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_SHELF);
    }

    /** From the app's start, the shelf tab once its list holds the fill ad's row (after the first book and the section header). */
    private static BookShelfFragment shelfWithItsFillAd() throws Exception {
        BookShelfFragment shelf = shelfTab();
        List<BookShelfRenderObject> items = shelf.getItems();
        AppHost.waitFor(() -> items.size() > 3 && items.get(items.size() - 1).renderType == 14 && items.get(2).renderType == 13);
        return shelf;
    }
}
