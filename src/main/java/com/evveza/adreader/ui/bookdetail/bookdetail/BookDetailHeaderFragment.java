/*
 * Fills the top of the book detail screen from a BookDetailFull: cover, title, serial state,
 * category, author, a price or promotion badge and an optional rank row. The host must implement
 * ColorPaletteCallback. bindBookDetail is the entry point and must run after onViewCreated has
 * looked up the views, because every bind step writes to them. It loads the cover, binds the text
 * and rank, sets the badge, then tells the host the header is ready. Rank exposure and clicks are
 * reported through onReportEvent, and a rank click opens the rank's jump URL with a built trace.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.common.ClickUtil;

import app.reader.core.bean.detail.rank.BookRank;
import app.reader.core.stat.trace.StatTracker;
import app.download.JsonParser;
import app.reader.core.util.image.ImageLoader;

public class BookDetailHeaderFragment extends Fragment {
    private static String[] COVER_COLORS = new String[] {
            "#8f4e4e",
            "#806969",
            "#9c6451",
            "#866c63",
            "#544268",
            "#655d6e",
            "#4b667c",
            "#768693",
            "#47717d",
            "#61767c",
            "#355c42",
            "#526e5c",
            "#836d49",
            "#83765f",
            "#474242",
            "#6a6363"
    };

    private boolean userVip;
    private View rankGroup;
    private TextView bookNameText;
    private TextView bookStateText;
    private TextView classifyText;
    private TextView authorText;
    private TextView rankNumText;
    private TextView rankInfoText;
    private ImageView coverImage;
    private ImageView markImage;

    public BookDetailFull bookDetail;
    private ColorPaletteCallback callback;

    private static final String TAG = "BookDetailHeaderFragment";

    public interface ColorPaletteCallback {
        void onHeaderReady();
        void onRefreshRequested();
        void onReportEvent(int pageId, String ext);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Throws a RuntimeException when the host cannot receive header events, so misuse fails at
        // attach time.
        if (context instanceof ColorPaletteCallback) {
            callback = (ColorPaletteCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnColorPaletteCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference makes later binds skip the cover load and all host
        // notifications.
        if (callback != null) {
            callback = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_detail_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        coverImage = view.findViewById(R.id.iv_book_pic);
        bookNameText = view.findViewById(R.id.tv_book_name);
        bookStateText = view.findViewById(R.id.tv_book_state);
        classifyText = view.findViewById(R.id.tv_book_classify);
        authorText = view.findViewById(R.id.tv_book_author);
        rankNumText = view.findViewById(R.id.tv_rank_num);
        rankInfoText = view.findViewById(R.id.tv_rank_info);
        rankGroup = view.findViewById(R.id.cl_rank_group);
        markImage = view.findViewById(R.id.iv_mark);
    }

    private int measureLineCount(TextView v, String text) {
        TextPaint paint = v.getPaint();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int maxWidth = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_l) * 3 - getResources().getDimensionPixelOffset(R.dimen.book_detail_width);
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, maxWidth);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setLineSpacing(14.0f, 1.0f);
            builder.setIncludePad(false);
            layout = builder.build();
        } else {
            layout = new StaticLayout(text, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.4f, false);
        }
        return layout.getLineCount();
    }

    private void loadCover() {
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }
        // A detached fragment skips loading, so no image request is made for a view that is going
        // away.
        if (callback == null) {
            return;
        }
        String bookPic = bookDetail.getBook().getBookPic();

        // A missing picture URL falls back to the bundled default cover.
        if (TextUtils.isEmpty(bookPic)) {
            ImageLoader.load(coverImage, R.drawable.default_cover, 9);
        } else {
            ImageLoader.load(coverImage, bookPic, 9);
        }
    }

    /**
     * Picks the badge by priority: VIP-free wins over paid, and paid wins over an icon URL. A paid
     * book with unit price 0 or less gets the limit-free badge instead of the pay badge. 0 means
     * no badge.
     */
    private @DrawableRes
    int getMarkId(@NonNull Book book) {
        if (book.getIsVipFree() == 1) {
            return R.drawable.vector_book_mark_vip;
        } else if (book.getIsFee() == 1) {
            if (book.getUnitCprice() <= 0) {
                return R.drawable.vector_book_mark_limit_free;
            } else {
                return R.drawable.vector_book_mark_pay;
            }
        } else if (!TextUtils.isEmpty(book.getIconUrl())) {
            return R.drawable.vector_book_mark_original;
        } else {
            return 0;
        }
    }

    private void updateMarkImage() {
        Book book = bookDetail.getBook();
        if (book == null) {
            return;
        }

        @DrawableRes int res = getMarkId(book);
        // For 0 the badge is hidden, and setImageResource(0) leaves it without an image.
        markImage.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        markImage.setImageResource(res);
    }

    private void bindBookInfo(String trace) {
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }

        Book book = bookDetail.getBook();
        bookNameText.setText(book.getBookName());
        // Only a fullFlag of 0 reads as not finished; any other value shows the finished wording.
        bookStateText.setText(getString(book.getFullFlag() == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish));
        classifyText.setText(book.getClassifySecondName());
        authorText.setText(book.getAuthorName());

        BookRank bookRank = bookDetail.bookRank;
        // The rank row appears only when rank info text is present. Otherwise it is hidden, and no
        // exposure is reported.
        if (bookRank != null && !TextUtils.isEmpty(bookRank.rankInfo)) {
            rankGroup.setVisibility(View.VISIBLE);
            rankNumText.setText(String.valueOf(bookRank.rankNum));
            rankInfoText.setText(bookRank.rankInfo);

            if (callback != null) {
                // A rank with sourceType 0 or no sourceId counts as the default rank page; any
                // other rank counts as the VIP rank page. onRankClick applies the same rule.
                int pageId = bookRank.sourceType == 0 || TextUtils.isEmpty(bookRank.sourceId) ? BookDetailActivity.PAGE_RANK_DEFAULT : BookDetailActivity.PAGE_RANK_VIP;
                callback.onReportEvent(pageId, BookDetailActivity.ACTION_EXPOSE);
            }

            // The click captures this bind's rank, trace and book, so rebinding replaces the
            // listener with fresh values.
            rankGroup.setOnClickListener(v -> onRankClick(bookRank, trace, book, v));
        } else {
            rankGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the host the header is ready only once a book is present. Because setUserVip also
     * calls this, the host can be told more than once.
     */
    private void notifyBookLoaded() {
        if (bookDetail == null) {
            return;
        }
        if (bookDetail.getBook() == null) {
            return;
        }
        if (callback != null) {
            callback.onHeaderReady();
        }
    }

    private void onRankClick(BookRank bookRank, String trace, Book book, View view) {
        // Rapid repeat taps are ignored, so one click cannot open the jump URL twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (callback != null) {
            String ext;
            int pageId;
            if (bookRank.sourceType == 0 || TextUtils.isEmpty(bookRank.sourceId)) {
                ext = "11-1-" + BookDetailActivity.PAGE_RANK_DEFAULT;
                pageId = BookDetailActivity.PAGE_RANK_DEFAULT;
            } else {
                ext = "11-1-" + BookDetailActivity.PAGE_RANK_VIP;
                pageId = BookDetailActivity.PAGE_RANK_VIP;
            }
            // Combines the incoming trace, the rank page tag and the book id into the extra string
            // passed along when opening the jump URL.
            String richExt = StatTracker.getInstance().buildTrace(trace, ext, String.valueOf(book.getId()));
            callback.onReportEvent(pageId, BookDetailActivity.ACTION_CLICK);
            JsonParser.openUrl(getActivity(), bookRank.jumpUrl, "", richExt);
        }
    }

    /**
     * The argument is stored even when null, which clears the header's data. A null argument then
     * returns before touching any view.
     */
    public void bindBookDetail(BookDetailFull bd, String traceSource) {
        bookDetail = bd;
        if (bd == null) {
            return;
        }

        loadCover();
        bindBookInfo(traceSource);
        updateMarkImage();
        notifyBookLoaded();
    }

    public void setUserVip(boolean isVip) {
        this.userVip = isVip;
        notifyBookLoaded();
    }
}
