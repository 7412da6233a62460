/*
 * Shows a row of rank-category tabs over a pager, one BookRankListNewFragment page per category in
 * a config list. The config comes from the caller through setData, or from
 * RankPresenterImpl.loadConfig when the lazy load runs; the presenter answers through showConfig
 * or showConfigError. showConfig passes the list through handleData to setupTabs, which fills the
 * shared titles and fragments lists. Both adapters read those lists on each call, so the lists
 * must change before the adapters are notified. onViewCreated clears the lists and must run
 * initTabs before any tab setup, because setupTabs uses the adapters and views it creates.
 */
package com.evveza.adreader.ui.main.rankList.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.ui.main.rankList.newversion.BookRankListNewFragment;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import book.rank.BookRankContract;
import book.rank.RankPresenterImpl;
import reader.app.core.ui.page.rank.bean.RankConfigBean;
import reader.app.core.ui.page.rank.bean.RankClassifyItem;
import app.main.core.book.rank.presenter.bean.RankTagInfo;
import app.download.JsonParser;
import app.download.DialogManager;
import app.reader.dialog.ProgressDialog;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.reader.core.stat.trace.StatTracker;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * As a RankView, only the config callbacks do anything here; the second-page and rank-list
 * callbacks are empty.
 */
public class TopTabFragment extends BasePageFragment implements BookRankContract.RankView {
    private static final String TAG = "TopTabFragment";
    private TabPagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private View noContentLayout;
    private View noNetLayout;
    private ProgressDialog loadingDialog;
    private List<RankConfigBean.RankClassifyItem> topNavList;
    private List<RankConfigBean.BookItem> bookList;
    private RankPresenterImpl presenter;
    private AutoViewPager viewPager;
    private View rootView;
    private CommonNavigatorAdapter navigatorAdapter = null;
    /**
     * Parallel to titles: index i in both is the same tab, and both are read live by the navigator
     * and pager adapters.
     */
    private final List<BookRankListNewFragment> fragments = new ArrayList();
    private final List<String> titles = new ArrayList();
    private int currentPosition = 0;
    private int classifyId = 0;
    private int rankId = 0;
    private boolean reportEnabled = false;
    private boolean pagerListenerAdded = false;

    /**
     * Returns null when classifyId is 0 or negative, or when the item is null; otherwise copies
     * the item's id, name, extra and type with this fragment's classifyId, e.g. classifyId 5 and
     * item id 12 give a tag with classifyId 5, id 12.
     */
    private RankTagInfo createTagInfo(RankConfigBean.RankClassifyItem itemInfo) {
        if (this.classifyId > 0 && itemInfo != null) {
            RankTagInfo tag = new RankTagInfo();
            tag.classifyId = this.classifyId;
            tag.id = itemInfo.id;
            tag.name = itemInfo.name;
            tag.extra = itemInfo.extra;
            tag.type = itemInfo.type;
            return tag;
        }
        return null;
    }

    /**
     * Hides both empty-state views only when both are bound, so a call before onViewCreated skips
     * them; the presenter is created on demand and its answer arrives in showConfig or
     * showConfigError.
     */
    private void requestData() {
        View view = this.noContentLayout;
        if (view != null && this.noNetLayout != null) {
            view.setVisibility(8);
            this.noNetLayout.setVisibility(8);
        }
        if (this.presenter == null) {
            this.presenter = new RankPresenterImpl(this);
        }
        this.presenter.loadConfig(this.classifyId, this.rankId);
    }

    public String traceId = "";

    /**
     * Shows the no-content view when the network is reported connected and the no-network view
     * otherwise; the open loading dialog is dismissed first either way.
     */
    private void updateEmptyView() {
        if (getActivity() == null || !this.isAttached) {
            return;
        }
        requestFinish();
        if (Util.Network.isConnected()) {
            this.noContentLayout.setVisibility(0);
            this.noNetLayout.setVisibility(8);
            return;
        }
        this.noContentLayout.setVisibility(8);
        this.noNetLayout.setVisibility(0);
    }

    /**
     * Tapping the no-content view hides it, shows a new delayed loading dialog and fetches the
     * config again; requestFinish dismisses that dialog later.
     */
    private void onNoContentClick(View v) {
        if (getActivity() == null) {
            return;
        }
        this.noContentLayout.setVisibility(8);
        this.loadingDialog = new ProgressDialog(getActivity(), 0);
        this.loadingDialog.showDelayed();
        requestData();
    }

    /**
     * Same retry flow as onNoContentClick, started from the no-network view.
     */
    private void onNoNetClick(View v) {
        if (getActivity() == null) {
            return;
        }
        this.noNetLayout.setVisibility(8);
        this.loadingDialog = new ProgressDialog(getActivity(), 0);
        this.loadingDialog.showDelayed();
        requestData();
    }

