/*
 * Shows a fixed tip image at the bottom of the book store list. renderView sets its background
 * drawable on each bind and viewRecycled clears it. On devices whose AppState type is 2, the image
 * gets a 50 dp bottom margin.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import app.reader.common.util.DensityUtils;
import app.core.config.AppState;

public class BottomImgTipViewHolder extends BaseViewHolder {
    private ImageView bottomTipImg;

    public BottomImgTipViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        bottomTipImg = rootView.findViewById(R.id.book_store_item_bottom_img);
        if (AppState.DeviceInfo.getDeviceType() == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomTipImg.getLayoutParams();
            // The params object is changed in place during setup, so the margin takes effect when
            // the view is laid out.
            layoutParams.bottomMargin = DensityUtils.dipToPx(50);
        }
    }

    @Override
    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        super.renderView(obj, viewHolderListener);
        bottomTipImg.setBackgroundResource(R.drawable.book_store_bottom_tips);
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Dropping the background on recycle lets the drawable go while the holder is idle, and
        // renderView sets it again on the next bind; any exception is logged, not thrown.
        try {
            bottomTipImg.setBackground(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
