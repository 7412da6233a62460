/*
 * Renders a book store carousel row. instantiateUI wires a BannerPager to a BannerLayoutManager, a
 * BannerIndicator and the inner adapter once. renderView then feeds that adapter the list stored
 * under the render object's mapKey on every bind. The pager advances every 5000 ms while auto-run
 * is on, and changeBannerState toggles auto-run from outside. When a scroll settles, the first
 * visible slide is tracked as shown through StatTracker and handed to the listener's
 * renderBannerCallback, but only if the pager sits near the left screen edge and the attached
 * Visibility says the page is showing. Taps on a slide are tracked and forwarded to the same
 * listener.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.lormevex.Visibility;
import app.reader.core.stat.trace.StatTracker;
import app.download.DeviceConfig;
import app.reader.core.util.image.ImageLoader;
import bookstore.module.model.BannerItem;

public class BannerViewHolder extends BaseViewHolder {
    private BannerPager bannerPager;
    private BannerIndicator bannerIndicator;
    /**
     * Consulted on each settled scroll; while it is null or reports not showing, no exposure is
     * tracked and the listener is not called.
     */
    private Visibility fragmentStateListener;
    private BannerViewHolderAdapter adapter;
    /**
     * Set on each renderView by casting the listener passed in; the scroll and click callbacks
     * read it, so they depend on renderView having run first.
     */
    private BookStoreViewHolderListener mViewHolderListener;

    public BannerViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    /**
     * Starts or stops auto-advance; does nothing before instantiateUI has found the pager.
     */
    public void changeBannerState(boolean isShow) {
        if (bannerPager == null) {
            return;
        }
        bannerPager.setAutoRun(isShow);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        bannerPager = rootView.findViewById(R.id.view_holder_banner_pg);
        // Five seconds between automatic page changes.
        bannerPager.setDelayTime(5000);
        bannerIndicator = rootView.findViewById(R.id.view_holder_banner_bi);
        BannerLayoutManager bannerLayoutManager = new BannerLayoutManager(activity);
        bannerPager.setLayoutManager(bannerLayoutManager);

        adapter = new BannerViewHolderAdapter(activity);
        bannerPager.setBannerAdapter(adapter);
        // Keeps the indicator dot in step with the page the pager reports as selected.
        bannerPager.setOnPageSelectedListener(position -> {
            bannerIndicator.setCurrentIndicator(position);
        });
        bannerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a settled scroll counts, so each swipe yields at most one exposure report,
                // at its end, instead of one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // The first visible item is the slide being shown; the pager's on-screen x
                    // position decides whether the row itself is in view.
                    int position = bannerLayoutManager.findFirstVisibleItemPosition();
                    int[] locations = new int[2];
                    recyclerView.getLocationOnScreen(locations);
                    //轮播图在屏幕左侧附近时才上报曝光
                    BannerPager.BannerViewHolder bannerViewHolder = (BannerPager.BannerViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    // Requires 0 < x < 100 px: a pager at x = 40 passes, while x = 0 or x = -500
                    // does not; a position with no bound holder is skipped too.
                    if (bannerViewHolder == null || !(locations[0] > 0 && locations[0] < 100)) {
                        return;
                    }
                    BannerItem bannerItem = (BannerItem) bannerViewHolder.getItem();
                    if (bannerItem != null && fragmentStateListener != null && fragmentStateListener.isShow()) {
                        // The exposure trace joins the render object's preTrace and its section
                        // trace with an underscore, so "a" and "b" give "a_b"; plv carries the
                        // page level.
                        String sectionTrace = ((BookStoreRenderObject) viewRenderObject).getSectionTrace();
                        BookStoreRenderObject renderObject = (BookStoreRenderObject) viewRenderObject;
                        HashMap<String, Object> ext = new HashMap<>();
                        ext.put("plv", String.valueOf(pageLevel));
                        StatTracker.getInstance().track("33-3-1", "show",
                                StatTracker.getInstance().buildParams(bannerItem.itemId, renderObject.preTrace + "_" + sectionTrace, ext));
                        // Lets the listener follow the slide now in view; renderView fires the
                        // same callback for the first slide.
                        mViewHolderListener.renderBannerCallback(bannerItem.imageUrl);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Starts at the first page before any data is bound.
        bannerPager.setCurrentItem(0);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        super.renderView(obj, viewHolderListener);
        this.mViewHolderListener = (BookStoreViewHolderListener) viewHolderListener;
        BookStoreRenderObject renderObject = (BookStoreRenderObject) obj;
        //如果是换了条数据展示的，则恢复banner默认展示
        if (renderObject.resetSelectItem) {
            // Cleared so the adapter is re-set only once per data change, not on every later
            // rebind.
            renderObject.resetSelectItem = false;
            bannerPager.setBannerAdapter(adapter);
        }
        // A null or empty list leaves the adapter empty and the indicator at a count of zero.
        List<Object> data = renderObject.map.get(renderObject.mapKey);
        adapter.setAdapterData(data);
        bannerIndicator.setIndicatorCount(adapter.getItemCount());
        bannerPager.refreshPages();
        // With no data the callback is not fired.
        if (data != null && data.size() > 0) {
            BannerItem bannerItem = (BannerItem) data.get(0);
            mViewHolderListener.renderBannerCallback(bannerItem.imageUrl);
        }
        //高度是根据总的屏幕宽度-20dp*2为间距
        int imgHeight = (int) ((ScreenUtils.getScreenWidth(EvveZaApplication.getContext()) - DeviceConfig.dipToPx(EvveZaApplication.getContext(), 40)) / 3.2f);//根据宽高比计算得出,公式为图片屏幕总宽度/宽高比,其中屏幕总宽度=总的屏幕宽度-40
        // Fresh params on each bind replace whatever the layout set; the width fills the parent
        // and the height is the computed value.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.height = imgHeight;
        bannerPager.setLayoutParams(lp);
    }

    public void setFragmentStateListener(Visibility fragmentStateListener) {
        this.fragmentStateListener = fragmentStateListener;
    }


    /**
     * Adapter for the pager's slides. It owns bannerBeanList, which setAdapterData refills, and
     * every element must be a BannerItem because binding casts it without a check.
     */
    public class BannerViewHolderAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {
        public List<Object> bannerBeanList = new ArrayList<>();
        public Context context;
        /**
         * Holds only the image view of the most recently bound slide; each bind overwrites it.
         */
        public ImageView bannerImg;

        public BannerViewHolderAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getItemCount() {
            return bannerBeanList.size();
        }

        @Override
        public void onBindViewHolder(BannerPager.BannerViewHolder holder, int position) {
            BannerItem item = (BannerItem) bannerBeanList.get(position);
            holder.bind(item);
            bannerImg = (ImageView) holder.getView(R.id.banner_item_img);

            // The listener captures this bind's item, so a recycled view reports the item it was
            // last bound to; the click trace uses the section trace alone, without preTrace.
            bannerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sectionTrace = ((BookStoreRenderObject) viewRenderObject).getSectionTrace();
                    HashMap<String, Object> ext = new HashMap<>();
                    ext.put("id", String.valueOf(item.itemId));
                    ext.put("jumpUrl", item.jumpUrl);
                    ext.put("plv", String.valueOf(pageLevel));
                    String params = StatTracker.getInstance().buildParams(item.itemId, sectionTrace, ext);
                    StatTracker.getInstance().track("33-3-1", "click", params);
                    mViewHolderListener.onClickListener(item, StatTracker.getInstance().buildTrace(sectionTrace, "33-3-1", item.itemId + "", ext));
                }
            });
            //高度是根据总的屏幕宽度-20dp*2为间距
            int imgHeight = (int) ((ScreenUtils.getScreenWidth(EvveZaApplication.getContext()) - DeviceConfig.dipToPx(EvveZaApplication.getContext(), 40)) / 3.2f);//根据宽高比计算得出,公式为图片屏幕总宽度/宽高比,其中屏幕总宽度=总的屏幕宽度-40
            // Uses the same height formula as renderView, so each slide image matches the pager's
            // height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.height = imgHeight;
            bannerImg.setLayoutParams(lp);
            ImageLoader.load(bannerImg, item.imageUrl, 10);
        }

        @Override
        public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated against the parent without attaching it, so the parent's layout params
            // apply while the pager adds the view itself.
            View view = inflater.inflate(R.layout.fragment_book_store_item_type_banner_item, parent, false);
            return new BannerPager.BannerViewHolder(view);
        }

        @Override
        public void onViewRecycled(@NonNull BannerPager.BannerViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * have no effect until the next call; a null or empty list leaves the adapter empty.
         */
        public void setAdapterData(List<Object> objectList) {
            bannerBeanList.clear();
            if (objectList != null && !objectList.isEmpty()) {
                bannerBeanList.addAll(objectList);
            }
        }
    }
}