    /**
     * Adds to the titles and fragments lists without clearing them, so it depends on onViewCreated
     * having cleared them. It also needs initTabs to have set up navigatorAdapter, viewPager and
     * pagerAdapter.
     */
    private void setupTabs(List<RankConfigBean.RankClassifyItem> list) {
        if (getActivity() == null || !this.isAttached) {
            return;
        }
        requestFinish();
        this.noContentLayout.setVisibility(8);
        for (final RankConfigBean.RankClassifyItem itemInfo : list) {
            this.titles.add(itemInfo.name);
            BookRankListNewFragment fragment = BookRankListNewFragment.newInstance(itemInfo.id, this.traceId, itemInfo.type);
            // Each page receives its item's data directly, plus a tag that is null when classifyId
            // is not positive.
            fragment.initData(itemInfo.data, itemInfo.id, createTagInfo(itemInfo));
            this.fragments.add(fragment);
            // Logs a show event per tab only while reporting is on; setReportEnabled sends the
            // same events later if it is turned on after the tabs exist.
            if (this.reportEnabled) {
                HashMap<String, String> map = new HashMap<String, String>() {
                    {
                        put("type", "" + itemInfo.type);
                    }
                };
                StatTracker.getInstance().track("44-1-3", "show", StatTracker.getInstance().buildParams(itemInfo.id, this.traceId, map));
            }
        }
        // Both adapters read counts from the lists just filled, so they are notified only after
        // the loop; the pager and indicator are then moved to the first tab.
        this.navigatorAdapter.notifyDataSetChanged();
        this.viewPager.setDefaultItem(0);
        this.pagerAdapter.notifyDataSetChanged();
        this.magicIndicator.onPageSelected(0);
        this.viewPager.setCurrentItem(0, false);
        this.currentPosition = 0;
        // The false flag marks page 0 as selected without sending a click event, since no user
        // picked it.
        selectTab(0, false);
    }

    /**
     * The trace id is stored under the key "sourceId", and onCreate reads it back from there.
     */
    public static TopTabFragment newInstance(int classifyID, int rankId, String traceId) {
        TopTabFragment fragment = new TopTabFragment();
        Bundle args = new Bundle();
        args.putInt("classifyID", classifyID);
        args.putInt("rankId", rankId);
        args.putString("sourceId", traceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * bookList is accepted but not passed on; tab setup is handed to YYHandler's runOnUi so that
     * setupTabs touches views from that callback instead of the caller.
     */
    private void handleData(final List<RankConfigBean.RankClassifyItem> topNavList, List<RankConfigBean.BookItem> bookList) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> setupTabs(topNavList));
    }

