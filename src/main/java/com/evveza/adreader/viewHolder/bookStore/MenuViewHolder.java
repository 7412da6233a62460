/*
 * Binds a horizontal row of up to four menu entries in the book store. renderView copies the first
 * four BannerItems from the section list, rebuilds a YLRecycleAdapter whose items are
 * StoreMenuViewHolder instances, and attaches it to the inner RecyclerView. A tap on an entry is
 * tracked and then passed to the holder's listener along with a derived trace.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reader.core.stat.trace.StatTracker;
import bookstore.module.model.BannerItem;

public class MenuViewHolder extends BaseViewHolder {

    public RecyclerView recyclerView;
    public YLRecycleAdapter<BannerItem> menuAdapter;

    public MenuViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        recyclerView = itemView.findViewById(R.id.menu_recyclerview);
    }
    
    @Override
    public void renderView(Object viewRenderObject, ViewHolderListener listener) {
        super.renderView(viewRenderObject, listener);

        BookStoreRenderObject renderObject = (BookStoreRenderObject) viewRenderObject;
        List<Object> list = renderObject.map.get(renderObject.mapKey);
        if (list == null) {
            return;
        }

        int size = list.size();
        // Caps the row at four entries; for example, a list of 6 items shows the first 4.
        size = Math.min(size, 4);
        List<BannerItem> menus = new ArrayList<>();
        // Records each shown item's id with whether its source equals 3. Items beyond the cap are
        // not recorded.
        idList.clear();
        for (int i = 0; i < size; i++) {
            BannerItem item = (BannerItem) list.get(i);
            idList.put(item.itemId, item.source == 3);
            menus.add(item);
        }
        // A new adapter is built on every bind. Each item holder gets menus::size, so it reads the
        // live count of entries.
        menuAdapter = new YLRecycleAdapter<BannerItem>()
                .itemCreator((context, parent, viewType) -> new StoreMenuViewHolder(context, parent, menus::size))
                .clickListener((view, position, item) -> {
                    // The section trace is read from the render object bound at click time, not
                    // the one captured when this adapter was built.
                    String sectionTrace = ((BookStoreRenderObject) this.viewRenderObject).getSectionTrace();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", String.valueOf(item.itemId));
                    params.put("jumpUrl", item.jumpUrl);
                    params.put("plv", String.valueOf(pageLevel));
                    // The same map, holding id, jump URL and page level, feeds both the tracked
                    // click params and the trace passed to the listener.
                    String clickParams = StatTracker.getInstance().buildParams(item.itemId, sectionTrace, params);
                    StatTracker.getInstance().track("33-4-1", "click", clickParams);
                    listener.onClickListener(item, StatTracker.getInstance().buildTrace(sectionTrace, "33-4-1", item.itemId + "", params));
                })
                .setDataList(menus);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // A full row of four gets a 20dp fading edge.
        if (size >= 4) {
            recyclerView.setHorizontalFadingEdgeEnabled(true);
            recyclerView.setFadingEdgeLength(Util.Size.dp2px(20));
        }
        recyclerView.setAdapter(menuAdapter);
    }
}
