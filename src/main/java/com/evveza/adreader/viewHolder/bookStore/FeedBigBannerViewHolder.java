/*
 * Shows a cycling banner of book cards inside the book store feed. renderView stores the block and
 * module ids and, only when the render object is new or flagged for reset, rebinds the Banner and
 * reloads FeedBigBannerAdapter from the list under mapKey. The adapter creates one
 * FeedBannerViewHolder per card, passes it the parent's book trace and renders a RankList.RankBook
 * into it. Card clicks skip the listener handed to each card and go to the outer holder's
 * listener, along with the block and module ids held in the outer fields.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.view.banner2.Banner;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import app.reader.core.util.image.ImageLoader;
import bookstore.module.model.RankList;

public class FeedBigBannerViewHolder extends BaseViewHolder {

    private Banner bigBanner;
    private FeedBigBannerAdapter adapter;
    private ViewHolderListener mViewHolderListener;
    /**
     * The render object loaded last, compared by identity, so binding the same object again skips
     * reloading the banner.
     */
    private BookStoreRenderObject loadedRenderObject;
    /**
     * Updated on every render and read when a card is clicked, so a click sends the ids of the
     * latest render.
     */
    private String feedBlockId = "0";
    private String feedModuleId = "0";


    public FeedBigBannerViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        bigBanner = rootView.findViewById(R.id.book_store_feed_big_banner_group);
        adapter = new FeedBigBannerAdapter(new ArrayList<>(), activity);
        // Five seconds between automatic slides.
        bigBanner.setDelayTime(5000)
                .setAdapter(adapter);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        super.renderView(obj, viewHolderListener);
        mViewHolderListener = viewHolderListener;
        BookStoreRenderObject renderObject = (BookStoreRenderObject) obj;
        // These ids are refreshed even when the banner is not reloaded below.
        feedBlockId = "" + renderObject.feedBlockId;
        feedModuleId = "" + renderObject.feedModuleId;
        //如果是换了条数据展示的，则恢复banner默认展示
        if (renderObject.resetSelectItem || renderObject != loadedRenderObject) {
            renderObject.resetSelectItem = false;
            loadedRenderObject = renderObject;
            bigBanner.setAdapter(adapter);
            adapter.setAdapterData(renderObject.map.get(renderObject.mapKey));
            bigBanner.refresh();
        }
    }

    public class FeedBigBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Object> items;
        private final Activity activity;

        public FeedBigBannerAdapter(List<Object> items, Activity activity) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Sets the trace before renderView; the card reads it when clicked, so the value
            // current at click time is used.
            if (holder instanceof FeedBannerViewHolder) {
                ((FeedBannerViewHolder) holder).setPreTrace(((BookStoreRenderObject) viewRenderObject).getBookTrace());
            }
            ((BaseViewHolder) holder).renderView(items.get(position), new ViewHolderListener() {
                @Override
                public void onClickListener(Object obj, String rankTrace, Object... object) {
                }

                @Override
                public void onLongClick(Object obj, String rankTrace, Object... object) {

                }

                @Override
                public void onReadBtnClickListener(Object obj, String rankTrace, Object... object) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the view has no layout params until the next line makes
            // it fill the parent.
            View view = View.inflate(parent.getContext(), R.layout.fragment_book_store_feed_big_banner_img, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new FeedBannerViewHolder(view, activity);
        }

        /**
         * Copies into the adapter's own list; a null or empty list leaves it empty.
         */
        public void setAdapterData(List<Object> objectList) {
            items.clear();
            if (objectList != null && !objectList.isEmpty()) {
                items.addAll(objectList);
            }
        }
    }

    /**
     * Card for one RankBook: it fills the title, description, cover, up to two tags and an
     * optional reader count, and routes clicks to the outer holder's listener.
     */
    public class FeedBannerViewHolder extends BaseViewHolder {

        private TextView feedTitle;
        private TextView feedDes;
        private ImageView feedCover;
        private TextView feedTag1;
        private TextView feedTag2;
        private String preTrace;
        private TextView feedUCount;
        private ImageView eyeImg;

        public FeedBannerViewHolder(View view, Activity activity) {
            super(view, activity);
        }

        @Override
        public void instantiateUI(View rootView, Activity activity) {
            super.instantiateUI(rootView, activity);
            feedTitle = rootView.findViewById(R.id.book_store_feed_big_banner_img_title);
            feedDes = rootView.findViewById(R.id.book_store_feed_big_banner_img_des);
            feedCover = rootView.findViewById(R.id.book_store_feed_big_banner_img_cover);
            feedTag1 = rootView.findViewById(R.id.book_store_feed_big_banner_img_tag1);
            feedTag2 = rootView.findViewById(R.id.book_store_feed_big_banner_img_tag2);
            feedUCount = rootView.findViewById(R.id.book_store_feed_big_banner_img_ucount);
            eyeImg = rootView.findViewById(R.id.book_store_big_banner_u_eye);
        }

        @Override
        public void renderView(Object o, ViewHolderListener viewHolderListener) {
            super.renderView(o, viewHolderListener);
            RankList.RankBook rankBook = (RankList.RankBook) o;
            feedDes.setText(rankBook.title);
            // A non-empty book name takes the title line; otherwise the description does.
            if (!TextUtils.isEmpty(rankBook.bookName)) {
                feedTitle.setText(rankBook.bookName);
            } else {
                feedTitle.setText(rankBook.description);
            }
            ImageLoader.load(feedCover, rankBook.imageUrl, 10);
            feedTag1.setVisibility(View.GONE);
            feedTag2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(rankBook.tags)) {
                // String.split drops trailing empty parts: "a,b,c" shows a and b, "a" shows only
                // a, and "," gives no parts, so both tags stay hidden.
                String[] split = rankBook.tags.split(",");
                if (split.length >= 2) {
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag2.setVisibility(View.VISIBLE);
                    feedTag1.setText(split[0]);
                    feedTag2.setText(split[1]);
                } else if (split.length == 1) {
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag1.setText(split[0]);
                }
            }
            // Hidden first so a recycled card doesn't keep the previous book's reader count.
            eyeImg.setVisibility(View.GONE);
            feedUCount.setVisibility(View.GONE);
            String readerDesc = rankBook.readerDesc;
            if (!TextUtils.isEmpty(readerDesc)) {
                eyeImg.setVisibility(View.VISIBLE);
                feedUCount.setVisibility(View.VISIBLE);
                feedUCount.setText(readerDesc);
            }

            HashMap<String, Object> ext = new HashMap<>();
            ext.put("plv", String.valueOf(pageLevel));
            rootView.setOnClickListener(view -> {
                // The trace is built at click time from preTrace and the item id, with plv in ext;
                // the block and module ids are read from the outer holder at that moment.
                FeedBigBannerViewHolder.this.mViewHolderListener.onClickListener(rankBook, StatTracker.getInstance().buildTrace(preTrace, "33-9-2", rankBook.itemId + "", ext), FeedBigBannerViewHolder.this.feedBlockId, FeedBigBannerViewHolder.this.feedModuleId);
            });
        }

        public void setPreTrace(String preTrace) {
            this.preTrace = preTrace;
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            // Clears the cover on recycle; any exception is logged, not thrown.
            try {
                feedCover.setImageBitmap(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }
        }
    }
}
