/*
 * Binds a book-store section header from the first bean of the section's list. It shows either a
 * text title or an image title, depending on the global image-title switch, plus an optional
 * subtitle and an optional "see more" link. Tapping the link forwards the header bean and a
 * derived trace to the holder's listener.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import app.base.core.download.config.AdConfigManager;
import app.reader.core.util.image.ImageLoader;

public class HeaderWithSubTitleViewHolder extends BaseViewHolder {
    private ImageView mTitleImg;
    private TextView mTitleText;
    private TextView mSubTitleView;
    private TextView mSeeMoreView;

    public HeaderWithSubTitleViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mTitleImg = itemView.findViewById(R.id.header_with_sub_img);
        mTitleText = itemView.findViewById(R.id.header_with_title);
        mSubTitleView = itemView.findViewById(R.id.header_with_sub_title);
        mSeeMoreView = itemView.findViewById(R.id.header_with_sub_more);
    }

    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);

        BookStoreRenderObject renderObject = ((BookStoreRenderObject) viewRenderObject);
        List<Object> list = renderObject.map.get(renderObject.mapKey);
        // Only the first element of the list is used.
        if (list == null) {
            return;
        }

        BookStoreHeaderOnlyText headerOnlyText = (BookStoreHeaderOnlyText) list.get(0);
        // 图片化标题开关
        if (!AdConfigManager.getInstance().isImageTitle()) {
            mTitleText.setVisibility(View.VISIBLE);
            mTitleImg.setVisibility(View.GONE);
            mTitleText.setText(headerOnlyText.getDisplayName());
        } else {
            mTitleText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(headerOnlyText.getDisplayNameImgUrl())) {
                mTitleImg.setVisibility(View.GONE);
            } else {
                mTitleImg.setVisibility(View.VISIBLE);
                ImageLoader.load(mTitleImg, headerOnlyText.getDisplayNameImgUrl());
            }
        }

        // Visibility is reset to GONE before the check because holders are reused. The check
        // compares with "" rather than TextUtils.isEmpty, so a null subtitle leaves the view
        // visible with no text.
        mSubTitleView.setText(headerOnlyText.getSubTitle());
        mSubTitleView.setVisibility(View.GONE);
        if (!"".equals(headerOnlyText.getSubTitle())) {
            mSubTitleView.setVisibility(View.VISIBLE);
        }
        mSeeMoreView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(headerOnlyText.getRightSideText())) {
            mSeeMoreView.setVisibility(View.VISIBLE);
            mSeeMoreView.setText(headerOnlyText.getRightSideText());
        }
        // The click map and trace are built when tapped and carry the page level and the header
        // bean's id under code 33-6-2.
        mSeeMoreView.setOnClickListener((v) -> {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("plv", String.valueOf(pageLevel));
            listener.onClickListener(headerOnlyText, StatTracker.getInstance().buildTrace(renderObject.getSectionTrace(), "33-6-2", headerOnlyText.getId() + "", eventParams));
        });
    }

    @Override
    public void viewRecycled() {
        // Drops the title image when the holder is recycled. Errors are only logged.
        super.viewRecycled();
        try {
            mTitleImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
