package com.evveza.adreader.ui.main.bookstore.rankbanner;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.BottomImgTipViewHolder;
import com.evveza.adreader.viewHolder.bookStore.HeaderWithSubTitleViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigHaveColorViewHolder;
import com.evveza.adreader.viewHolder.bookStore.RankSingleLineBigNoColorViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.download.JsonParser;
import bookstore.module.model.BookItem;
import bookstore.rank.banner.RankBannerContract;
import bookstore.rank.banner.RankBannerPresenterImpl;
import bookstore.rank.contract.BookStoreContract;

/**
 * The store's banner-list section (evveza://bookStore/v4/section/bannerList/{id}, opened for
 * channel entries of type 10 and 12): RankBannerPresenterImpl's rows, an issue header (type 3)
 * over the book (type 28 or 29), a page at a time as the list reaches its end.
 */
public class RankBannerListActivity extends AppCompatActivity implements RankBannerContract.RankBannerView {

    private RankBannerContract.RankBannerPresenter presenter;
    private final List<BookStoreRenderObject> rows = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private String sectionId;
    private boolean loading;
    /** false once a page came back with no rows */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_banner_list);
        Uri link = getIntent().getData();
        sectionId = link == null ? "" : link.getLastPathSegment();
        RecyclerView list = findViewById(R.id.rank_banner_list_recyclerview);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loading && hasMore && lm != null && lm.findLastVisibleItemPosition() >= rows.size() - 1) {
                    load(false);
                }
            }
        });
        new RankBannerPresenterImpl(this);
        load(true);
    }

    private void load(boolean refresh) {
        loading = true;
        presenter.loadBanners(sectionId, refresh, "", "");
    }

    @Override
    public void setPresenter(RankBannerContract.RankBannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBanners(String longTitle, List<BookStoreRenderObject> items, boolean fastClick, boolean isFresh) {
        loading = false;
        hasMore = !items.isEmpty();
        if (!TextUtils.isEmpty(longTitle)) {
            setTitle(longTitle);
        }
        if (isFresh) {
            rows.clear();
        }
        rows.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int code, String msg, boolean mIsRefresh) {
        loading = false;
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        ((RankBannerPresenterImpl) presenter).view = null;
    }

    private final BaseViewHolder.ViewHolderListener rowListener = new BaseViewHolder.ViewHolderListener() {
        @Override
        public void onClickListener(Object obj, String trace, Object... o) {
            if (obj instanceof BookItem) {
                BookDetailActivity.start(RankBannerListActivity.this, ((BookItem) obj).bookId, trace);
            }
        }

        @Override
        public void onLongClick(Object obj, String trace, Object... o) {
        }

        @Override
        public void onReadBtnClickListener(Object obj, String trace, Object... o) {
            if (obj instanceof BookItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("keyBookId", ((BookItem) obj).bookId);
                map.put("keyIsTmpBookTrace", trace);
                JsonParser.startActivityWithParams(RankBannerListActivity.this, ReadActivity.class, map);
            }
        }
    };

    /** Creates each row's holder from its type: 3 header, 28 and 29 the book, 100 the empty tip. */
    private class RowAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (type) {
                case BookStoreContract.VIEW_TYPE_3:
                    return new HeaderWithSubTitleViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_header_sub_title, parent, false), RankBannerListActivity.this);
                case BookStoreContract.VIEW_TYPE_28:
                    return new RankSingleLineBigHaveColorViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_rank_big_have_color, parent, false), RankBannerListActivity.this);
                case BookStoreContract.VIEW_TYPE_29:
                    return new RankSingleLineBigNoColorViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_rank_big_no_color, parent, false), RankBannerListActivity.this);
                default:
                    return new BottomImgTipViewHolder(inflater.inflate(R.layout.fragment_book_store_item_type_bottom_img_tip, parent, false), RankBannerListActivity.this);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            holder.renderView(rows.get(position), rowListener);
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            super.onViewRecycled(holder);
            holder.viewRecycled();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
