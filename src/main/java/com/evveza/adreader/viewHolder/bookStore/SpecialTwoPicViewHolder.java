/*
 * Renders two cover images side by side from the first two RankSection.RankSectionItem entries in
 * the render object's list. Each half has its own container, click handler and stat trace. Both
 * ids go into the shared idList with a flag for source 3. Any exception during rendering, such as
 * a short list or a wrong entry type, is caught and resets the ids, images and handlers. Without
 * that reset, stale content and stale taps would stay on screen. viewRecycled drops both bitmaps.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import app.reader.core.util.image.ImageLoader;
import bookstore.module.model.RankSection;

public class SpecialTwoPicViewHolder extends BaseViewHolder {
    // 首页双封面图专用
    private View mLeftContainer;
    private ImageView mLeftPic;
    private View mRightContainer;
    private ImageView mRightPic;

    public SpecialTwoPicViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        mLeftContainer = view.findViewById(R.id.item_special_contain_left);
        mLeftPic = view.findViewById(R.id.special_left_pic);
        mRightContainer = view.findViewById(R.id.item_special_contain_right);
        mRightPic = view.findViewById(R.id.special_right_pic);
    }

    @Override
    public void renderView(Object o, BaseViewHolder.ViewHolderListener viewHolderListener) {
        super.renderView(o, viewHolderListener);

        BookStoreRenderObject bookStoreRenderObject = (BookStoreRenderObject) o;
        changeViewHolderBackground();
        try {
            List<Object> objectList = bookStoreRenderObject.map.get(bookStoreRenderObject.mapKey);
            // A null list skips both the update and the reset in the catch, so the previous covers
            // and taps stay as they were.
            if (objectList != null){
                RankSection.RankSectionItem leftRankSectionItem = (RankSection.RankSectionItem) objectList.get(0);
                // Both entries are read before any view or idList changes. A one-item list
                // therefore throws here, and the catch below clears the previous ids, images and taps.
                RankSection.RankSectionItem rigthRankSectionItem = (RankSection.RankSectionItem) objectList.get(1);
                // idList is cleared so it holds only the two current items, each mapped to whether
                // its source equals 3.
                idList.clear();
                idList.put(leftRankSectionItem.itemId, 3 == leftRankSectionItem.source);
                idList.put(rigthRankSectionItem.itemId, 3 == rigthRankSectionItem.source);
                {
                    ImageLoader.load(mLeftPic, leftRankSectionItem.imageUrl, 10);
                    // Each side builds its own params map inside its own block, with the page
                    // level captured at render time. The two click handlers share no state.
                    HashMap<String,String> params = new HashMap<>();
                    params.put("plv",String.valueOf(pageLevel));
                    // The lambda captures leftRankSectionItem, so a tap always reports the item
                    // bound in this render.
                    mLeftContainer.setOnClickListener((view) ->{
                        String strScreenTrace = bookStoreRenderObject.getBookTrace( );
                        String strEventTrace = StatTracker.getInstance().buildTrace(strScreenTrace, "33-5-2",leftRankSectionItem.itemId+"",params);
                        viewHolderListener.onClickListener(leftRankSectionItem, strEventTrace);
                    });
                }

                {
                    ImageLoader.load(mRightPic, rigthRankSectionItem.imageUrl, 10);
                    HashMap<String,String> params = new HashMap<>();
                    params.put("plv",String.valueOf(pageLevel));
                    // Mirrors the left side and captures the right item for both the trace id and
                    // the listener call.
                    mRightContainer.setOnClickListener((view) ->{
                        String strScreenTrace = bookStoreRenderObject.getBookTrace( );
                        String strEventTrace = StatTracker.getInstance().buildTrace(strScreenTrace, "33-5-2",rigthRankSectionItem.itemId+"",params);
                        viewHolderListener.onClickListener(rigthRankSectionItem, strEventTrace);
                    });
                }
            }
        }catch (Exception exception){
            // A ClassCastException from a non-RankSectionItem entry also lands here. Removing the
            // click handlers means a failed render cannot forward an older item.
            exception.printStackTrace();
            idList.clear();
            mLeftPic.setImageBitmap(null);
            mRightPic.setImageBitmap(null);
            mLeftContainer.setOnClickListener(null);
            mRightContainer.setOnClickListener(null);
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            // Both bitmaps are cleared, so a recycled holder cannot briefly show the previous pair
            // of covers.
            mLeftPic.setImageBitmap(null);
            mRightPic.setImageBitmap(null);
        }catch (Exception exception){
            YYLog.logE("recycled_tag", exception.getMessage());
        }
    }
}
