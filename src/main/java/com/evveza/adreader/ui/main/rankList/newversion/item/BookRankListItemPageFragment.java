/*
 * Shows one ranking-list page inside BookRankListNewFragment: a refreshable, paged book list,
 * topped by either a plain title (rankType 1) or a horizontal label strip with a filter popup and
 * a TabControlView of categories. Books arrive in two ways. The parent can preload them through
 * appendBooks, which onLazyLoad then binds through initContent. Otherwise initContent and loadMore
 * ask the RankContract presenter, whose answers come back through showItems and showLoadError and
 * are applied on the UI thread. initContent needs setDataProvider and setPresenter to have run,
 * because it resolves the channel, rank and label ids from the DataProvider, and every later load
 * and trace id uses them. Tab and label changes are passed to DataProvider.selectTabLabel, and
 * StatTracker records clicks plus de-duplicated exposure of visible books.
 */
package com.evveza.adreader.ui.main.rankList.newversion.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.ui.classify.BookClassifyActivity;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.rankList.newversion.BookRankListNewFragment;
import com.evveza.adreader.ui.main.rankList.newversion.adapter.RankListItemAdapter;
import com.evveza.adreader.ui.main.rankList.newversion.redio.TabControlView;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.contract.RefreshListener;
import app.reader.core.ui.home.rank.page.RankListContract;
import app.rank.presenter.RankContract;
import app.rank.presenter.RankListPresenter;
import app.rank.model.NavTag;
import app.rank.model.RankPageData;
import app.rank.tab.indicator.ScaleTitleView;
import reader.app.core.ui.page.rank.bean.RankClassifyItem;
import app.download.JsonParser;
import app.reader.core.stat.trace.StatTracker;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

//排行榜选项页面
public class BookRankListItemPageFragment extends BasePageFragment implements RankContract.View2, RankListItemAdapter.RankItemListener, BookRankLabelPop.LabelSelectListener {
    /**
     * Assigned only in setPresenter; initRecyclerView constructs a RankListPresenter with this
     * view but keeps no reference to it.
     */
    private RankContract.Presenter presenter;
    private View rootView;
    private RecyclerView recyclerView;
    private RankListItemAdapter adapter;
    private GridLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    /**
     * Fragment-side copy of the loaded books. It outlives view reuse and acts as a cache that
     * initContent binds without a network request when it is non-empty.
     */
    private List<RankPageData.BookItem> books = new ArrayList<>();
    /**
     * Set by appendBooks when cached books have not been shown yet; onLazyLoad then calls
     * initContent, which clears it after binding the cache.
     */
    private boolean booksAppended;
    private View noNetView;
    private CommonNavigatorAdapter navigatorAdapter = null;
    private CommonNavigator commonNavigator;
    private ImageView screenButton;
    /**
     * Set on the first onScrolled callback and never cleared in this class, so only that first
     * scroll triggers an exposure check; later checks come from the idle scroll state.
     */
    private boolean autoLoading = false;
    private RankListContract.DataProvider dataProvider;
    private static final String ARG_TRACE = "rank_item_trace";
    private static final String ARG_TYPE = "rank_item_type";
    private static final String ARG_RANK_NAME = "rank_item_name";
    private static final String ARG_INDEX = "rank_item_index";
    private static final String ARG_DISPLAY_NAME = "rank_item_displayName";
    private String trace;
    private int rankType;
    private int itemIndex;
    public String rankName;
    private TabControlView tabControlView;
    public RefreshListener refreshListener;
    private int rankCategory;
    private int channelId;
    private int rankId;
    private int rankIndex;
    private String labelKey;
    private int selectedLabelIndex;
    private NavTag selectedLabel;
    private int labelType;
    private String trace2;
    private String trace3;
    /**
     * Moment the parent's loading overlay was shown for this page; the delayed show methods wait
     * until 500 ms have passed from here.
     */
    private long lastLoadTime;
    /**
     * Start of the current pull-to-refresh, used by finishRefresh to keep the header visible for
     * at least one second.
     */
    private long lastRefreshTime;
    private MagicIndicator magicIndicator;
    /**
     * Title views in creation order, filled by getTitleView; click handlers index into it by label
     * position, so it is cleared before the navigator rebuilds.
     */
    private List<ScaleTitleView> tabViews = new ArrayList<>();
    private String displayName;
    private TextView screenText;
    private FrameLayout screenLine;
    /**
     * Category tab last chosen in tabControlView; label clicks store their position in
     * tabPositions under this key.
     */
    private String selectedTabKey;
    /**
     * Label index remembered per category tab, so that returning to a tab restores its label
     * instead of looking it up by name.
     */
    private Map<String, Integer> tabPositions = new HashMap<>();
    private int defaultLabelIndex;
    /**
     * Labels of the current category, shared by the strip and the popup; the navigator's count is
     * this size plus one.
     */
    private List<NavTag> labels = new ArrayList<>();
    //重新请求标记
    private boolean requesting = false;
    //下拉刷新标记
    private boolean refreshing = false;
    //曝光追踪
    private final Map<String, BiInfo> exposureMap = new HashMap<>();

