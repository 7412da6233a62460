/*
 * Holds one tab label in a horizontal tab list. On each bind it sets the label's text, its
 * selection state and whether it takes up space visibly.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.lambda.FunctionGet;
import com.evveza.common.ui.recycle.BaseViewHolder;

import app.download.DeviceConfig;
import bookstore.module.model.TagItem;

public class ItemTabViewHolder extends BaseViewHolder<TagItem> {
    public TextView tvTab;
    /**
     * Supplies the currently selected position; it may be null, in which case no tab is selected.
     */
    public FunctionGet<Integer> functionGet;

    public ItemTabViewHolder(Context context, FunctionGet<Integer> functionGet) {
        super(context, R.layout.item_book_store_item_tab);
        this.functionGet = functionGet;
    }

    @Override
    public void initView() {
        tvTab = itemView.findViewById(R.id.tv_tab);
        // Tablets get a fixed 14sp label, set once when the view is created.
        if (DeviceConfig.tablet.isTablet()) {
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    @Override
    public void onBindViewHolder(TagItem bean) {
        tvTab.setText(bean.name);
        // Selected only when the supplier's position equals this holder's adapter position.
        tvTab.setSelected(functionGet != null && functionGet.get() == getViewHolderPosition());
        // INVISIBLE keeps the tab's width in the row while hiding it.
        if (!bean.showContent) {
            tvTab.setVisibility(View.INVISIBLE);
        } else {
            tvTab.setVisibility(View.VISIBLE);
        }
    }
}
