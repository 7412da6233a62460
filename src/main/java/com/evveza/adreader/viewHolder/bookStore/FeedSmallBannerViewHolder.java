/*
 * Hosts an auto-scrolling banner of books inside a feed row. The outer holder builds one
 * FeedSmallBannerAdapter backed by an empty list and attaches it to the Banner. renderView stores
 * the listener and the block and module ids in fields, and reloads the adapter's items only when
 * the render object changes or asks for a reset. Each page is a FeedSmllBannerViewHolder, an inner
 * class that reads those outer fields when tapped. Every page therefore reports clicks through the
 * outer listener with the ids from the latest bind.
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

public class FeedSmallBannerViewHolder extends BaseViewHolder {
    private Banner smallBanner;
    private FeedSmallBannerAdapter adapter;

    /**
     * These stay "0" until the first renderView. The inner page holders read these fields when
     * they are tapped.
     */
    private String feedBlockId = "0";
    private String feedModuleId = "0";
    private ViewHolderListener mViewHolderListener;
    /**
     * This is the render object whose items are currently in the adapter. It is compared by
     * reference so that rebinds of the same object skip the reload.
     */
    private BookStoreRenderObject loadedRenderObject;
    public FeedSmallBannerViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        smallBanner = rootView.findViewById(R.id.book_store_feed_small_banner_group);
        adapter = new FeedSmallBannerAdapter(new ArrayList<>(),activity);
        // One adapter serves for the holder's lifetime, with a loop time of 5000L; renderView only
        // swaps its contents.
        smallBanner.setLoopTime(5000L).setAdapter(adapter);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        // Kept in a field because the pages' click handlers call it, not the no-op listener that
        // the adapter passes to them.
        mViewHolderListener = listener;
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        feedBlockId = ""+renderObject.feedBlockId;
        feedModuleId = ""+renderObject.feedModuleId;
        // Data reloads when the flag is set or this holder has not yet loaded this render object.
        // Clearing it first means later binds of the same render object leave the banner's items
        // and position alone.
        if (renderObject.resetSelectItem || renderObject != loadedRenderObject) {
            renderObject.resetSelectItem = false;
            loadedRenderObject = renderObject;
            smallBanner.setAdapter(adapter);
            // A null or empty list leaves the banner with no pages, because setAdapterData clears
            // before it copies.
            adapter.setAdapterData(renderObject.map.get(renderObject.mapKey));
            smallBanner.start();
        }
    }

    public class FeedSmallBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * This is the same list object passed to the constructor. setAdapterData refills it in
         * place and it is not reassigned.
         */
        private final List<Object> items;
        private final Activity activity;

        public FeedSmallBannerAdapter(List<Object> items, Activity activity) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only page holders take a trace prefix. It comes from the outer holder's
            // viewRenderObject, which must be a BookStoreRenderObject when a page binds.
            if (holder instanceof FeedSmllBannerViewHolder){
                FeedSmllBannerViewHolder bannerHolder = (FeedSmllBannerViewHolder) holder;
                bannerHolder.setPreTrace(((BookStoreRenderObject) viewRenderObject).getBookTrace());
            }
            ((BaseViewHolder) holder).renderView(items.get(position), new ViewHolderListener() {
                @Override
                public void onClickListener(Object object, String trace, Object... content) {
                }
                @Override
                public void onLongClick(Object object, String trace, Object... content) {

                }
                @Override
                public void onReadBtnClickListener(Object object, String trace, Object... content) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout root's own params, so width and height
            // are set by hand to MATCH_PARENT (-1) and the page fills the banner.
            View view = View.inflate(parent.getContext(), R.layout.fragment_book_store_feed_small_banner_img, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new FeedSmllBannerViewHolder(view,activity);
        }

        public void setAdapterData(List<Object> render) {
            // Clearing first means a null or empty list empties the banner instead of keeping the
            // old pages.
            items.clear();
            if (render != null && !render.isEmpty()) {
                items.addAll(render);
            }
        }
    }

    public class FeedSmllBannerViewHolder extends BaseViewHolder {
        private ImageView feedCover;
        private TextView feedTitle;
        private TextView feedDes;
        private TextView feedUCount;
        private ImageView eyeImg;
        /**
         * Set by the adapter in onBindViewHolder and read only when the page is tapped.
         */
        private String preTrace;
        public void setPreTrace(String preTrace){
            this.preTrace = preTrace;
        }
        public FeedSmllBannerViewHolder(View rootView, Activity activity) {
            super(rootView, activity);
        }

        @Override
        public void instantiateUI(View rootView, Activity activity) {
            super.instantiateUI(rootView, activity);
            feedTitle = rootView.findViewById(R.id.book_store_feed_small_banner_img_title);
            feedDes = rootView.findViewById(R.id.book_store_feed_small_banner_img_des);
            feedCover = rootView.findViewById(R.id.book_store_feed_small_banner_img_cover);
            feedUCount = rootView.findViewById(R.id.book_store_feed_small_banner_img_ucount);
            eyeImg = rootView.findViewById(R.id.book_store_feed_small_banner_u_eye);
        }

        @Override
        public void renderView(Object object, ViewHolderListener listener) {
            super.renderView(object, listener);
            RankList.RankBook rankBook = (RankList.RankBook) object;

             feedDes.setText(rankBook.title);
            // The title falls back to description whenever bookName is empty, with no further
            // fallback.
            if (!TextUtils.isEmpty(rankBook.bookName)){
                feedTitle.setText(rankBook.bookName);
            }else {
                feedTitle.setText(rankBook.description);
            }
            ImageLoader.load(feedCover,  rankBook.imageUrl,R.drawable.book_store_ad_default);
            // The eye icon and the count are reset before the check, so a reused page does not
            // keep the previous book's reader count.
            eyeImg.setVisibility(View.GONE);
            feedUCount.setText("");
            String readerDesc = rankBook.readerDesc;
            if (!TextUtils.isEmpty(readerDesc)){
                eyeImg.setVisibility(View.VISIBLE);
                feedUCount.setText(readerDesc);
            }
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("plv", String.valueOf(pageLevel));
            // This uses the outer holder's listener and ids, so a tap reports the feedBlockId and
            // feedModuleId from the most recent outer bind, not from the page's own data.
            rootView.setOnClickListener(view -> {
                String trace = StatTracker.getInstance().buildTrace(preTrace, "33-9-2", "" + rankBook.itemId, eventMap);
                mViewHolderListener.onClickListener(rankBook,trace,feedBlockId,feedModuleId);
            });
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            // Only the cover is cleared. A failure is logged under recycled_tag and not rethrown.
            try{
                feedCover.setImageBitmap(null);
            }catch (Exception e){
                YYLog.logE("recycled_tag",e.getMessage());
            }
        }
    }
}