    /**
     * Safe to call when no dialog was ever created; loadingDialog is only set by the retry
     * handlers.
     */
    private void requestFinish() {
        ProgressDialog progressDialog = this.loadingDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Indices at or past the page count are ignored. The chosen page gets setTabSelected(true) and
     * every other page false, so only one page is selected at a time.
     */
    private void selectTab(int selectedIndex, boolean statisticBySrc) {
        if (this.fragments.size() <= selectedIndex) {
            return;
        }
        for (int i = 0; i < this.fragments.size(); i++) {
            if (i == selectedIndex) {
                this.fragments.get(i).setTabSelected(true);
                // Programmatic selection stops here; user selection goes on to log a click event,
                // but only when topNavList has an entry at the same index.
                if (!statisticBySrc) {
                    continue;
                } else if (this.topNavList != null && this.topNavList.size() > i) {
                    final int position = i;
                    HashMap<String, String> map = new HashMap<String, String>() {
                        {
                            put("type", "" + TopTabFragment.this.topNavList.get(position).type);
                        }
                    };
                    StatTracker.getInstance().track("44-1-3", "click", StatTracker.getInstance().buildParams(this.fragments.get(i).getTagId(), this.traceId, map));
                }
            } else {
                this.fragments.get(i).setTabSelected(false);
            }
        }
    }

    /**
     * Builds the tab strip and the pager adapter. It runs on every onViewCreated, while the page
     * listener and indicator binding are added only once.
     */
    private void initTabs() {
        if (getActivity() == null) {
            return;
        }
        this.magicIndicator = (MagicIndicator) this.rootView.findViewById(R.id.magic_indicator_tag);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, tabs keep their own widths and the strip can scroll instead of
        // splitting the width evenly.
        commonNavigator.setAdjustMode(false);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the live titles list, so a new tab appears only after
                // notifyDataSetChanged.
                return TopTabFragment.this.titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The underline is 15dp wide with 2dp rounded corners, drawn in the theme color;
                // the two interpolators set how its start and end edges move during a swipe.
                indicator.setYOffset(0.1f);
                indicator.setLineWidth(JsonParser.dp2px(context, 15.0f));
                indicator.setRoundRadius(JsonParser.dp2px(context, 2.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(TopTabFragment.this.getResources().getColor(R.color.color_theme));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(TopTabFragment.this.getResources().getColor(R.color.black333));
                scaleTransitionPagerTitleView.setSelectedColor(TopTabFragment.this.getResources().getColor(R.color.topTextColor));
                scaleTransitionPagerTitleView.setTextSize(14.0f);
                // Style 1 is Typeface.BOLD and gravity 48 is Gravity.TOP in the Android SDK.
                scaleTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(1));
                scaleTransitionPagerTitleView.setText((CharSequence) TopTabFragment.this.titles.get(index));
                scaleTransitionPagerTitleView.setGravity(48);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap changes the pager page; onPageSelected then updates
                        // currentPosition and sends the click event.
                        TopTabFragment.this.viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }
        };
        this.navigatorAdapter = navigatorAdapter;
        commonNavigator.setAdapter(navigatorAdapter);
        this.magicIndicator.setNavigator(commonNavigator);
        // The listener hands the adapter the same titles and fragments lists, so the pager and the
        // tab strip always show the same count.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new TabPageListener() {
            @Override
            public int getCount() {
                return TopTabFragment.this.titles.size();
            }

            @Override
            public String getTitle(int index) {
                return (String) TopTabFragment.this.titles.get(index);
            }

            @Override
            public Fragment getFragment(int index) {
                return (Fragment) TopTabFragment.this.fragments.get(index);
            }
        });
        this.pagerAdapter = tabPagerAdapter;
        this.viewPager.setAdapter(tabPagerAdapter);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            // Holds the last ViewPager scroll state; 1 is SCROLL_STATE_DRAGGING, and only finger
            // drags affect the loading dialogs.
            public int scrollState = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                this.scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging toward an earlier page, the page coming in is `position` and the
                // offset falls from 1 toward 0. For example, dragging from page 2 to page 1, an
                // offset of 0.3 shows page 1's dialog and 0.5 closes it.
                if (this.scrollState == 1) {
                    if (TopTabFragment.this.currentPosition > position) {
                        if (positionOffset <= 0.4f) {
                            ((BookRankListNewFragment) TopTabFragment.this.fragments.get(position)).showProgressDialog();
                            return;
                        } else {
                            ((BookRankListNewFragment) TopTabFragment.this.fragments.get(position)).closeProgressDlg();
                            return;
                        }
                    }
                    // While dragging toward a later page, the incoming page is position + 1; its
                    // dialog shows once the offset reaches 0.6, i.e. more than half of it is
                    // visible. On the last page there is no next page and nothing happens.
                    int i2 = position + 1;
                    if (i2 >= TopTabFragment.this.fragments.size()) {
                        return;
                    }
                    if (positionOffset >= 0.6f) {
                        ((BookRankListNewFragment) TopTabFragment.this.fragments.get(i2)).showProgressDialog();
                    } else {
                        ((BookRankListNewFragment) TopTabFragment.this.fragments.get(i2)).closeProgressDlg();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Records the page first because refreshCurrentPage and the drag direction check
                // both read currentPosition.
                TopTabFragment.this.currentPosition = position;
                ((BookRankListNewFragment) TopTabFragment.this.fragments.get(TopTabFragment.this.currentPosition)).showProgressDialog();
                TopTabFragment topTabFragment = TopTabFragment.this;
                topTabFragment.selectTab(topTabFragment.currentPosition, true);
            }
        };
        // The root view, and so the pager, is reused across view recreations, so adding the
        // listener and the binding again would double every callback.
        if (!this.pagerListenerAdded) {
            this.pagerListenerAdded = true;
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            // Ties the indicator to the pager's scroll and select events, so the two stay in step.
            ViewPagerHelper.bind(this.magicIndicator, this.viewPager);
        }
    }

    @Override
    public void showConfig(RankConfigBean rankList) {
        if (rankList == null) {
            return;
        }
        this.topNavList = rankList.navList;
        handleData(rankList.navList, rankList.bookList);
    }

    @Override
    public void showSecondPage(RankClassifyItem itemInfo) {
    }

    @Override
    public void showSecondPageError(boolean isConnect, int code, String message) {
    }

    @Override
    public void showRankList(List<BookVaultRankListBean> rankList, boolean isRefresh) {
    }

    @Override
    public void showConfigError(boolean isConnect, int code, String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> updateEmptyView());
    }

    @Override
    public void showRankError(boolean isConnect, int code, String message) {
    }

    /**
     * Layout inflated once by onCreateView and then reused.
     */
    public int getResId() {
        return R.layout.rank_list_fragment_tag;
    }

    public int getClassifyId() {
        return this.classifyId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.classifyId = args.getInt("classifyID");
            this.rankId = args.getInt("rankId");
            this.traceId = args.getString("sourceId");
            String p2 = StatTracker.getInstance().buildTrace(this.traceId, "44-1-2", "" + this.classifyId);
            this.traceId = p2;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps one root view for the fragment's lifetime; a view that still has a parent cannot
        // be added to another, so it is first detached from the old container.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = this.rootView;
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            this.rootView = inflater.inflate(getResId(), (ViewGroup) null);
        }
        return this.rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() != null) {
            DialogManager.getInstance().scheduleCheck(getActivity(), 50L);
        }
    }

    @Override
    public void onLazyLoad() {
        List<RankConfigBean.RankClassifyItem> list = this.topNavList;
        if (list == null || list.size() == 0) {
            requestData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new RankPresenterImpl(this);
        this.titles.clear();
        this.fragments.clear();
        this.viewPager = (AutoViewPager) this.rootView.findViewById(R.id.book_store_view_pager_tag);
        View findViewById = this.rootView.findViewById(R.id.view_no_content_layout);
        this.noContentLayout = findViewById;
        findViewById.setOnClickListener(view2 -> onNoContentClick(view2));
        this.noNetLayout = this.rootView.findViewById(R.id.view_no_net_layout);
        this.noNetLayout.setOnClickListener(view2 -> onNoNetClick(view2));
        initTabs();
        // Page fragments from an earlier view are removed right away, because FragmentPagerAdapter
        // would reuse any child it finds by tag instead of asking getItem for the newly created
        // pages.
        FragmentTransaction staleTransaction = getChildFragmentManager().beginTransaction();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BookRankListNewFragment) {
                staleTransaction.remove(child);
            }
        }
        staleTransaction.commitNowAllowingStateLoss();
        // Rebuilds the tabs from data already held, e.g. after setData or when the view is
        // recreated after a load.
        List<RankConfigBean.RankClassifyItem> list = this.topNavList;
        if (list != null && list.size() > 0) {
            handleData(this.topNavList, this.bookList);
        }
    }

    /**
     * Does nothing while there are no pages; otherwise refreshes the page at currentPosition,
     * which onPageSelected keeps current.
     */
    public void refreshCurrentPage() {
        if (this.fragments.size() > 0) {
            this.fragments.get(this.currentPosition).refreshPageItemFragment();
        }
    }

    /**
     * Pager adapter that holds no data of its own: count, pages and titles all come from the
     * TabPageListener.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final TabPageListener pageListener;

        public TabPagerAdapter(FragmentManager fm, @NonNull TabPageListener listener) {
            super(fm);
            this.pageListener = listener;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return this.pageListener.getCount();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return this.pageListener.getFragment(position);
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return this.pageListener.getTitle(position);
        }
    }

    /**
     * Source of pages for TabPagerAdapter; indices range from 0 to getCount() - 1.
     */
    public interface TabPageListener {
        int getCount();

        Fragment getFragment(int idx);

        String getTitle(int idx);
    }

    /**
     * Tab title view that keeps its scale at 1.0 while entering or leaving.
     */
    public static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
        private final float baseScale;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
            this.baseScale = 1.0f;
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            // Any percent multiplied by 0 plus 1 is 1.0, so the title never grows or shrinks; only
            // the colors from SimplePagerTitleView change.
            setScaleX(enterPercent * 0.0f + 1.0f);
            setScaleY(enterPercent * 0.0f + 1.0f);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            setScaleX(leavePercent * 0.0f + 1.0f);
            setScaleY(leavePercent * 0.0f + 1.0f);
        }
    }

    /**
     * Stores the flag that setupTabs reads and, when it is on, logs a show event for each loaded
     * tab at once. Turning it off logs nothing.
     */
    public void setReportEnabled(boolean isSelected) {
        this.reportEnabled = isSelected;
        List<RankConfigBean.RankClassifyItem> list = this.topNavList;
        if (list != null) {
            for (final RankConfigBean.RankClassifyItem itemInfo : list) {
                if (this.reportEnabled) {
                    HashMap<String, String> extraMap = new HashMap<String, String>() {
                        {
                            put("type", "" + itemInfo.type);
                        }
                    };
                    StatTracker.getInstance().track("44-1-3", "show", StatTracker.getInstance().buildParams(itemInfo.id, this.traceId, extraMap));
                }
            }
        }
    }

    /**
     * Stores the lists only; the tabs are built from them in onViewCreated, and a non-empty list
     * also stops onLazyLoad from fetching.
     */
    public void setData(List<RankConfigBean.RankClassifyItem> topNavList, List<RankConfigBean.BookItem> bookList) {
        this.topNavList = topNavList;
        this.bookList = bookList;
    }

    /**
     * Set after onCreate, this value replaces the trace built from the arguments; set before, it
     * is overwritten whenever arguments exist.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
