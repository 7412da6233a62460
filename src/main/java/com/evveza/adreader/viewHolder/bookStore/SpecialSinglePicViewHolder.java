/*
 * Renders a single cover image for the first RankSection.RankSectionItem in the render object's
 * list and makes the container tappable. renderView records the item's id and source flag in the
 * shared idList, loads the image, and sets a click handler. The handler builds a stat trace and
 * forwards the item to the listener. viewRecycled drops the bitmap.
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

public class SpecialSinglePicViewHolder extends BaseViewHolder {
    // 首页单封面图专用
    private View mBookContainer;
    private ImageView mSinglePic;

    public SpecialSinglePicViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }
    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        this.mBookContainer = view.findViewById(R.id.item_special_contain);
        mSinglePic = view.findViewById(R.id.special_single_pic);
    }

    @Override
    public void renderView(Object o, BaseViewHolder.ViewHolderListener viewHolderListener) {
        super.renderView(o, viewHolderListener);

        BookStoreRenderObject bookStoreRenderObject = (BookStoreRenderObject) o;
        changeViewHolderBackground();

        List<Object> objectList = bookStoreRenderObject.map.get(bookStoreRenderObject.mapKey);
        // A missing list leaves the previous image, idList and click handler in place. A present
        // list must hold at least one entry, because get(0) is unguarded.
        if (objectList != null){
            RankSection.RankSectionItem item = (RankSection.RankSectionItem) objectList.get(0);
            idList.clear();
            // idList is cleared so it holds only this item. It maps the id to whether the source
            // equals 3.
            idList.put(item.itemId, 3 == item.source);
            ImageLoader.load(mSinglePic, item.imageUrl,10);
            // The params are filled at render time, so a click reports the page level as it was
            // when the view was bound, not when it was tapped.
            HashMap<String,String> params = new HashMap<>();
            params.put("plv",String.valueOf(pageLevel));
            mBookContainer.setOnClickListener((view) ->{
                String strScreenTrace = bookStoreRenderObject.getBookTrace( );
                String strEventTrace = StatTracker.getInstance().buildTrace(strScreenTrace, "33-5-2",item.itemId+"",params);
                viewHolderListener.onClickListener(item, strEventTrace);
            });
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            // Clearing the bitmap stops a recycled holder from showing the old cover until the
            // next load.
            mSinglePic.setImageBitmap(null);
        }catch (Exception exception){
            YYLog.logE("recycled_tag", exception.getMessage());
        }
    }
}
