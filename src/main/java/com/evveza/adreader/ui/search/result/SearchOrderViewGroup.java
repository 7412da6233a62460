/*
 * Drop-down list of sort orders for search results. setOrderData builds one SingleOrderView per
 * item and makes the first item both the default and the current selection. Tapping an item
 * records its value and text, notifies the listener and hides the view; tapping the view's own
 * area dismisses it instead. Callers read the public selection fields directly, and resetOrder
 * restores the default.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;

import java.util.HashMap;

import app.core.reader.ui.search.model.SearchConfig;

public class SearchOrderViewGroup extends FrameLayout {

    private ViewGroup orderContainer;
    private OrderViewStateListener stateListener;

    public String selectedValue;
    public String selectedText;
    public String defaultText;
    /**
     * Holds at most one entry, mapping the group key to the chosen item's text rather than its
     * value. It stays empty until an item is tapped.
     */
    public HashMap<String, String> selectedMap = new HashMap<>();
    private String defaultValue;

    public SearchOrderViewGroup(Context context) {
        this(context, null);
    }

    public SearchOrderViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_order_view_group, this);
        orderContainer = (ViewGroup) findViewById(R.id.order_view_group_layout);
        setOnClickListener(v -> onCloseClick(v));
    }

    public interface OrderViewStateListener {
        void onOrderSelected(String choice);
        void onDismiss();
    }

    /**
     * The selection fields are set before the listener runs, so the listener can already read
     * them. The item views are not refreshed here; their selected state changes only when
     * refreshOrderViews runs.
     */
    private void onOrderItemClick(SearchConfig.OrderGroup.OrderItem item, SearchConfig.OrderGroup content, View v, String trackKey) {
        selectedValue = item.value;
        selectedMap.clear();
        selectedMap.put(content.key, item.text);
        selectedText = item.text;
        if (stateListener != null) {
            stateListener.onOrderSelected(item.value);
        }
        setVisibility(GONE);
    }

    private void onCloseClick(View v) {
        setVisibility(GONE);
        if (stateListener != null) {
            stateListener.onDismiss();
        }
    }

    public void setOrderViewStateListener(OrderViewStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void refreshOrderViews() {
        int childCount = orderContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            SingleOrderView child = (SingleOrderView) orderContainer.getChildAt(i);
            child.refreshSelected(selectedValue);
        }
    }

    /**
     * content.items must not be empty, because get(0) throws on an empty list. Each call appends
     * more item views. The lambda's parameter is named trackKey1 because a Java lambda parameter
     * may not reuse the name of the enclosing trackKey parameter.
     */
    public void setOrderData(SearchConfig.OrderGroup content, String trackKey) {
        // The first item is the default order
        defaultValue = content.items.get(0).value;
        selectedValue = content.items.get(0).value;
        selectedText = content.items.get(0).text;
        defaultText = content.items.get(0).text;
        for (SearchConfig.OrderGroup.OrderItem item : content.items) {
            SingleOrderView view = new SingleOrderView(getContext());
            view.setOrderView(item);
            view.refreshSelected(selectedValue);
            view.setTrack("40-4-6", item.trackId, trackKey, new HashMap<>());
            view.setOnClickListener((v, trackKey1) -> onOrderItemClick(item, content, v, trackKey1));
            orderContainer.addView(view);
        }
    }

    /**
     * Restores the default value and text and redraws the items. selectedMap is not cleared and no
     * listener is notified.
     */
    public void resetOrder() {
        selectedValue = defaultValue;
        refreshOrderViews();
        selectedText = defaultText;
    }
}
