/*
 * Binds one menu entry (icon and name from a BannerItem) and sizes it according to how many
 * entries the row holds. functionGet supplies that count. With four or more entries, each is a
 * fixed 96dp wide. With fewer, the screen width minus 24dp and the 10dp gaps is split evenly
 * between them. onBindViewHolder then removes the end margin from the last entry so the row fits.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.common.lambda.FunctionGet;
import com.evveza.common.ui.recycle.BaseViewHolder;
import com.evveza.common.util.Util;

import app.reader.core.util.image.ImageLoader;
import bookstore.module.model.BannerItem;

public class StoreMenuViewHolder extends BaseViewHolder<BannerItem> {
    public TextView tvName;
    public ImageView ivIcon;

    public FunctionGet<Integer> functionGet;

    public StoreMenuViewHolder(Context context, ViewGroup parent, FunctionGet<Integer> functionGet) {
        super(context, parent, R.layout.item_store_menu);
        this.functionGet = functionGet;
    }

    @Override
    public void initView() {
        tvName = itemView.findViewById(R.id.tv_name);
        ivIcon = itemView.findViewById(R.id.iv_image);

        // The resize is posted to run later, not during construction, and it reads the layout
        // params inside the runnable. With no count supplier, the size stays as inflated.
        itemView.post(() -> {
            if (functionGet == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (functionGet.get() >= 4) {
                layoutParams.width = Util.Size.dp2px(96);
            } else {
                int width = Util.Size.getScreenWidth();
                // Example with count 3 on a 1080px screen, where dp2px(24) is 72 and dp2px(10) is
                // 30: (1080 - 72 - 30 × 2) / 3 = 316px each.
                layoutParams.width = (width - Util.Size.dp2px(24) - Util.Size.dp2px(10) * (functionGet.get() - 1)) / functionGet.get();
            }
            itemView.setLayoutParams(layoutParams);
        });
    }

    @Override
    public void onBindViewHolder(BannerItem iconListBean) {
        if (functionGet.get() < 4) {
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Only the entry at position count - 1 gets a zero end margin; the others keep a 10dp
            // gap. This matches the (count - 1) gaps subtracted when the width was computed.
            if (getViewHolderPosition() == functionGet.get() - 1) {
                lp.setMarginEnd(0);
            } else {
                lp.setMarginEnd(Util.Size.dp2px(10));
            }
        }
        ImageLoader.load(ivIcon.getContext(), iconListBean.imageUrl, ivIcon);
        tvName.setText(iconListBean.displayName);
    }
}