    /**
     * Packs the arguments into the fragment's Bundle so that onCreateView can read them back,
     * including after the system recreates the fragment.
     */
    public static BookRankListItemPageFragment newInstance(String trace, int index, String displayName, int type, String rankName) {
        BookRankListItemPageFragment bookRankListItemPageFragment = new BookRankListItemPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRACE, trace);
        args.putInt(ARG_INDEX, index);
        args.putString(ARG_DISPLAY_NAME, displayName);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_RANK_NAME, rankName);
        bookRankListItemPageFragment.setArguments(args);
        return bookRankListItemPageFragment;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls. When it is reused it is first
        // detached from its old parent, because a view can have only one parent and adding it
        // again would throw.
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        // Inflated without a parent, so the root element's own layout attributes are not applied.
        // Arguments are read before findViews, and the views must exist before initRecyclerView
        // and bindListeners touch them.
        rootView = inflater.inflate(R.layout.fragment_book_rank_item, null);
        Bundle args = getArguments();
        trace = args.getString(ARG_TRACE);
        displayName = args.getString(ARG_DISPLAY_NAME);
        rankType = args.getInt(ARG_TYPE);
        itemIndex = args.getInt(ARG_INDEX);
        rankName = args.getString(ARG_RANK_NAME);
        findViews();
        initRecyclerView();
        bindListeners();

        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setDataProvider(RankListContract.DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public void onLazyLoad() {
        // Clears the remembered label positions, then takes one of three cases. Bound books
        // (non-empty, not freshly appended) only send the tab click event, plus an exposure pass
        // if nothing has been reported yet. Freshly appended books go to initContent. With no
        // books at all, nothing happens here.
        tabPositions.clear();
        if (!booksAppended && books.size() > 0) {
            trackTabClick("click");
            if (exposureMap.size() == 0) {
                findVisibleItem();
            }
        } else {
            if (booksAppended) {
                initContent();
            }
        }
    }

    @Override
    public void showLoadError(boolean isRefresh) {
        refreshing = false;
        // The views may not exist yet, or the fragment may be detached, when the presenter reports
        // back. refreshing is cleared first so that refreshPageItemFragment is not blocked
        // afterwards.
        if (noNetView == null || getActivity() == null || dataProvider == null) {
            return;
        }

        // View work is handed to YYHandler.runOnUi, so this callback can be invoked from a thread
        // other than the UI thread.
        YYHandler.getInstance().runOnUi(() -> onBooksError(isRefresh));
    }

    private void onBooksError(boolean isRefresh) {
        // Stops the parent's overlay and whichever refresh or load-more animation was running. If
        // the list already shows books, a failed refresh only shows a toast and a failed next page
        // shows an error footer. With an empty list, the no-network view replaces it after the
        // minimum delay.
        updateParentRefreshState();
        if (isRefresh) {
            finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (adapter != null && adapter.getItemCount() > 0) {
            if (isRefresh) {
                dataProvider.showToast(getActivity().getString(R.string.http_error));
            } else {
                if (adapter != null) {
                    adapter.showError(getString(R.string.item_load_error_text), true);
                }
            }
        } else {
            showNoNetViewDelayed();
        }
    }

    private void updateParentRefreshState() {
        // Only a BookRankListNewFragment parent has a loading overlay; any other parent is
        // ignored.
        if (getParentFragment() instanceof BookRankListNewFragment) {
            ((BookRankListNewFragment) getParentFragment()).setLoadingVisible(false);
        }
    }

    @Override
    public void showItems(List<RankPageData.BookItem> books, boolean isRefresh, boolean isHaveMore) {
        refreshing = false;
        if (noNetView == null || getActivity() == null) {
            return;
        }

        YYHandler.getInstance().runOnUi(() -> onBooksLoaded(isRefresh, books, isHaveMore));
    }

    /**
     * On a refresh, this.books is replaced, rebound and scrolled to the top. On load-more, only
     * the adapter's appendBooks receives the new page.
     */
    private void onBooksLoaded(boolean isRefresh, List<RankPageData.BookItem> books, boolean isHaveMore) {
        updateParentRefreshState();
        if (isRefresh) {
            finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (books != null && books.size() > 0) {
            adapter.setNoContentVisible(false);
            showContentDelayed();
            if (isRefresh) {
                this.books.clear();
                this.books.addAll(books);
                adapter.setBooks(this.books);
                recyclerView.scrollToPosition(0);
            } else {
                adapter.appendBooks(books);
            }

            // The footer depends on rankType: type 2 shows the "more" entry, while other types
            // show the adapter's no-load text as a non-error footer.
            if (isHaveMore) {
                refreshLayout.setNoMoreData(false);
                if (rankType == 2) {
                    adapter.setFootMoreVisible(true);
                } else {
                    adapter.showError(getString(R.string.item_no_load_text), false);
                }
            } else {
                refreshLayout.setNoMoreData(true);
                adapter.setFootMoreVisible(false);
            }

            // The exposure check is posted rather than run inline, so that the RecyclerView can
            // first lay out the new rows and their view holders exist.
            adapter.notifyDataSetChanged();
            recyclerView.post(this::scheduleVisibleItemCheck);
        } else {
            // An empty refresh shows the empty state. An empty next page does not mark the list
            // finished; it only shows the footer again.
            if (isRefresh) {
                showEmptyDelayed();
            } else {
                refreshLayout.setNoMoreData(false);
                if (rankType == 2) {
                    adapter.setFootMoreVisible(true);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.showError(getString(R.string.item_no_load_text), false);
                }
            }
        }
    }

    private void scheduleVisibleItemCheck() {
        findVisibleItem();
    }

    private void initRecyclerView() {
        // The presenter is created with this view, and the field is filled through setPresenter. A
        // one-column grid gives a plain vertical list.
        new RankListPresenter(this);
        layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RankListItemAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext(), 0));
    }

    private void finishRefresh() {
        if (refreshLayout == null) {
            return;
        }
        // Keeps the refresh header up for at least 1000 ms from lastRefreshTime. A result 300 ms
        // after the pull finishes with a 700 ms delay; a result after 1500 ms finishes at once.
        long sleep = SystemClock.elapsedRealtime() - lastRefreshTime;
        if (sleep > 1000) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh((int) (1000 - sleep));
        }
    }

    private void bindListeners() {
        noNetView.setOnClickListener(this::onNoNetClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is checked each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findVisibleItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!autoLoading) {
                    autoLoading = true;
                    findVisibleItem();
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads without the parent's loading overlay, then notifies an
                // external RefreshListener if one is set.
                lastRefreshTime = SystemClock.elapsedRealtime();
                loadBooks(false);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });

        screenButton.setOnClickListener(this::showLabelPop);
    }

    private void onNoNetClick(View v) {
        loadBooks(true);
    }

    private void showLabelPop(View v) {
        // Opens the label filter popup over a translucent backdrop with the current labels and
        // selected index; the chosen position comes back through onLabelSelected.
        BookRankLabelPop bookCategoryPop = new BookRankLabelPop(getContext());
        bookCategoryPop.setBackgroundColor(Color.argb(0x30, 0, 0, 0));
        bookCategoryPop.setShowAnimation(AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow());
        bookCategoryPop.setDismissAnimation(AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP).toDismiss());
        bookCategoryPop.setOutSideDismiss(true);
        bookCategoryPop.setOutSideTouchable(true);
        bookCategoryPop.setLabels(labels);
        bookCategoryPop.setSelectedIndex(selectedLabelIndex);
        bookCategoryPop.setOnLabelSelectListener(this);
        bookCategoryPop.showPopupWindow();
        trackLabelClick();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Requests items for the resolved rank and label, passing true as the last argument where
     * loadMore passes false. With showLoading, hideLoadingViews hides the no-network view and may
     * show the parent's overlay.
     */
    private void loadBooks(boolean showLoading) {
        if (getActivity() == null) {
            return;
        }

        if (showLoading) {
            hideLoadingViews();
        }

        // Marks a request in flight until showItems or showLoadError clears it.
        refreshing = true;
        presenter.loadRankItems(getActivity(), rankId, labelType, labelKey, true);
    }

    public void initContent() {
        // Runs at most once while requesting is set; only showNoNetState and resetPageState clear
        // it. Rank parameters must be resolved before tab selection, because restoreSavedTab uses
        // rankCategory and selectedLabelIndex.
        if (presenter == null || getActivity() == null || dataProvider == null || requesting) {
            return;
        }

        requesting = true;
        //基本参数初始化
        initRankParams();

        //tab标签初始化
        initTabSelection();

        // Type 1 ranks show just the display name; other types show the label strip, the divider
        // line and the filter button.
        if (rankType == 1) {
            screenText.setVisibility(View.VISIBLE);
            screenLine.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
            screenButton.setVisibility(View.GONE);
            screenText.setText(displayName);
        } else {
            screenText.setVisibility(View.GONE);
            screenLine.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.VISIBLE);
            screenButton.setVisibility(View.VISIBLE);
            setupMagicIndicator();

        }

        // Appended books are bound directly. With fewer than 20 of them the footer is shown. The
        // presenter's nextPage is called because no loadRankItems request produced this first
        // page. booksAppended is cleared so that onLazyLoad will not bind the same books again.
        if (books.size() == 0) {  //无缓存
            loadBooks(true);
        } else {
            adapter.setBooks(books);
            if (books.size() < 20) {
                refreshLayout.setNoMoreData(false);
                if (rankType == 2) {
                    adapter.setFootMoreVisible(true);
                } else {
                    adapter.showError(getString(R.string.item_no_load_text), false);
                }
            }
            adapter.notifyDataSetChanged();
            presenter.nextPage();
            booksAppended = false;
            adapter.setNoContentVisible(false);
            showContentDelayed();
        }
    }

    public void refreshPageItemFragment() {
        // Ignored while a request is in flight. Otherwise scrolls to the top and starts the
        // layout's refresh, which runs the onRefresh listener set in bindListeners.
        if (refreshLayout == null || recyclerView == null || refreshing) {
            return;
        }
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    public void initRankParams() {
        // Resolves ids in a chain from the rank name: first the category index, then the channel
        // id and the rank index within the category, then the rank id and the selected label
        // index, and last the label itself. Without a name, nothing is resolved.
        if (TextUtils.isEmpty(rankName)) {
            return;
        }
        rankCategory = dataProvider.getCategoryIndex(rankName);
        //栏目id
        channelId = dataProvider.getChannelId(rankCategory);
        rankIndex = dataProvider.getRankIndex(rankCategory, rankName);
        //榜单id
        rankId = dataProvider.getRankId(rankCategory, rankIndex);
        //标签索引
        selectedLabelIndex = dataProvider.getLabelIndex(rankCategory, rankIndex);
        //标签选项
        selectedLabel = dataProvider.getLabel(rankCategory, rankIndex, selectedLabelIndex);
        // When no label is found, labelKey and labelType keep the values they held before.
        if (selectedLabel != null) {
            //标签key
            labelKey = selectedLabel.value;
            //标签类型
            labelType = selectedLabel.type;
        }
        // Per-tab positions and reported exposures belong to the previous parameters, so both are
        // dropped. Trace ids are rebuilt last because they embed rankId and the label's tagId.
        tabPositions.clear();
        exposureMap.clear();
        initTraceIds(trace);
    }

    /**
     * Empty state: the list stays visible but holds no books, shows the adapter's no-content row,
     * and has load-more re-enabled.
     */
    private void resetListState() {
        noNetView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        books.clear();
        refreshLayout.setNoMoreData(false);
        adapter.setBooks(books);
        adapter.setNoContentVisible(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only caches and flags the books; nothing is shown until onLazyLoad calls initContent.
     */
    public void appendBooks(List<RankPageData.BookItem> books) {
        booksAppended = true;
        this.books.addAll(books);
    }

    /**
     * Each delayed show method waits until 500 ms have passed since lastLoadTime. A response 200
     * ms after the load started is shown 300 ms later; one after 800 ms is shown at once, because
     * negative delays are clamped to 0.
     */
    private void showEmptyDelayed() {
        long interval = 500 - (SystemClock.elapsedRealtime() - lastLoadTime);
        recyclerView.postDelayed(this::showEmptyView, interval < 0 ? 0 : interval);
    }

    private void showEmptyView() {
        resetListState();
    }

    private void showContentDelayed() {
        long interval = 500 - (SystemClock.elapsedRealtime() - lastLoadTime);
        recyclerView.postDelayed(this::showContent, interval < 0 ? 0 : interval);
    }

    private void showContentView() {
        noNetView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoNetViewDelayed() {
        long interval = 500 - (SystemClock.elapsedRealtime() - lastLoadTime);
        noNetView.postDelayed(this::showNoNetView, interval < 0 ? 0 : interval);
    }

    private void showNoNetView() {
        showNoNetState();
    }

    private void showContent() {
        showContentView();
    }

    /**
     * Fetches the next page for the same rank and label, passing false as the last argument.
     */
    private void loadMore() {
        if (getActivity() == null) {
            return;
        }

        presenter.loadRankItems(getActivity(), rankId, labelType, labelKey, false);
    }

    @Override
    public void showSecondPage(RankClassifyItem classifyItem) {
        if (classifyItem == null || getActivity() == null || selectedLabel == null) {
            return;
        }

        //点击查看分类 按钮点击追踪
        String trackId = trackClassifyEntry("click");

        String tap = dataProvider.getCurrentTab(rankCategory);
        if (labelType == 1) {
            BookClassifyBean.ClassifyBean bean = new BookClassifyBean.ClassifyBean();
            bean.secondTabConfigs = classifyItem.secondTabConfigs;
            ClassifyActivity.startByClassify(getActivity(), channelId, tap,
                    classifyItem.id, classifyItem.name, selectedLabel.tagId, selectedLabel.name, bean, trackId);
        } else {
            BookClassifyBean.ModuleBean.ModuleTagBean bean = new BookClassifyBean.ModuleBean.ModuleTagBean();
            bean.secondTabConfigs = classifyItem.secondTabConfigs;
            ClassifyActivity.startByModuleTag(getActivity(), channelId, tap,
                    classifyItem.id, classifyItem.name, selectedLabel.tagId, selectedLabel.name, bean, trackId);
        }
    }

    @Override
    public void onNoMoreData() {
        adapter.setLoadMoreEnabled(false);
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void hideLoadingViews() {
        // Acts only under a BookRankListNewFragment parent. The overlay is shown and lastLoadTime
        // is set only when the parent's currentIndex equals this page's itemIndex, so pages that
        // are not on screen keep their old lastLoadTime.
        if (getParentFragment() instanceof BookRankListNewFragment) {
            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
            if (((BookRankListNewFragment) getParentFragment()).currentIndex == itemIndex) {
                lastLoadTime = SystemClock.elapsedRealtime();
                ((BookRankListNewFragment) getParentFragment()).setLoadingVisible(true);
            }
        }
    }

    private void showNoNetState() {
        // Clearing requesting here lets a later initContent call set the page up again.
        requesting = false;
        adapter.setNoContentVisible(false);
        noNetView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Returns the position of the first label whose name equals subCategory, or 0 when the list is
     * empty or no name matches. For names A, B and C, subCategory B gives 1 and D gives 0.
     */
    private int findLabelIndex(List<NavTag> labels, String subCategory) {
        if (labels == null || labels.size() == 0) {
            return 0;
        }

        for (int i = 0; i < labels.size(); i++) {
            NavTag classify = labels.get(i);
            if (classify != null && !TextUtils.isEmpty(classify.name) && classify.name.equals(subCategory)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Paints every created title with the unselected background; callers then paint the chosen
     * one.
     */
    private void resetTabBackgrounds() {
        int childCount = tabViews.size();
        for (int i = 0; i < childCount; i++) {
            //重置未选中的背景
            tabViews.get(i).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_solid_f2f2f2_16, null));
        }
    }

    /**
     * Divider between title views: a ColorDrawable created without a color, and therefore
     * transparent, that reports an 8 dp width to space the titles apart.
     */
    static class HorizontalDrawable extends ColorDrawable {
        @Override
        public int getIntrinsicWidth() {
            return Util.Size.dp2px(8);
        }
    }

    /**
     * The saved tab is restored while no listener is attached, so setting the default selection
     * does not reach onTabSelected.
     */
    private void initTabSelection() {
        restoreSavedTab();
        tabControlView.setOnTabSelectListener((tab, label) -> {
            onTabSelected(tab, label);
        });
    }

    private void restoreSavedTab() {
        try {
            // The provider's tab names for this rank are held as a comma-separated StringBuilder.
            // The tab at rankCategory is preselected and its label position recorded: with names
            // A,B and rankCategory 1, tab B maps to selectedLabelIndex. A different type or an
            // out-of-range category is printed and ignored.
            StringBuilder tag = (StringBuilder) dataProvider.getTabNames().get(rankName);
            if (tag == null || tag.toString().length() == 0) {
                return;
            }

            String[] labels = tag.toString().split(",");
            tabControlView.setOnTabSelectListener(null);
            tabControlView.setItems(labels, labels);
            tabControlView.setDefaultSelection(rankCategory);
            tabPositions.put(labels[rankCategory], selectedLabelIndex);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setupMagicIndicator() {
        if (getActivity() == null || dataProvider == null) {
            return;
        }

        // Rebuilds the label strip from the provider's labels for the current category and rank;
        // the selected label is painted when its title is created.
        tabViews.clear();//tabs item
        labels.clear();//标签
        labels.addAll(dataProvider.getLabels(rankCategory, rankIndex));//标签
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One extra title sits past the labels; it is blank and its click is ignored.
                return labels.size() + 1;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
                ScaleTitleView simplePagerTitleView = new ScaleTitleView(context, 1);
                if (index < labels.size()) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_theme));
                    simplePagerTitleView.setTextSize(13);
                    simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    simplePagerTitleView.setText(labels.get(index).name);
                    simplePagerTitleView.setGravity(Gravity.CENTER);
                    //初始化标签选中背景
                    if (index == selectedLabelIndex) {
                        simplePagerTitleView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_theme_stroke_16dp, null));
                    } else {
                        simplePagerTitleView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_solid_f2f2f2_16, null));
                    }
                } else {
                    simplePagerTitleView.setTextSize(13);
                    simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    simplePagerTitleView.setText("");
                    simplePagerTitleView.setGravity(Gravity.CENTER);
                }

                // Offline, only a toast is shown. Otherwise, a label that differs from the
                // provider's current label is sent to selectTabLabel with false, remembered under
                // selectedTabKey and moved to in the indicator. The clicked title is highlighted
                // in either case.
                simplePagerTitleView.setOnClickListener(v -> {
                    if (index == labels.size()) {
                        return;
                    }
                    if (dataProvider != null) {
                        if (Util.Network.isConnected()) {
                            resetTabBackgrounds();
                            String tap = dataProvider.getCurrentTab(rankCategory);
                            //如果标签不相同，重新加载当前页面，否则不加载
                            String subCategory = labels.get(index).name;
                            //不同标签
                            if (!subCategory.equals(dataProvider.getCurrentLabel())) {
                                dataProvider.selectTabLabel(tap, subCategory, false);
                                trackLabelShow();
                                tabPositions.put(selectedTabKey, index);
                                magicIndicator.onPageSelected(index);
                            }
                            tabViews.get(index).
                                    setBackground(ResourcesCompat.getDrawable(BookRankListItemPageFragment.this.getResources(), R.drawable.shape_theme_stroke_16dp, null));
                        } else {
                            dataProvider.showToast(getString(R.string.http_error));
                        }
                    }
                });
                tabViews.add(simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                return null;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The title container exists only after setNavigator, so the initial selection and the
        // dividers are applied afterwards.
        magicIndicator.onPageSelected(selectedLabelIndex);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new HorizontalDrawable());

        // 通过反射取出导航内部的滚动视图，设置边缘渐隐
        try {
            // The name must match CommonNavigator's private field. If the lookup fails, the
            // exception is printed and the strip simply has no fading edge.
            Field declaredField = CommonNavigator.class.getDeclaredField("scrollView");
            declaredField.setAccessible(true);
            HorizontalScrollView cast = (HorizontalScrollView) declaredField.get(commonNavigator);
            if (cast == null) {
                return;
            }

            cast.setFadingEdgeLength(Util.Size.dp2px(40));
            cast.setHorizontalFadingEdgeEnabled(true);
            cast.invalidate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void onTabSelected(String tab, String label) {
        // Ignored for fast repeated taps and without a provider; offline, only a toast is shown.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (dataProvider == null) {
            return;
        }

        if (!Util.Network.isConnected()) {
            dataProvider.showToast(getString(R.string.http_error));
            return;
        }

        // For label-strip ranks, the labels are swapped for the new tab. A tab seen before
        // restores its stored position. A new tab looks up the provider's current label by name,
        // so a current label B at index 2 gives 2. The chosen position is then stored for the tab.
        if (rankType != 1) {
            List<NavTag> newLabels = dataProvider.getTabLabels(tab, rankName);
            Integer integer = tabPositions.get(tab);
            if (integer == null) {
                defaultLabelIndex = findLabelIndex(newLabels, dataProvider.getCurrentLabel());
            }
            labels.clear();
            labels.addAll(newLabels);
            tabViews.clear();
            navigatorAdapter.notifyDataSetChanged();
            magicIndicator.onPageSelected(integer != null ? integer : defaultLabelIndex);
            tabPositions.put(tab, integer != null ? integer : defaultLabelIndex);
            LinearLayout titleContainer = commonNavigator.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerDrawable(new HorizontalDrawable());

            selectedTabKey = tab;

            // The parent must be a BookRankListNewFragment for this cast. The change is passed on,
            // with true as the last argument, only when the tab differs from the provider's
            // current tab and this page is the parent's current rank.
            String currentTabName = ((BookRankListNewFragment) getParentFragment()).getCurrentRankName();
            String subCategory = labels.get(integer != null ? integer : defaultLabelIndex).name;


            if (!tab.equals(dataProvider.getCurrentTab(rankCategory)) && rankName.equals(currentTabName)) {
                dataProvider.selectTabLabel(tab, subCategory, true);
                trackLabelShow();
            }
        } else {
            // Type 1 ranks have no labels, so a tab change selects the fixed all-label text
            // instead.
            String currentTabName = ((BookRankListNewFragment) getParentFragment()).getCurrentRankName();
            //如果新的tab和上次显示的tab不一样，重新加载当前页面
            if (!tab.equals(dataProvider.getCurrentTab(rankCategory)) && rankName.equals(currentTabName)) {
                dataProvider.selectTabLabel(tab, "全部", true);
                trackLabelShow();
            }
        }
    }

    /**
     * Event for the label button click. When no label is selected, labelId is omitted and 0 is
     * used as the id.
     */
    public void trackLabelClick() {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("channelId", channelId + "");
        eventMap.put("rankId", rankId + "");
        if (selectedLabel != null) {
            eventMap.put("labelId", selectedLabel.tagId + "");
        }
        StatTracker.getInstance().track("44-2-2", "click", StatTracker.getInstance().buildParams(selectedLabel != null ? selectedLabel.tagId : 0, trace2, eventMap));
    }

    /**
     * Same payload as trackLabelClick under its own event id, sent after a label change is
     * requested.
     */
    public void trackLabelShow() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channelId", channelId + "");
        map.put("rankId", rankId + "");
        if (selectedLabel != null) {
            map.put("labelId", selectedLabel.tagId + "");
        }
        StatTracker.getInstance().track("44-2-3", "click", StatTracker.getInstance().buildParams(selectedLabel != null ? selectedLabel.tagId : 0, trace2, map));
    }

    /**
     * Only the page that the parent reports as current sends the event, so pages that are not on
     * screen send nothing.
     */
    public void trackTabClick(String action) {
        if (dataProvider == null || getParentFragment() == null) {
            return;
        }

        String currentTabName = ((BookRankListNewFragment) getParentFragment()).getCurrentRankName();
        if (!rankName.equals(currentTabName)) {
            return;
        }

        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("channelId", channelId + "");
        eventMap.put("rankId", rankId + "");
        if (selectedLabel != null) {
            eventMap.put("labelId", selectedLabel.tagId + "");
        }
        eventMap.put("type", rankType + "");
        eventMap.put("isSelected", "1");
        StatTracker.getInstance().track("44-2-1", action, StatTracker.getInstance().buildParams(rankId, trace, eventMap));
    }

    /**
     * show and click send the same event with trace3. click returns a new trace derived from
     * trace3, while show and any other action return trace3 itself; other actions send nothing.
     */
    public String trackClassifyEntry(String action) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("channelId", channelId + "");
        eventMap.put("rankId", rankId + "");
        if (selectedLabel != null) {
            eventMap.put("labelId", selectedLabel.tagId + "");
        }
        if ("show".equals(action)) {
            StatTracker.getInstance().track("44-2-5", action, StatTracker.getInstance().buildParams(0, trace3, eventMap));
        } else if ("click".equals(action)) {
            StatTracker.getInstance().track("44-2-5", action, StatTracker.getInstance().buildParams(0, trace3, eventMap));
            String trace4 = StatTracker.getInstance().buildTrace(trace3, "44-2-5", "0");
            return trace4;
        }
        return trace3;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the presenter's outstanding work once the fragment leaves its activity.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    public void resetPageState() {
        // Drops the cache and allows initContent to run again, so that the next initContent loads
        // from the network.
        requesting = false;
        if (books.size() > 0) {
            books.clear();
        }
    }

    @Override
    public void setPresenter(RankContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.book_rank_list_item_recyc);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.book_rank_list_refreshLayout);
        noNetView = rootView.findViewById(R.id.view_no_net_layout);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        screenButton = rootView.findViewById(R.id.screen_btn);
        tabControlView = rootView.findViewById(R.id.item_rank_classify_select);
        screenText = rootView.findViewById(R.id.screen_tv);
        screenLine = rootView.findViewById(R.id.screen_line);
    }

    public String getRankTypeText() {
        return rankType + "";
    }

    /**
     * Builds a chain of trace ids: trace2 extends the page trace with the rank id, and trace3
     * extends trace2 with the label's tagId, or a fixed id when no label is selected. Book and
     * classify events hang off trace3.
     */
    public void initTraceIds(String trace) {
        this.trace = trace;
        trace2 = StatTracker.getInstance().buildTrace(this.trace, "44-2-1", rankId + "");
        trace3 = StatTracker.getInstance().buildTrace(trace2, "44-2-2", selectedLabel != null ? selectedLabel.tagId + "" : "88888888");
    }

    @Override
    public void onFootMoreClick() {
        if (selectedLabelIndex == 0) {
            String trackId = trackClassifyEntry("click");
            BookClassifyActivity.start(getActivity(), channelId + "", trackId);
        } else {
            if (selectedLabel != null) {
                presenter.loadSecondPage(channelId, selectedLabel.tagId, labelType);
            }
        }
    }

    @Override
    public void onBookClick(RankPageData.BookItem bookItem) {
        int bookId = bookItem.bookId;
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("bookId", bookId + "");
        eventMap.put("channelId", channelId + "");
        eventMap.put("rankId", rankId + "");
        if (selectedLabel != null) {
            eventMap.put("labelId", selectedLabel.tagId + "");
        }
        eventMap.put("type", rankType + "");
        StatTracker.getInstance().track("44-2-4", "click", StatTracker.getInstance().buildParams(bookId, trace3, eventMap));

        String s = StatTracker.getInstance().buildTrace(trace3, "44-2-4", bookId + "");
        JsonParser.openUrl(getActivity(), bookItem.jumpUrl, s, "");
    }

    public void findVisibleItem() {
        if (layoutManager == null || dataProvider == null || getParentFragment() == null) {
            return;
        }

        // Only the parent's current rank page reports. Visible book rows contribute their badgeIds
        // as keys, and a visible footer sends the classify show event on every pass. Only keys
        // missing from the previous pass are reported, and then exposureMap is replaced with this
        // pass's set. A previous pass of 2 and 3 followed by 1 and 2 reports only 1, and a book
        // that leaves the screen and returns is reported again.
        String currentTabName = ((BookRankListNewFragment) getParentFragment()).getCurrentRankName();
        if (!rankName.equals(currentTabName)) {
            return;
        }

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //曝光埋点
        Map<String, BiInfo> exposure = new HashMap<>();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof RankListItemAdapter.SimpleBookViewHolder) {
                final RankListItemAdapter.SimpleBookViewHolder holder = (RankListItemAdapter.SimpleBookViewHolder) viewHolder;
                if (holder.badgeIds != null && holder.badgeIds.size() > 0) {
                    for (Integer bookId : holder.badgeIds) {
                        BiInfo biInfo = new BiInfo(bookId, "", "44-2-4", "show", "");
                        exposure.put(biInfo.key, biInfo);
                    }
                }
            } else if (viewHolder instanceof RankListItemAdapter.RankFootViewHolder) {
                //查看完整排行榜
                trackClassifyEntry("show");
            }
        }
        Set<Map.Entry<String, BiInfo>> set = exposure.entrySet();
        for (Map.Entry<String, BiInfo> entry : set) {
            if (exposureMap.containsKey(entry.getKey())) {
                continue;
            }
            BiInfo biInfo = entry.getValue();
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("bookId", biInfo.sid + "");
            eventMap.put("channelId", channelId + "");
            eventMap.put("rankId", rankId + "");
            if (selectedLabel != null) {
                eventMap.put("labelId", selectedLabel.tagId + "");
            }
            eventMap.put("type", rankType + "");
            StatTracker.getInstance().track(biInfo.eventId, biInfo.action, StatTracker.getInstance().buildParams(biInfo.sid, trace3, eventMap));
        }
        exposureMap.clear();
        exposureMap.putAll(exposure);
    }

    @Override
    public void onLabelSelected(int position) {
        navigatorAdapter.notifyDataSetChanged();
        if (dataProvider != null) {
            if (Util.Network.isConnected()) {
                resetTabBackgrounds();

                String tap = dataProvider.getCurrentTab(rankCategory);
                //如果标签不相同，重新加载当前页面，否则不加载
                String subCategory = labels.get(position).name;
                //不同标签
                if (!subCategory.equals(dataProvider.getCurrentLabel())) {
                    dataProvider.selectTabLabel(tap, subCategory, false);
                    trackLabelShow();
                    tabPositions.put(selectedTabKey, position);
                    magicIndicator.onPageSelected(position);
                }
                tabViews.get(position).
                        setBackground(ResourcesCompat.getDrawable(BookRankListItemPageFragment.this.getResources(), R.drawable.shape_theme_stroke_16dp, null));
            } else {
                dataProvider.showToast(getString(R.string.http_error));
            }
        }
    }
}
