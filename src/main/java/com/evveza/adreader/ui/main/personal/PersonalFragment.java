/*
 * Drives the personal-center tab. onViewCreated looks up and wires the views, then builds a
 * TtsBtnPresenterImpl that hands itself back through setPresenter, and asks it for user info and
 * TTS config. The presenter answers through showUserInfo, loadError and showTtsButton.
 * showUserInfo keeps the response in userData, and refreshAllViews rebinds the header, VIP block,
 * cash figures, banner, recommendation matrix, text-chain list and earn-money entry from it.
 * onResume and onHiddenChanged(false) re-read state that can change while the page is away: read
 * history, cache size, push switch, night-mode label, floating icon and floating ads. EventBus
 * delivery is tied to the view: it is registered in onCreateView and dropped in onDestroyView.
 */
package com.evveza.adreader.ui.main.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lrz.coroutine.Dispatcher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.activity.MatrixListActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.bean.cash.CashAccountBean;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.dialogFragment.ConfirmDialogFragment;
import com.evveza.adreader.ui.earnings.EarningsActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.personal.view.PersonListCellView;
import com.evveza.adreader.ui.main.personal.view.PersonListLineView;
import com.evveza.adreader.ui.main.personal.view.PersonalHistoryViewHolder;
import com.evveza.adreader.ui.main.personal.view.PersonalMatrixCellView;
import com.evveza.adreader.ui.message.MessageListActivity;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.setting.PersonalSettingActivity;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.adreader.ui.user.login.wechat.WechatLoginActivity;
import com.evveza.adreader.ui.user.user.UserReadPrefActivity;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ScrollRecyclerView;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.view.dlg.AdolescentDialog;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.io.FILE;
import com.evveza.common.toast.YYToast;
import com.evveza.common.ui.manager.DialogJob;
import com.evveza.common.ui.manager.DialogManagerCompat;
import com.evveza.common.ui.recycle.YLRecycleAdapter;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ad.reward.RewardVideoCallback;
import app.ad.reward.RewardVideoChecker;
import ad.view.core.AdController;
import app.ad.handler.PersonalFloatingAdHandle;
import app.ad.handler.TabAdHandle;
import app.core.config.AppState;
import app.config.prefs.ReadSettingConf;
import app.config.prefs.UserCoinStore;
import app.config.prefs.VipConf;
import app.store.kv.CacheStore;
import app.reader.main.module.floating.config.PersonalConf;
import tts.btn.TtsBtnContract;
import tts.btn.TtsBtnPresenterImpl;
import tts.btn.model.PersonalInfoResponse;
import tts.btn.model.PersonalInfoResponse.RetentionConfig.BannerConfig.BannerItem;
import tts.btn.model.PersonalInfoResponse.RetentionConfig.MatrixConfig.MatrixItem;
import tts.btn.model.PersonalInfoResponse.RetentionConfig.TextChainConfig.TextChainItem;
import app.exchange.ReadConfigManager;
import app.reader.main.push.PushManager;
import app.reader.main.push.PushNotifier;
import app.benefit.cash.ApiRequestHost;
import app.reader.main.service.event.WebViewEvent;
import app.reader.main.service.report.AdRewardReporter;
import app.reader.core.data.manager.BookShelfManager;
import app.reader.core.stat.trace.StatTracker;
import app.reader.core.data.stat.UserSession;
import app.download.CacheCleaner;
import app.download.JsonParser;
import app.download.PersonalConstants;
import app.reader.main.util.TaskProgressHelper;
import app.base.core.download.config.AdConfigManager;
import app.reader.common.util.config.AppConfigHolder;
import app.reader.core.util.image.ImageLoader;
import app.core.util.helper.ToastHelper;
import app.reader.main.widget.account.CancelAccountHelper;
import app.reader.main.widget.dialog.notice.PushCloseDialog;
import app.reader.state.AdPlayState;
import tc.tn.t0.tc.tl_2;
import tc.tn.t0.td.t8_2;

/**
 * 个人中心Fragment
 * 负责展示用户信息、阅读历史、推荐位等
 */
public class PersonalFragment extends YYBasePageFragment implements TtsBtnContract.TtsBtnView, ApiRequestHost {
    // 顶部会员标签
    private AppCompatImageView vipLabelImage;
    // 未登录引导文字
    private TextView loginTipText;
    /**
     * Shown by bindUserInfo for both login states; the guest name is built as the tourist string
     * plus the user id.
     */
    private TextView loginHintText;
    // 阅读时长相关视图
    private Group readTimeGroup;
    /**
     * Filled by bindUserInfo through highlightNumbers, so the first and last numbers in the daily
     * message appear bold and padded with spaces.
     */
    private TextView readTimeText;
    private TextView readAllTimeText;
    /**
     * Hidden together with readAllTimeText when the total message is empty, so no stray separator
     * is left beside the daily text.
     */
    private View dividerLine;
    // 会员信息区域
    private Group vipGroup;
    private TextView vipTipText;
    /**
     * Holds "<date part> 到期" for a renewing VIP and an empty string otherwise; both updateVipView
     * and showTtsButton write it.
     */
    private AppCompatTextView vipDetailText;
    private TextView vipOptText;
    /**
     * Its selected state mirrors whether push is on; onPushSwitchClick reads it to decide between
     * the close dialog and turning push on.
     */
    private AppCompatImageView pushSwitchIcon;
    private Group accountGroup;
    /**
     * Height and scale type are rewritten by updateVipView depending on whether the VIP block is
     * shown; applyHeaderScrollAlpha moves the separate image_head_back view.
     */
    private ImageView headBgImage;
    // 福利/赚钱入口
    private RelativeLayout welfarePlate;
    private AppCompatTextView welfareButton;
    private AppCompatTextView welfareContentText;
    // 性别相关
    private TextView genderText;
    private AppCompatImageView userAvatarImage;
    private TextView userNameText;
    private ConstraintLayout rootLayout;
    private View accountBgView;
    // 阅读历史相关
    private ScrollRecyclerView historyRecycler;
    private YLRecycleAdapter<BookReadHistoryItem> historyAdapter;
    /**
     * The adapter is given this list once in onViewCreated; onHistoryLoaded clears and refills
     * this same list and then notifies the adapter.
     */
    private final ArrayList<BookReadHistoryItem> historyItems = new ArrayList<>();
    private View historyContainer;
    private PersonalBannerAdapter bannerAdapter;
    /**
     * Used only to post initScrollThreshold so the threshold is computed after the view has been
     * laid out.
     */
    public ImageView avatarBackImage;
    /**
     * Stays 0 until initScrollThreshold runs, then holds 60dp in pixels; applyHeaderScrollAlpha
     * divides by it.
     */
    public int scrollThreshold = 0;

    @Override
    public int getResId() {
        // Layout resource the base page inflates for this fragment.
        return R.layout.module_fragment_main_personal2;
    }

    /**
     * Nothing is deferred here; loading starts in onViewCreated and is refreshed in onResume and
     * onHiddenChanged.
     */
    @Override
    public void onLazyLoad() {

    }

    /**
     * Shows either the formatted cache size or "已清理"; getCacheSizeString reads this text back for
     * callers outside the fragment.
     */
    private AppCompatTextView cacheSizeText;
    private AppCompatTextView clearCacheText;
    private TextView pushTipText;
    private TextView goldText;
    private TextView yuanText;
    private TextView yyGoldText;
    private TextView tipText;
    private TextView cashText;
    /**
     * Pull-to-refresh wrapper; its spinner is ended by refreshAllViews on success or by
     * showLoadConfigError with a failure flag.
     */
    private SmartRefreshLayout refreshLayout = null;
    /**
     * Set through setPresenter while TtsBtnPresenterImpl is constructed in onViewCreated, and
     * cancelled and cleared in onDetach.
     */
    private TtsBtnContract.TtsBtnPresenter presenter;
    /** 个人页悬浮广告容器 */
    public FrameLayout bookFloatingGroup;
    /**
     * Created lazily by showRewardVideoAd for site 62 and reused afterwards; onResume calls resume
     * on it when it exists.
     */
    public PersonalFloatingAdHandle popupAd;
    /**
     * Created once by refreshFloatingAd with tab position 5; later refreshes only rebind the
     * activity.
     */
    public TabAdHandle floatingAd = null;
    public FrameLayout adFloatingGroup;// 视频广告视图
    /**
     * Timestamp of the last accepted reward-video request; showRewardVideoAd ignores taps within
     * 3000 ms of it.
     */
    public long lastAdRequestTime = 0L; // 最后一次广告请求时间
    /**
     * Static, so it outlives the fragment; storeSharedConfig overwrites it with the
     * abandon-cancel-account URL on each bind.
     */
    public static String sharedConfigValue = "";
    private YYImageView floatingIcon;
    private ViewGroup floatingIconGroup, recContainer, recGridLayout;
    private TextView recTitleText;
    private ViewGroup recOtherContainer, bannerContainer, recOtherLayout;
    private BannerPager bannerPager;
    private BannerIndicator bannerIndicator;
    private TextView nightModeText;
    /**
     * Set by the close button and not reset anywhere in this class; showFloatingIconIfReady reads
     * it together with saasAdMode.
     */
    private boolean floatingIconClosed;
    /**
     * Ensures the icon image is requested once; refreshFloatingAd also waits for it when a float
     * icon is configured.
     */
    private boolean floatingIconLoaded;
    /**
     * Set before opening the withdraw or VIP web page, and consumed by the next visible onResume,
     * which reloads user info once.
     */
    private boolean needRefreshOnResume;
    /**
     * Filled in onViewCreated with exactly eight cells in ad0..ad7 order; bindRecommendSection
     * indexes it by item position up to 8.
     */
    private List<PersonalMatrixCellView> matrixCells = new ArrayList<>();
    private View recMoreView;
    public boolean saasAdMode = false;  // 悬浮图标未配置跳转链接时，点击改为展示激励视频广告
    /**
     * Latest presenter response; null until the first showUserInfo, and most click handlers return
     * early while it is null.
     */
    private PersonalInfoResponse userData;

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration spans the view's life because both subscribers touch views; a recreated
        // view registers again after onDestroyView unregistered it.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events reaching a fragment whose views are gone while it is
        // still attached.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        // Cancels outstanding presenter work and drops the reference; CancelAccountHelper,
        // registered in onViewCreated, is released below.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }

        CancelAccountHelper.getInstance().unregister(this);
        super.onDetach();
    }

    /**
     * 显示隐藏状态变化回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Tab switches use show/hide and do not call onResume, so becoming visible repeats the
        // refresh here, including a full user-info and TTS-config reload.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            JsonParser.onPageResume();

            updateNightModeText(isNightMode());
            // 重新加载用户数据和配置
            presenter.loadUserInfo();
            presenter.loadTtsConfig();

            setStatusBarMode();
            refreshTaskProgress();

            // Passes false, unlike onResume: with saasAdMode on, an icon the user closed comes
            // back on a tab switch. For example, closed=true, saasAdMode=true, isResume=false
            // makes both return conditions false, so it is shown again.
            showFloatingIconIfReady(false);

            refreshCacheSize();

            /*
             * 后台挂起期间用户可能更改了系统级的通知开关，这里同步开关状态
             * */
            syncPushState();

            refreshFloatingAd();
        }
    }

    /**
     * Delivered on a background thread, so the night-mode refresh is posted to the UI thread;
     * toggleNightMode posts this same event, so this fragment receives its own toggles.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onJSMessageEvent(JSMessageEvent JSMessageEvent) {
        try {
            if (JSMessageEvent.getEvent() == com.evveza.adreader.service.event.JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE) {
                YYHandler.getInstance().runOnUi(() -> onNightModeChanged());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class so binding can call the fragment's isResumed; each bindBanner call creates a
     * fresh instance.
     */
    public class PersonalBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {
        public List<BannerItem> bannerItems = new ArrayList<>();
        public Activity hostActivity;

        public PersonalBannerAdapter(Activity activity) {
            hostActivity = activity;
        }

        /**
         * Clears before checking input, so a null or empty list leaves the adapter with zero items
         * rather than stale ones.
         */
        public void setAdapterData(List<BannerItem> list) {
            bannerItems.clear();
            if (list == null || list.isEmpty()) {
                return;
            }
            bannerItems.addAll(list);
        }

        @Override
        public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(hostActivity).inflate(R.layout.module_fragment_personal_banner_item, parent, false);
            BannerPager.BannerViewHolder holder = new BannerPager.BannerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(BannerPager.BannerViewHolder vh, int position) {
            BannerItem bannerItem = bannerItems.get(position);
            vh.setData(bannerItem);
            ImageView imgView = (ImageView) vh.getView(R.id.personal_banner_item_img);
            ImageLoader.load(imgView, bannerItem.imageUrl, 5);
            // Exposure is tracked here only when position 0 is bound while the fragment is
            // resumed; other pages are counted by the scroll-idle listener set in onViewCreated.
            if (position == 0) {
                if (isResumed()) {
                    StatTracker.getInstance().track("2-1-11", "show", StatTracker.getInstance().buildParams(bannerItem.itemId, "", ""));
                }
            }
            // The click handler captures this item, so each rebound holder reports and opens the
            // item it currently shows.
            imgView.setOnClickListener(e -> onBannerItemClick(bannerItem, e));
        }

        private void onBannerItemClick(BannerItem item, View view) {
            StatTracker.getInstance().track("2-1-11", "click", StatTracker.getInstance().buildParams(item.itemId, "", ""));
            // The trace carries the item id so the opened page can be tied back to this banner
            // slot.
            String trace = StatTracker.getInstance().buildTrace("", "2-1-11", String.valueOf(item.itemId));
            JsonParser.jumpTo(hostActivity, item.jumpUrl, item.displayName, trace);
        }

        @Override
        public int getItemCount() {
            return bannerItems.size();
        }
    }

    /**
     * Delivered on the main thread; the null check covers events arriving after onDetach cleared
     * the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshPersonalEvent event) {
        if (presenter != null) {
            presenter.loadUserInfo();
        }
    }

    /**
     * 页面恢复时刷新用户数据和状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Back from the site-62 ad opened at once: its pending reward is paid here.
        if (popupAd != null) {
            popupAd.resume();
        }
        // Cash figures are refreshed after loading the cash account, but refreshCashDisplay takes
        // them from UserCoinStore rather than from the loaded bean.
        if (UserSession.isLogin()) {
            loadCashAccount(true).subscribe(userData -> refreshCashDisplay(userData)).execute();
        } else {
            // Logged-out users see placeholders, and the unit label is hidden.
            goldText.setText("--");
            yyGoldText.setText("--");
            yuanText.setVisibility(View.GONE);
        }

        refreshNightModeState();

        /*
         * 处理从推送设置页回来后该开关图标的状态，处理的场景也涵盖了在该个人界面时，用户从系统级设置页面回来的
         * */
        syncPushState();

        /*
         * 处理浮层的显示
         * */
        showFloatingIconIfReady(true);

        // Runs even while the tab is hidden, so the history strip is current when the tab is shown
        // again.
        loadReadHistory();

        // The remaining refreshes only matter when the tab is visible; hidden tabs catch up in
        // onHiddenChanged.
        if (!isHidden()) {
            JsonParser.onPageResume();

            setStatusBarMode();
            refreshTaskProgress();

            refreshCacheSize();

            // Resetting the flag before loading means a second resume does not reload again.
            if (needRefreshOnResume) {
                needRefreshOnResume = false;
                presenter.loadUserInfo();
            }

            refreshFloatingAd();
        }

        // The settings red dot shows when the server setting version is non-empty and differs from
        // the version the user has seen, or when the app mode equals SPECIAL_MODE; && binds before
        // ||, so the mode check stands alone. For example, with versions "3" and "3" and a normal
        // mode, the dot is hidden.
        PersonListCellView setting = mRootView.findViewById(R.id.person_cell_setting);
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().getSettingVersion())
                && !AdConfigManager.getInstance().getSettingVersion().equals(UserSession.getSeenSettingVersion())
                || PersonalConstants.SPECIAL_MODE.equals(UserSession.getAppMode())) {
            setting.setSpotVisibility(View.VISIBLE);
        } else {
            setting.setSpotVisibility(View.GONE);
        }
        // Any stored value other than "girl", including null, shows 男.
        if ("girl".equals(UserSession.getSex())) {
            genderText.setText("女");
        } else {
            genderText.setText("男");
        }
        // 赚钱入口显示时打点
        if (welfarePlate != null && welfarePlate.getVisibility() == View.VISIBLE) {
            StatTracker.getInstance().track("2-12-1", "show", new HashMap<>());
        }
    }

    /**
     * 根据配置及关闭状态决定是否展示浮层图标
     */
    private void showFloatingIconIfReady(boolean isResume) {
        // Does nothing while hidden, when no float icon is configured, or once the activity is
        // gone.
        if (isHidden()) {
            return;
        }
        if (AppConfigHolder.getInstance().personalPage == null || AppConfigHolder.getInstance().personalPage.floatIcon == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // 用户已关闭过浮层时，非广告模式或页面恢复时不再展示
        if ((floatingIconClosed && !saasAdMode) || (floatingIconClosed && isResume)) {
            return;
        }

        // Posted through the activity so showFloatingIcon touches views on the UI thread.
        getActivity().runOnUiThread(() -> {
            PersonalFragment.this.showFloatingIcon();
        });
    }

    private void refreshTaskProgress() {
        if (getActivity() == null) {
            return;
        }
        // Passes the activity and the 50L argument as given; nothing is done while detached.
        TaskProgressHelper.getInstance().refresh(getActivity(), 50L);
    }

    /**
     * 为布局内View绑定点击事件
     */
    private void bindClickListeners() {
        userNameText.setOnClickListener(this::onUserNameClick);
        userAvatarImage.setOnClickListener(this::onAvatarClick);
        loginTipText.setOnClickListener(this::onLoginTipClick);
        clearCacheText.setOnClickListener(this::onClearCacheClick);
        cashText.setOnClickListener(this::onWithdrawClick);
    }

    private void onUserNameClick(View view) {
        openLoginPage();
    }

    private void onAvatarClick(View view) {
        openLoginPage();
    }

    private void onLoginTipClick(View view) {
        openNoticePage();
    }

    private void openLoginPage() {
        // Needs a user record; users with loginType 1 get no action, which is the same type
        // bindUserInfo treats as logged in.
        if (userData == null || userData.user == null || userData.user.user == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (userData.user.user.loginType == 1) {
            return;
        }
        // Posts an event for another subscriber to handle the login flow, tagged with trace
        // "2-1-19".
        EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));
    }

    /**
     * 点击金币
     */
    private void onGoldClick(View view) {
        // Logged-out users go to login with source "2-1-29"; logged-in users open the earnings
        // coin tab. The click is tracked either way.
        if (!UserSession.isLogin()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
        } else {
            EarningsActivity.start(getActivity(), EarningsActivity.TAB_COIN, EarningsActivity.FROM_PERSONAL);
        }
        StatTracker.getInstance().track("2-3-11", "click", StatTracker.getInstance().buildParams(0, "", new HashMap<>()));
    }

    private void onGoldUnitClick(View view) {
        if (!UserSession.isLogin()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
        } else {
            EarningsActivity.start(getActivity(), EarningsActivity.TAB_COIN, EarningsActivity.FROM_PERSONAL);
        }
        StatTracker.getInstance().track("2-3-11", "click", StatTracker.getInstance().buildParams(0, "", new HashMap<>()));
    }

    /**
     * Same as the coin handlers but opens the cash tab and tracks "2-3-12".
     */
    private void onYyGoldClick(View view) {
        if (!UserSession.isLogin()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
        } else {
            EarningsActivity.start(getActivity(), EarningsActivity.TAB_CASH, EarningsActivity.FROM_PERSONAL);
        }
        StatTracker.getInstance().track("2-3-12", "click", StatTracker.getInstance().buildParams(0, "", new HashMap<>()));

    }

    /**
     * 点击提现按钮
     */
    private void onWithdrawClick(View view) {
        // Logged-out users are sent to login and nothing is tracked.
        if (!UserSession.isLogin()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
            return;
        }

        // Flagged so returning from the withdraw page reloads the balances shown in user info.
        needRefreshOnResume = true;
        StatTracker.getInstance().track("2-3-10", "click", new HashMap<String, String>());
        JsonParser.openWebPage(getActivity(), "https://h5.books.example/newWithdrawal", "提现", "", "1-20-1");
    }


    /**
     * Runs after layout through the post in findViews.
     */
    private void initScrollThreshold() {
        scrollThreshold = Util.Size.dp2px(60.0F);
    }

    private void onYyGoldUnitClick(View view) {
        if (!UserSession.isLogin()) {
            WechatLoginActivity.start(view.getContext(), "2-1-29", 0);
        } else {
            EarningsActivity.start(getActivity(), EarningsActivity.TAB_CASH, EarningsActivity.FROM_PERSONAL);
        }
        StatTracker.getInstance().track("2-3-12", "click", StatTracker.getInstance().buildParams(0, "", new HashMap<>()));

    }

    /**
     * 处理滚动监听，根据滚动位置修改头部透明度和背景位置
     */
    private void applyHeaderScrollAlpha(View headerView, ImageView headBg, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The header starts fading in at half the threshold and is fully opaque at 1.5 thresholds.
        // With a threshold of 180 px: scrollY 90 gives alpha 0, 180 gives 0.5, and 270 or more
        // gives 1.
        float pos = ((scrollY - scrollThreshold / 2) * 1.0F);
        float alpha = pos / scrollThreshold;
        if (alpha > 1) {
            alpha = 1;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        headerView.setAlpha(alpha);
        // Moving the background up by the scroll distance keeps it in step with the scrolled
        // content.
        headBg.setTranslationY(-scrollY);
    }

    /**
     * 刷新缓存大小显示
     */
    private void refreshCacheSize() {
        // Measuring the cache reads storage, so it runs on a background executor at HIGH priority
        // and posts the result to the UI thread.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        final long cacheSize = CacheCleaner.getCacheSize(EvveZaApplication.getContext());
                        YYHandler.getInstance().runOnUi(() -> applyCacheSize(cacheSize));
                    }

                    /**
                     * 应用缓存大小到UI
                     */
                    private void applyCacheSize(long cacheSize) {
                        // A size of zero or less is shown as already cleared, and the clear button
                        // is disabled so it cannot run on an empty cache.
                        if (cacheSize <= 0) {
                            cacheSizeText.setText("已清理");
                            clearCacheText.setEnabled(false);
                        } else {
                            cacheSizeText.setText(FILE.FormatFileSize(cacheSize));
                            clearCacheText.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * 清理缓存后更新UI
     */
    public void markCacheCleared() {
        if (cacheSizeText != null) {
            cacheSizeText.setText("已清理");
            clearCacheText.setEnabled(false);
        }
    }

    /**
     * 显示清理数据弹窗
     */
    private void showClearDataDialog() {
        // Looks up the dialog by tag first, so repeated taps while it is open do not stack a
        // second copy.
        final String tag = "tag_clear_data";
        ConfirmDialogFragment fragment = (ConfirmDialogFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = ConfirmDialogFragment.newInstance(tag,
                    "", "", true);
            fragment.show(getChildFragmentManager(), tag);
        }
    }

    /**
     * 点击清理缓存按钮
     */
    private void onClearCacheClick(View view) {
        showClearDataDialog();
        StatTracker.getInstance().track("2-9-1", "click", new HashMap<String, String>());
    }

    /**
     * Reloads the page and also asks UserApi to refresh VIP info with the application context.
     */
    public void onUserVipInfoChanged() {
        presenter.loadUserInfo();
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
    }

    /**
     * Always reloads user info; the "personal" action also posts a webview reload event.
     */
    public void onPersonalAction(String action) {
        presenter.loadUserInfo();
        if ("personal".equals(action)) {
            EventBus.getDefault().post(new WebViewEvent("event_reload_webview"));
        }
    }

    public void reloadPresenter() {
        presenter.loadUserInfo();
    }

    /**
     * 触发登录
     */
    private void openNoticePage() {
        // Requires a non-empty login URL in the loaded user data, but the URL is only a gate: the
        // same login event as openLoginPage is posted.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (userData != null && userData.urls != null) {
            String loginUrl = userData.urls.loginUrl;
            if (TextUtils.isEmpty(loginUrl)) {
                return;
            }

            StatTracker.getInstance().track("2-1-19", "click", new HashMap<>());
            EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));
        }
    }

    /**
     * Offers the adolescent dialog at most times per day, counted only when the dialog reports
     * success.
     */
    public void checkTeenageDialog() {

        if (getActivity() == null) {
            return;
        }
        AppBasicInfo appBaseInfo = AdConfigManager.getInstance().getAppBasicInfo();
        if (appBaseInfo == null) {
            return;
        }

        if (appBaseInfo.teenCfg == null) {
            return;
        }
        int times = appBaseInfo.teenCfg.times;
        int teenagerTimes = UserSession.getTeenDialogTimes();
        String teenagerDate = UserSession.getTeenDialogDate();
        String currentDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        // For example, times=2 with today's stored date and a count of 2 returns; a count of 1, or
        // any other stored date, lets it through. A negative times never blocks.
        if (currentDate.equals(teenagerDate) && teenagerTimes >= times && times >= 0) {
            return;
        }
        // Run mode 4 never gets the dialog.
        if (AppState.DeviceInfo.getRunMode() != 4) {
            DialogJob dialogJob = DialogJob.Create(AdolescentDialog.class);
            // The counter is read again inside the callback because the day may have rolled over
            // since the check; a new day restarts the count at 1.
            dialogJob.setOnSuccessListener(dialog -> {
                int teenagerTimes1 = UserSession.getTeenDialogTimes();
                String teenagerDate1 = UserSession.getTeenDialogDate();
                String currentDate1 = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
                if (currentDate1.equals(teenagerDate1)) {
                    UserSession.setTeenDialogTimes(teenagerTimes1 + 1);
                } else {
                    UserSession.setTeenDialogDate(currentDate1);
                    UserSession.setTeenDialogTimes(1);
                }
            });
            // Queued through the activity's dialog manager rather than shown directly, so it waits
            // its turn with other dialogs.
            DialogManagerCompat.getDialogManagerCompat(getActivity()).offer(dialogJob);
        }
    }

    private void onRecommendMoreClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // Needs the matrix config because the list page is opened with its display name and id.
        if (userData == null || userData.retention == null || userData.retention.matrix == null) {
            return;
        }
        StatTracker.getInstance().track("2-1-18", "click", new HashMap<>());
        MatrixListActivity.startMatrixListActivity(getContext(), userData.retention.matrix.displayName, userData.retention.matrix.matrixId);
    }

    private void onRecommendItemClick(MatrixItem itemData) {

        // Tracks with the item id and opens the item's jumpUrl with its display name as title.
        StatTracker.getInstance().track("2-1-12", "click", StatTracker.getInstance().buildParams(itemData.itemId, "", ""));
        TextUtils.isEmpty(itemData.action);
        JsonParser.jumpToPage(getActivity(), itemData.jumpUrl, itemData.displayName, "", "");
    }

    private void onUserNameTextClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (userData == null || userData.urls == null) {
            return;
        }

        // Same gate and event as openNoticePage; the URL must be present, but the post itself
        // carries only the trace.
        String loginUrl = userData.urls.loginUrl;

        if (TextUtils.isEmpty(loginUrl)) {
            return;
        }

        StatTracker.getInstance().track("2-1-19", "click", new HashMap<>());
        EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));
    }

    private void onPersonListItemClick(TextChainItem itemData, PersonListCellView cellView) {

        // Saving the hash marks this entry as seen, so bindPersonList hides its red dot on later
        // binds; the dot is hidden right away below.
        if (itemData.hash != null) {
            UserSession.saveItemHash(itemData.itemId, itemData.hash);
        }
        cellView.setSpotVisibility(View.GONE);

        StatTracker.getInstance().track("2-1-13", "click", StatTracker.getInstance().buildParams(itemData.itemId, "", ""));
        TextUtils.isEmpty(itemData.action);
        JsonParser.jumpToPage(getActivity(), itemData.jumpUrl, itemData.displayName, "", "");
    }

    private void loadReadHistory() {
        // The query for the 100 most recent entries is handed to execute with Dispatcher.IO, and
        // its result to onHistoryLoaded with Dispatcher.MAIN.
        t8_2.t9(new tl_2<List<BookReadHistoryItem>>() {
            @Override
            public List<BookReadHistoryItem> submit() {
                return AppDatabase.getInstance().bookReadHistoryDao().queryLatest(100);
            }

        })
                .subscribe(Dispatcher.MAIN, (data) -> onHistoryLoaded(data))
                .execute(Dispatcher.IO);

    }

    private void onHistoryLoaded(List<BookReadHistoryItem> data) {
        // Uses -1 for an empty list so the first entry before and after the reload can be
        // compared.
        int lastFirstId = !historyItems.isEmpty() ? historyItems.get(0).bookId : -1;

        historyItems.clear();
        historyItems.addAll(data);
        historyAdapter.notifyDataSetChange();

        int newFirstId = !data.isEmpty() ? data.get(0).bookId : -1;
        // Scrolls back to the start only when the newest book changed. For example, a head of 12
        // becoming 34 scrolls, while the same head keeps the user's position. The post lets the
        // adapter apply the new data first.
        if (lastFirstId != newFirstId) {
            if (historyRecycler != null) {
                historyRecycler.post(() -> scrollHistoryToStart());
            }
        }

        // The strip's exposure is tracked only on the GONE to VISIBLE transition, not on every
        // reload.
        if (historyItems.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            if (historyContainer.getVisibility() == View.GONE) {
                historyContainer.setVisibility(View.VISIBLE);
                StatTracker.getInstance().track("2-1-26", "show", new HashMap<>());
            }
        }
    }

    private void openVipPurchase() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Requires a non-empty VIP URL; otherwise the tap does nothing.
        if (userData == null || userData.urls == null || TextUtils.isEmpty(userData.urls.vipUrl)) {
            return;
        }

        // readVipStatus 2 selects the renew title and trace "2-1-6"; any other status uses "开通会员"
        // and "2-1-3".
        boolean isVip = (userData.ads != null && userData.ads.readVipStatus == 2);
        final String trace = isVip ? "2-1-6" : "2-1-3";
        StatTracker.getInstance().track(trace, "click", new HashMap<>());
        // Flagged so the page reloads user info when the user comes back from the purchase page.
        needRefreshOnResume = true;
        String title = isVip ? "会员续费" : "开通会员";
        JsonParser.openWebPage(getActivity(), userData.urls.vipUrl, title, "", trace);
    }

    private void onLikeClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (userData == null || userData.urls == null) {
            return;
        }
        // sexUrl only gates the tap; the preference screen is started with the stored sex, not
        // with the URL.
        if (TextUtils.isEmpty(userData.urls.sexUrl)) {
            return;
        }

        StatTracker.getInstance().track("2-1-15", "click", new HashMap<String, String>());

        String gender = UserSession.getSex();
        UserReadPrefActivity.start(getActivity(), gender);
    }

    private void onAccountClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (userData == null || userData.urls == null) {
            return;
        }

        StatTracker.getInstance().track("2-1-17", "click", new HashMap<String, String>());
        // Both account URLs come from the latest user data and may be empty; only urls itself must
        // be present.
        AccountManagerActivity.start(getActivity(), userData.urls.accountUrl, userData.urls.bindPhoneUrl);

    }

    private void showFloatingIcon() {
        // Callers have already checked that personalPage and floatIcon exist. showType 1 adds an
        // extra show event at position "5".
        if (AppConfigHolder.getInstance().personalPage.floatIcon.showType == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("pos", "5");
            StatTracker.getInstance().track("30-12-2", "show", StatTracker.getInstance().buildParams(0, "", params));
        }
        // Reports a show on every call, but the image is requested only once per fragment.
        floatingIcon.reportShow();
        floatingIconGroup.setVisibility(View.VISIBLE);
        if (!floatingIconLoaded) {
            ImageLoader.load(getActivity(), AppConfigHolder.getInstance().personalPage.floatIcon.imageUrl, floatingIcon);
            floatingIconLoaded = true;
        }
    }

    private void onFloatingIconClick(View view) {
        if (getActivity() == null) {
            return;
        }
        if (AppConfigHolder.getInstance().personalPage == null || AppConfigHolder.getInstance().personalPage.floatIcon == null) {
            return;
        }
        // reportClick's result is passed as the action trace of the jump. In saasAdMode the tap
        // plays a reward video instead, and showType 1 icons do not jump.
        String actionJson = floatingIcon.reportClick();
        if (saasAdMode) {
            showRewardVideoAd();
        } else {
            PersonalConf.TypeConf icon = AppConfigHolder.getInstance().personalPage.floatIcon;
            if (icon.showType != 1) {
                JsonParser.jumpTo(getActivity(), icon.jumpUrl, "", actionJson);
            }
        }
    }

    private void onFloatingCloseClick(YYImageView imageView, View view) {
        // Remembered for showFloatingIconIfReady; see its rule for when the icon can return.
        floatingIconClosed = true;
        imageView.reportClick();

        floatingIconGroup.setVisibility(View.GONE);
    }

    private void setStatusBarMode() {
        if (getActivity() == null) {
            return;
        }
        // Only a visible tab sets the light status bar, so a hidden fragment does not override the
        // shown tab's status bar.
        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
    }

    /**
     * 展示激励视频广告，3秒内不重复请求
     */
    private void showRewardVideoAd() {
        Activity currentActivity = getActivity();
        long currentTimeMillis = System.currentTimeMillis();
        // A request is accepted only with an activity, when no ad is playing, when 3000 ms have
        // passed, and when the run mode is not 4. For example, a last request at 10000 and a tap
        // at 12000 gives 2000 < 3000, so the tap is ignored.
        if (currentActivity != null && !AdPlayState.getInstance().isPlaying()
                && currentTimeMillis - lastAdRequestTime >= 3000L && AppState.DeviceInfo.getRunMode() != 4) {
            // The time is stored before the handle is prepared, so a request that later fails
            // still throttles the next tap.
            lastAdRequestTime = currentTimeMillis;
            // The handle and its listener are built once; later taps reuse them with the newest
            // activity.
            if (popupAd == null) {
                popupAd = new PersonalFloatingAdHandle(62, 0, 0);
                popupAd.setHandleListener(new RewardVideoCallback() {
                    @Override
                    public void onAdClose() {
                        // Closing the ad is tracked and empties and hides the reward container.
                        StatTracker.getInstance().track("2-10-1", "click", new HashMap<>());
                        adFloatingGroup.removeAllViews();
                        adFloatingGroup.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // The toast is posted through runOnUiThread so it runs on the main thread
                        // whichever thread reports the error.
                        currentActivity.runOnUiThread(() -> YYToast.showToast(currentActivity, "请稍后重试。", 0, false));
                    }

                    @Override
                    public ViewGroup getAdContainer() {
                        return adFloatingGroup;
                    }

                    @Override
                    public void onAdComplete() {
                        // Makes the container visible and empties it once the ad completes.
                        adFloatingGroup.setVisibility(View.VISIBLE);
                        adFloatingGroup.removeAllViews();
                    }

                    @Override
                    public void onAdExposed() {

                    }

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onAdReady(AdController response) {

                    }

                    @Override
                    public void onVideoEnd() {

                    }
                });
            }
            // The open-immediately flag is set before the activity is attached, on the first
            // request and on every reuse.
            popupAd.setOpenImmediately(true);
            popupAd.setActivity(currentActivity);
        }
    }

    /**
     * 加载并展示个人页悬浮广告，含关闭回调与广告容器初始化
     */
    private void refreshFloatingAd() {
        // While a float icon is configured but its image has not been loaded, the tab ad waits.
        // Without a float icon config, the tab ad proceeds at once.
        if (AppConfigHolder.getInstance().personalPage != null && AppConfigHolder.getInstance().personalPage.floatIcon != null
                && !floatingIconLoaded) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The handle and its listener are created once per fragment. Later calls look up the
        // container again, toggle it and rebind the activity.
        bookFloatingGroup = mRootView.findViewById(R.id.book_personal_floating_icon_group);
        if (floatingAd == null) {
            floatingAd = new TabAdHandle(5);
            floatingAd.setHandleListener(new RewardVideoChecker() {
                @Override
                public boolean isRewardVerified() {
                    // A reward only counts while this tab is shown, visible and not paused.
                    return !isHidden() && isVisible() && !isPause;
                }

                /**
                 * 广告关闭后对悬浮容器进行清理，避免残留视图
                 */
                @Override
                public void onAdClose() {
                    bookFloatingGroup.removeAllViews();
                }

                @Override
                public ViewGroup getAdContainer() {
                    return bookFloatingGroup;
                }

                @Override
                public void onAdComplete() {
                    // The tab ad gives way when the floating icon or reward container is visible
                    // or ad-free mode is on.
                    if (floatingIconGroup.getVisibility() == View.VISIBLE
                            || adFloatingGroup.getVisibility() == View.VISIBLE || UserSession.isAdFreeMode()) {
                        bookFloatingGroup.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdExposed() {

                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }

                @Override
                public void onReward() {

                }

                @Override
                public void onAdReady(AdController response) {

                }

                @Override
                public void onVideoEnd() {

                }
            });
        }
        // The tab ad is shown and bound to the activity only when neither other floating view is
        // visible and ad-free mode is off; otherwise its container is hidden.
        if (floatingIconGroup.getVisibility() != View.VISIBLE && adFloatingGroup.getVisibility() != View.VISIBLE
                && !UserSession.isAdFreeMode()) {
            bookFloatingGroup.setVisibility(View.VISIBLE);
            floatingAd.setActivity(activity);
            return;
        }
        bookFloatingGroup.setVisibility(View.GONE);
    }

    private void onHistoryItemClick(View clickTarget, int clickPosition, BookReadHistoryItem model) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", "" + model.getBookId());
        // The click is tracked with the book id and the page trace mTrace before choosing where to
        // go.
        StatTracker.getInstance().track("2-1-28", "click", StatTracker.getInstance().buildParams(0, mTrace, params));

        String trace = StatTracker.getInstance().buildTrace(mTrace, "2-1-28", "" + model.getBookId());
        // Shelf books open straight into the reader; other books open their detail page.
        if (BookShelfManager.getInstance().isInShelf(model.getBookId())) {
            Map<String, Object> map = new HashMap<>();
            map.put("keyBookId", model.getBookId());
            map.put("keyIsTmpBook", false);
            map.put("keyIsTmpBookTrace", trace);
            JsonParser.startActivityWithParams(getActivity(), ReadActivity.class, map);
        } else {
            Intent intent;
            intent = new Intent(getActivity(), BookDetailActivity.class);
            // Detail parameters travel as one query string, so the trace is URL-encoded. For book
            // 1001 this reads KEY_BOOK_ID=1001&KEY_TRACE=<encoded trace>, using the activity's key
            // constants.
            intent.putExtra(
                    BookDetailActivity.KEY_PARAMS,
                    BookDetailActivity.KEY_BOOK_ID
                            + "=" + (model.getBookId())
                            + "&" + BookDetailActivity.KEY_TRACE
                            + "=" + JsonParser.encodeUrl(trace));
            getActivity().startActivity(intent);
            // A bookDetail click report with the book id and source is sent only on the detail
            // path.
            AdRewardReporter.report(getActivity(), "bookDetail", "click", model.getBookId(), model.getSource());
        }
    }

    private void scrollHistoryToStart() {
        historyRecycler.scrollToPosition(0);
    }

    /**
     * 绑定顶部轮播图数据
     */
    private void bindBanner() {
        // Hidden first, so a response without banner items clears a banner from an earlier bind.
        bannerContainer.setVisibility(View.GONE);
        if (userData != null && userData.retention != null && userData.retention.banner != null && userData.retention.banner.items != null && userData.retention.banner.items.size() > 0) {
            // Run mode 4 never shows the banner. Otherwise a new adapter is set, the indicator
            // count matches the item count, and auto-play starts.
            if (AppState.DeviceInfo.getRunMode() != 4) {
                bannerContainer.setVisibility(View.VISIBLE);
                // 设置轮播适配器
                bannerAdapter = new PersonalBannerAdapter(getActivity());
                bannerAdapter.setAdapterData(userData.retention.banner.items);
                bannerPager.setBannerAdapter(bannerAdapter);
                bannerIndicator.setIndicatorCount(userData.retention.banner.items.size());
                bannerPager.startAutoPlay();
            }
        }
    }

    /**
     * 绑定推荐矩阵数据
     */
    private void bindRecommendSection() {
        if (getActivity() == null) {
            return;
        }
        // Hidden first, so a response without matrix items removes the previous section.
        recContainer.setVisibility(View.GONE);
        if (userData == null) {
            return;
        }
        if (userData.retention == null || userData.retention.matrix == null || userData.retention.matrix.items == null || userData.retention.matrix.items.size() <= 0) {
            return;
        }

        recContainer.setVisibility(View.VISIBLE);

        // An empty display name leaves whatever title the view already shows.
        if (!TextUtils.isEmpty(userData.retention.matrix.displayName)) {
            recTitleText.setText(userData.retention.matrix.displayName);
        }
        recMoreView.setVisibility(View.GONE);
        if (userData.retention.matrix.hasMore) {
            recMoreView.setVisibility(View.VISIBLE);
            // Exposure of "more" and of each cell is tracked only while resumed, so binds done in
            // the background are not counted.
            if (isResumed()) {
                StatTracker.getInstance().track("2-1-18", "show", new HashMap<>());
            }
        }
        // The second row is shown only for more than 4 items.
        recGridLayout.setVisibility(View.GONE);
        if (userData.retention.matrix.items.size() > 4) {
            recGridLayout.setVisibility(View.VISIBLE);
        }

        // All eight cells are reset first, so fewer items leave the trailing cells empty. For
        // example, 6 items fill cells 0 to 5, reset cells 6 and 7, and show the second row because
        // 6 > 4.
        for (PersonalMatrixCellView cell : matrixCells) {
            cell.reset();
        }
        int i = 0;
        // 最多展示8个推荐位
        for (MatrixItem m : userData.retention.matrix.items) {
            // Stops at 8 because matrixCells holds exactly eight cells.
            if (i >= 8) {
                return;
            }
            PersonalMatrixCellView cell = matrixCells.get(i);
            if (isResumed()) {
                StatTracker.getInstance().track("2-1-12", "show", StatTracker.getInstance().buildParams(m.itemId, "", ""));
            }
            cell.bindWithListener(getActivity(), m, () -> onRecommendItemClick(m));
            i++;
        }
    }

    /**
     * 绑定底部列表项数据
     */
    private void bindPersonList() {
        // The list is rebuilt from scratch on every bind, so old rows and separators never pile
        // up.
        recOtherContainer.setVisibility(View.GONE);
        if (userData != null && userData.retention != null && userData.retention.textChain != null && userData.retention.textChain.items != null && userData.retention.textChain.items.size() > 0) {
            recOtherContainer.setVisibility(View.VISIBLE);
            int count = userData.retention.textChain.items.size();
            recOtherLayout.removeAllViews();
            if (getActivity() == null) {
                return;
            }
            int i = 0;
            for (TextChainItem item : userData.retention.textChain.items) {
                PersonListCellView cell = new PersonListCellView(getActivity());
                cell.setTitleAndDes(item.displayName, item.description);
                cell.setSpotVisibility(View.GONE);
                // A red dot shows when the item has a hash different from the one saved the last
                // time it was clicked; a null hash never shows a dot.
                if (item.hash != null && !item.hash.equals(UserSession.getItemHash(item.itemId))) {
                    cell.setSpotVisibility(View.VISIBLE);
                }
                if (isResumed()) {
                    StatTracker.getInstance().track("2-1-13", "show", StatTracker.getInstance().buildParams(item.itemId, "", ""));
                }
                cell.bindWithListener(item,
                        () -> onPersonListItemClick(item, cell));
                recOtherLayout.addView(cell);
                // Incrementing before the check puts a separator after every row except the last.
                // For example, 3 items produce cell, line, cell, line, cell.
                i++;
                if (i > 0 && i < count) {
                    recOtherLayout.addView(new PersonListLineView(getContext()));
                }
            }
        }
    }

    /**
     * 绑定用户信息（头像、昵称、VIP状态等）
     */
    @SuppressLint("SetTextI18n")
    private void bindUserInfo() {
        // Needs a user record; without one the header keeps its current content, including the VIP
        // block.
        if (userData == null || userData.user == null || userData.user.user == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // 根据登录状态显示不同UI
        if (userData.user.user.loginType == 1) {
            loginTipText.setVisibility(View.GONE);
            readTimeGroup.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userData.user.user.image)) {
                // Both branches go through Glide with a circle crop and the default photo as
                // placeholder and error image, so a missing or failing avatar still looks the
                // same.
                Glide.with(getActivity())
                        .load(userData.user.user.image)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.drawable.person_default_photo)
                        .placeholder(R.drawable.person_default_photo)
                        .into(userAvatarImage);
            } else {
                Glide.with(getActivity())
                        .load(R.drawable.person_default_photo)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.drawable.person_default_photo)
                        .placeholder(R.drawable.person_default_photo)
                        .into(userAvatarImage);
            }
            userNameText.setText(userData.user.user.nickName);
            readTimeText.setText(highlightNumbers(userData.user.dailyMsg));
            // An empty total message hides both the total text and its divider line.
            if (TextUtils.isEmpty(userData.user.totalMsg)) {
                dividerLine.setVisibility(View.GONE);
                readAllTimeText.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
                readAllTimeText.setVisibility(View.VISIBLE);

                readAllTimeText.setText(highlightNumbers(userData.user.totalMsg));
            }
        } else {
            userAvatarImage.setImageResource(R.drawable.person_default_photo);
            userNameText.setText(userNameText.getContext().getString(R.string.tourist).concat(userData.user.user.userId));
            loginTipText.setVisibility(View.VISIBLE);
            readTimeGroup.setVisibility(View.GONE);
        }
        // Runs after both branches because the VIP block depends on ads data, not on login type.
        updateVipView();
    }

    private void updateVipView() {
        // Re-reads userData.ads itself, so callers must have set userData first.
        boolean isRenewVip = userData.ads != null && userData.ads.readVipStatus == 2;

        boolean isShowVipDisplay = true;
        // Without a block config the VIP block is shown.
        BlockConfig blockConfig = AdConfigManager.getInstance().getBlockConfig();
        if (blockConfig != null) {
            isShowVipDisplay = blockConfig.isNormalMyPageVip(isRenewVip);
        }

        // 根据VIP状态显示不同UI
        if (!isShowVipDisplay) {
            vipGroup.setVisibility(View.GONE);
        } else {
            vipGroup.setVisibility(View.VISIBLE);
            if (isRenewVip) {
                // 续费VIP：显示到期时间
                vipDetailText.setText(userData.ads.readVipEndTime != null
                        ? userData.ads.readVipEndTime.split(" ")[0] + " 到期" : "");
                vipOptText.setText(R.string.vip_renew);
            } else {
                // 开通VIP
                vipDetailText.setText("");
                // minCost is divided by 100 for display. For example, 1990 becomes "19.9元开通",
                // while 0 falls back to the vip_open string.
                if (userData != null && userData.minCost != 0) {
                    vipOptText.setText(userData.minCost / 100f + "元开通");
                } else {
                    vipOptText.setText(R.string.vip_open);
                }
            }
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) headBgImage.getLayoutParams();
        // Without the VIP block the header background is 134dp tall and scaled by a matrix; with
        // it, 214dp and stretched with FIT_XY.
        if (!isShowVipDisplay) {
            params.height = Util.Size.dp2px(134.0f);
            headBgImage.setLayoutParams(params);
            headBgImage.setScaleType(ImageView.ScaleType.MATRIX);
            // 按屏幕宽度缩放背景图
            if (headBgImage.getDrawable() instanceof BitmapDrawable) {
                // The bitmap is scaled uniformly to the screen width from the top-left corner. For
                // example, a 720-wide image on a 1080-wide screen gets scale 1.5 on both axes.
                // Drawables that are not bitmaps keep their current matrix.
                float imgWidth = (float) ((BitmapDrawable) headBgImage.getDrawable()).getIntrinsicWidth();

                Matrix matrix = new Matrix();
                float scale = Util.Size.getScreenWidth() / imgWidth;
                matrix.setScale(scale, scale);
                headBgImage.setImageMatrix(matrix);
            }

        } else {
            params.height = Util.Size.dp2px(214.0f);
            headBgImage.setLayoutParams(params);
            headBgImage.setScaleType(ImageView.ScaleType.FIT_XY);

        }
    }

    /**
     * 查找字符串中第一个和最后一个数字的起止位置
     */
    private int[] findDigitRanges(String string) {
        // Returns null for empty text or text without digits; otherwise {firstStart, firstEnd,
        // lastStart, lastEnd}, and with one number both pairs are equal.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(string);
        int firstStart = -1, firstEnd = -1, lastStart = -1, lastEnd = -1;

        // Each match overwrites the last range while the first is kept. For example, "read 12 of
        // 345 min" yields {5, 7, 11, 14}.
        while (matcher.find()) {
            if (firstStart == -1) {
                firstStart = matcher.start();
                firstEnd = matcher.end();
            }
            lastStart = matcher.start();
            lastEnd = matcher.end();
        }

        if (lastStart == -1 || lastEnd == -1) {
            return null;
        }

        return new int[]{firstStart, firstEnd, lastStart, lastEnd};
    }

    /**
     * 加粗显示字符串中的第一个和最后一个数字，并在两侧补空格
     */
    public SpannableString highlightNumbers(String string) {
        try {
            // Text without digits is returned unstyled.
            int[] digitRanges = findDigitRanges(string);
            if (digitRanges == null || digitRanges[0] == -1) {
                return new SpannableString(string);
            }

            String original = string.substring(digitRanges[0], digitRanges[1]);
            final String SPACE_STRING_1 = "  ";
            // Two spaces are added on each side of the first number. Since the match is digits
            // only, replaceFirst treats it literally and hits that first occurrence.
            string = string.replaceFirst(original, SPACE_STRING_1 + original + SPACE_STRING_1);

            int replacedTotalNum = 0;
            // A second number is padded only when it starts somewhere other than the first.
            if (digitRanges[0] != -1 && digitRanges[2] != -1 && digitRanges[0] != digitRanges[2]) {
                replacedTotalNum = 1;
                StringBuilder stringBuilder = new StringBuilder(string);
                // The first padding moved everything after it by 4, so the space before the last
                // number goes at lastStart + 4 and the one after it at lastEnd + 6. In the example
                // above this puts the spaces at 15 and 20.
                stringBuilder.insert(digitRanges[2] + (replacedTotalNum + 1) * SPACE_STRING_1.length(), SPACE_STRING_1);
                stringBuilder.insert(digitRanges[3] + (replacedTotalNum + 2) * SPACE_STRING_1.length(), SPACE_STRING_1);
                string = stringBuilder.toString();
            }

            SpannableString spannable = new SpannableString(string);
            // The first number now starts 2 characters later, so bold covers [firstStart + 2,
            // firstEnd + 2), which is [7, 9) in the example.
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    digitRanges[0] + 1 * SPACE_STRING_1.length(), digitRanges[1] + 1 * SPACE_STRING_1.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The last number has moved 6 characters in total, so bold covers [lastStart + 6,
            // lastEnd + 6), which is [17, 20) in the example.
            int itemIndex = 3;
            if (replacedTotalNum > 0) {
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        digitRanges[2] + itemIndex * SPACE_STRING_1.length(), digitRanges[3] + itemIndex * SPACE_STRING_1.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return spannable;
        } catch (Exception e) {
            return new SpannableString(string);
        }
    }

    @Override
    public void showUserInfo(PersonalInfoResponse data) {
        // Stored before the activity check, so data that arrives while detached is still available
        // to later clicks and binds.
        this.userData = data;
        if (getActivity() == null) {
            return;
        }
        // The presenter may answer off the main thread, so binding is posted to the UI thread.
        YYHandler.getInstance().runOnUi(() -> {
            refreshAllViews();
        });
    }

    private void refreshAllViews() {
        // isAttached comes from the base page; binding is skipped once the fragment is gone,
        // because the posted task can run late.
        if (getActivity() == null || !isAttached) {
            return;
        }

        // Ends a pull-to-refresh as successful before rebinding; the load path is shared with
        // non-pull reloads, where the call does nothing visible.
        refreshLayout.finishRefresh();

        bindUserInfo();
        if (UserSession.isLogin()) {
            // Same cash refresh as in onResume, taken from UserCoinStore once the account has
            // loaded.
            loadCashAccount(true).subscribe(userData -> updateCashDisplay(userData)).execute();
        } else {
            goldText.setText("--");
            yyGoldText.setText("--");
            yuanText.setVisibility(View.GONE);
        }

        bindBanner();  //轮播图

        bindRecommendSection(); //推荐矩阵

        bindPersonList();     //底部列表项

        // Must run on every bind so the static value tracks the newest URLs.
        storeSharedConfig();

        bindEarnMoneyEntry();
    }

    @Override
    public void showTtsButton(boolean isTts) {
        // The isTts argument is not used; this reapplies VIP visibility and the expiry text from
        // the current userData.
        if (vipDetailText != null && userData != null && userData.ads != null) {
            boolean isRenewVip = userData.ads.readVipStatus == 2;

            boolean isShowVipDisplay = true;
            BlockConfig blockConfig = AdConfigManager.getInstance().getBlockConfig();
            if (blockConfig != null) {
                isShowVipDisplay = blockConfig.isNormalMyPageVip(isRenewVip);
            }
            // 根据VIP状态显示不同UI
            if (!isShowVipDisplay) {
                vipGroup.setVisibility(View.GONE);
            } else {
                vipGroup.setVisibility(View.VISIBLE);

                // Unlike updateVipView, an end time without a space gives an empty string here.
                // Neither the button text nor the header height is touched.
                String endTime = userData.ads.readVipEndTime != null && userData.ads.readVipEndTime.contains(" ")
                        ? userData.ads.readVipEndTime.split(" ")[0] + " 到期" : "";
                vipDetailText.setText(isRenewVip ? (endTime) : "");
            }
        }
    }

    /**
     * 加载配置错误时显示
     */
    private void showLoadConfigError(String msg) {
        // The spinner stops with a failure state. A toast appears only when nothing was ever
        // loaded, so a failed refresh over existing data stays silent.
        refreshLayout.finishRefresh(false);
        if (userData == null) {
            if (!TextUtils.isEmpty(msg)) {
                ToastHelper.show(getActivity(), msg, Toast.LENGTH_SHORT);
            } else {
                ToastHelper.show(getActivity(), "获取配置失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 重新拉取用户信息
     */
    public void reloadUserData() {
        presenter.loadUserInfo();
    }

    /**
     * 从外部触发的用户信息重载方法
     */
    public void reloadUserInfoData() {
        presenter.loadUserInfo();
    }

    @Override
    public void setPresenter(TtsBtnContract.TtsBtnPresenter presenter) {
        // Called from the TtsBtnPresenterImpl constructor; everything that uses presenter relies
        // on this having happened in onViewCreated.
        this.presenter = presenter;
    }

    @Override
    public void loadError(int errCode, String msg) {
        // Error handling is posted to the UI thread because it touches the refresh layout and
        // shows toasts.
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            showLoadConfigError(msg);
        });
    }

    /**
     * 更新现金展示
     */
    private void refreshCashDisplay(CashAccountBean accountBean) {
        // Coins are grouped in thousands, so 12345 shows as "12,345". The unit label follows the
        // coin text's visibility, which onViewCreated sets to GONE when earning is closed.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        goldText.setText(decimalFormat.format(UserCoinStore.getUserCoin(UserSession.getUserId())));
        yyGoldText.setText(Util.Str.getCashNum(UserCoinStore.getUserAmount(UserSession.getUserId())));
        yuanText.setVisibility(goldText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新现金展示
     */
    private void updateCashDisplay(CashAccountBean accountBean) {
        // Same output as refreshCashDisplay; the loaded bean is not read here either.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        goldText.setText(decimalFormat.format(UserCoinStore.getUserCoin(UserSession.getUserId())));
        yyGoldText.setText(Util.Str.getCashNum(UserCoinStore.getUserAmount(UserSession.getUserId())));
        yuanText.setVisibility(goldText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public String getCacheSizeString() {
        // Returns an empty string before the views exist.
        String str = "";
        if (cacheSizeText != null) {
            str = cacheSizeText.getText().toString();
        }
        return str;
    }

    private void updateNightModeText(boolean nightMode) {

        try {
            Drawable drawable;
            // The label names the mode a tap will switch to: in night mode it shows the light icon
            // and "日间模式".
            if (nightMode) {
                drawable = getResources().getDrawable(R.drawable.vector_model_light);
                nightModeText.setText("日间模式");
            } else {
                drawable = getResources().getDrawable(R.drawable.vector_model_night);
                nightModeText.setText("夜间模式");
            }
            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size before placing it above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nightModeText.setCompoundDrawables(null, drawable, null, null);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    private void onNightModeChanged() {
        refreshNightModeState();
    }

    private void refreshNightModeState() {
        // Reads the stored reading setting, so the label matches toggles made on other pages as
        // well as here.
        boolean nightMode = ReadConfigManager.getInstance().getReadSettingInfo().isNight();
        updateNightModeText(nightMode);
    }

    private void onHistoryMoreClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        StatTracker.getInstance().track("2-1-27", "click", new HashMap<>());
        Intent intent = new Intent(getActivity(), ReadHistoryActivity.class);
        // The history page is told to hide its tabs and receives trace "2-1-27".
        intent.putExtra("tabIsHide", true);
        intent.putExtra("trace", "2-1-27");
        getActivity().startActivity(intent);
    }

    private void onNightModeToggle(View view) {
        toggleNightMode();
    }


    /**
     * 消息入口点击
     */
    private void onMessageClick(AppBasicInfo currentAdConfig, View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The message dot is cleared as soon as the entry is opened.
        mRootView.findViewById(R.id.my_message_point).setVisibility(View.GONE);
        startActivity(new Intent(view.getContext(), MessageListActivity.class));
        // Storing the config's key means the dot check in onViewCreated no longer matches this key
        // the next time the view is built.
        if (currentAdConfig != null && !TextUtils.isEmpty(currentAdConfig.vipExpireMsgKey)) {
            CacheStore.INSTANCE.get(VipConf.class).setVipExpireMsgKey(currentAdConfig.vipExpireMsgKey);
        }

        StatTracker.getInstance().track("2-1-25", "click", new HashMap<>());
    }

    /**
     * 赚钱入口点击
     */
    private void onEarnMoneyClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // 打点
        StatTracker.getInstance().track("2-12-1", "click", new HashMap<>());
        // 跳转到福利任务页
        BenefitActivity.startBenefitActivity(getActivity(), "2-12-1"); // 传递入口trace
    }

    /**
     * 绑定赚钱入口
     */
    private void bindEarnMoneyEntry() {
        // Hidden when there is no benefit data, no block config, or earning is closed. A missing
        // block config hides this entry but leaves the VIP block shown.
        BlockConfig config = AdConfigManager.getInstance().getBlockConfig();
        if (userData == null || userData.activity == null
                || userData.activity.benefit == null || config == null || config.isEarnMoneyClose()) {
            welfarePlate.setVisibility(View.GONE);
            return;
        }
        welfarePlate.setVisibility(View.VISIBLE);
        welfareButton.setText(userData.activity.benefit.btnText);
        // The listener is attached on every bind, which also covers the first time the entry
        // becomes visible.
        welfarePlate.setOnClickListener(this::onEarnMoneyClick);

        // 曝光打点
        if (isResumed()) {
            StatTracker.getInstance().track("2-12-1", "show", new HashMap<>());
        }
    }

    private void onPushSwitchClick(Activity currentActivity, View view) {
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // Without a network a toast is shown, but the switch logic still runs.
        if (!Util.Network.isConnected()) {
            ToastHelper.show(currentActivity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
        }
        // A selected switch means push is on, so the tap asks for confirmation in the close dialog
        // rather than turning push off here.
        if (pushSwitchIcon.isSelected()) {
            StatTracker.getInstance().track("2-1-21", "click", new HashMap<>());
            PushCloseDialog.getInstance().show(getChildFragmentManager());
        } else {
            StatTracker.getInstance().track("2-1-22", "click", new HashMap<>());
            boolean isNotify = JsonParser.isNotificationEnabled(getActivity());

            // With system notifications allowed, push is turned on with a confirmation toast.
            // Otherwise the system notification settings open, and the flag tells the return path
            // that it came from there; syncPushState in onResume then reads the real state and
            // clears the flag.
            if (isNotify) {

                enablePushNotifications(true);

            } else {
                PushManager.getInstance().setFromSystemSettings(true);
                JsonParser.openSystemSettings(getActivity(), android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
        }
    }


    private void onFeedbackClick(AppBasicInfo currentAdConfig, View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // An empty problem-list URL in the user data is replaced from the app config. The
        // replacement is written into userData.urls, so it holds until the next response replaces
        // userData.
        if (userData != null && userData.urls != null && TextUtils.isEmpty(userData.urls.problemListUrl) && currentAdConfig != null && currentAdConfig.urLs != null) {
            userData.urls.problemListUrl = currentAdConfig.urLs.problemListUrl;
        }
        if (userData != null && userData.urls != null && !TextUtils.isEmpty(userData.urls.problemListUrl)) {
            StatTracker.getInstance().track("2-1-8", "click", new HashMap<>());
            JsonParser.openWebPageWithMode(getActivity(), userData.urls.problemListUrl, "帮助与反馈", "noRefresh", "", "2-1-8");
        }
    }

    private void onSettingsClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (userData == null || userData.urls == null) {
            return;
        }

        StatTracker.getInstance().track("2-11-1", "click", new HashMap<String, String>());

        // Passes the activity's hashCode along with the account, bind-phone and about URLs.
        PersonalSettingActivity.start(getActivity(),
                userData.urls.accountUrl, userData.urls.bindPhoneUrl, userData.urls.aboutUrl, getActivity().hashCode());
    }

    /**
     * 保存共享配置信息
     */
    private void storeSharedConfig() {
        if (userData != null && userData.urls != null) {
            // Overwritten only when urls exist, so a response without them keeps the previous
            // value.
            sharedConfigValue = userData.urls.abandonCancelAccountUrl;
        }
    }

    public boolean isNightMode() {
        Context context = getContext();
        // Returns false while detached or when no read setting is stored.
        if (context == null) {
            return false;
        }
        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        return readSettingInfo != null && readSettingInfo.isNight();
    }

    public void toggleNightMode() {
        if (getContext() == null) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        // Flips and saves the reading setting, then marks ReadSettingConf changed so readers of
        // that flag know the theme moved.
        readSettingInfo.setNight(!readSettingInfo.isNight());
        readSettingInfo.save();
        CacheStore.INSTANCE.get(ReadSettingConf.class).setChanged(true);
        StatTracker.getInstance().track(readSettingInfo.isNight() ? "2-1-7" : "2-1-20", "click", new HashMap<>());

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.getFloatingView() != null) {
                // The floating view theme follows: 6 for night and 2 for day.
                int floatThemeMode = readSettingInfo.isNight() ? 6 : 2;
                mainActivity.getFloatingView().setFloatViewTheme(floatThemeMode);
            }
        }

        // Other screens and this fragment's own onJSMessageEvent pick up the change through this
        // event, which is how the label here is refreshed.
        EventBus.getDefault().post(new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE));
    }


    /**
     * 轮播指示器同步
     */
    private void syncBannerIndicator(int position) {
        // Called by the pager's index listener so the indicator dot follows the visible page.
        bannerIndicator.setCurrentIndicator(position);
    }

    /**
     * 同步推送状态，根据用户偏好与权限
     */
    private void syncPushState() {
        final boolean userAgree = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_agree_push", Boolean.FALSE).booleanValue();
        boolean areNotificationOpened = false;
        // Push counts as open only when the user agreed, through PushManager or the stored flag,
        // and system notifications are on. For example, an agreed user who turned notifications
        // off in system settings is switched to off.
        if ((PushManager.getInstance().isPushAgreed() || userAgree) && (JsonParser.isNotificationEnabled(EvveZaApplication.getContext()))) {
            areNotificationOpened = true;
        }

        if (!areNotificationOpened) {
            // Both calls pass false, so syncing never shows a toast.
            disablePushNotifications(false);
        } else {
            enablePushNotifications(false);
        }

        // Cleared after every sync, so a return from system settings is handled once.
        PushManager.getInstance().setFromSystemSettings(false);
    }

    /**
     * 关闭推送并更新开关状态
     */
    private void disablePushNotifications(boolean isFormClick) {
        // turnOffPush runs only when push is on, but the notifier, tracking and switch update run
        // every time.
        if (PushManager.getInstance().isPushOn()) {
            PushManager.getInstance().turnOffPush(EvveZaApplication.getContext(), () -> {
            });
        }
        PushNotifier.getInstance().onPushClosed();
        if (isResumed()) {
            // The exposure code "2-1-22" is the one tracked when the unselected switch is tapped,
            // matching the switch's new state.
            StatTracker.getInstance().track("2-1-22", "show", new HashMap<>());
        }
        if (isFormClick) {
            ToastHelper.show(getActivity(), "成功关闭推送通知", Toast.LENGTH_SHORT);
        }
        if (pushSwitchIcon != null) {
            pushSwitchIcon.setSelected(false);
        }
    }

    /**
     * 开启推送并更新开关状态
     */
    private void enablePushNotifications(boolean isFormClick) {
        // Turned on without checking the current state; the empty callback ignores the result.
        PushManager.getInstance().turnOnPush(getContext(), () -> {
        });
        PushNotifier.getInstance().onPushOpened();
        if (isResumed()) {
            StatTracker.getInstance().track("2-1-21", "show", new HashMap<>());
        }
        if (isFormClick) {
            ToastHelper.show(getActivity(), "成功开启推送通知", Toast.LENGTH_SHORT);
        }

        if (pushSwitchIcon != null) {
            pushSwitchIcon.setSelected(true);
        }
        // Persisting agreement makes later syncPushState calls treat the user as agreeing even
        // when PushManager does not.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", Boolean.TRUE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter is created before the activity check, because later code, including the
        // refresh listener, uses it.
        super.onViewCreated(view, savedInstanceState);
        // presenter 在构造时通过 setPresenter 回传
        new TtsBtnPresenterImpl(this);
        Activity context = getActivity();
        if (context == null) {
            return;
        }

        findViews();

        historyContainer = mRootView.findViewById(R.id.history_container);
        historyRecycler = mRootView.findViewById(R.id.recycle_history);
        // Asks the parent not to intercept touches, so the horizontal history strip keeps its
        // swipes inside the vertical scroll view.
        historyRecycler.getParent().requestDisallowInterceptTouchEvent(true);
        historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Adds 6dp before the first item and 6dp after the last; with a single item only the left
        // inset applies because of the else-if. historyAdapter is read at layout time, after it
        // has been assigned below.
        historyRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(Util.Size.dp2px(6.0F), 0, 0, 0);
                } else if (position == historyAdapter.getItemCount() - 1) {
                    outRect.set(0, 0, Util.Size.dp2px(6.0F), 0);
                }
            }
        });

        ((TextView) mRootView.findViewById(R.id.text_history_more)).setOnClickListener(this::onHistoryMoreClick);

        historyAdapter = new YLRecycleAdapter<BookReadHistoryItem>() {
        }
                .itemCreator((cx, parent, vt) -> new PersonalHistoryViewHolder(cx, parent))
                .clickListener(this::onHistoryItemClick);

        // The adapter is bound to historyItems before the first load, so onHistoryLoaded only
        // needs to refill the list and notify.
        historyAdapter.setDataList(historyItems);
        historyRecycler.setAdapter(historyAdapter);

        loadReadHistory();


        refreshLayout = mRootView.findViewById(R.id.personal_scrollview_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity(), 0));
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads user info, history, VIP info and the floating ad. The spinner is
        // ended later, by refreshAllViews or showLoadConfigError. Load-more is disabled above.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadUserInfo();
                loadReadHistory();
                UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);

                refreshFloatingAd();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

        });

        rootLayout = mRootView.findViewById(R.id.root_cl);
        userAvatarImage = mRootView.findViewById(R.id.person_login_u_photo);
        userNameText = mRootView.findViewById(R.id.person_login_u_name);
        readTimeText = mRootView.findViewById(R.id.person_login_u_read_time);
        readAllTimeText = mRootView.findViewById(R.id.person_login_u_read_all_time);
        dividerLine = mRootView.findViewById(R.id.line1);

        // 用户名点击事件
        mRootView.findViewById(R.id.person_login_u_name).setOnClickListener(this::onUserNameTextClick);

        // VIP操作按钮点击事件
        vipOptText = mRootView.findViewById(R.id.vip_opt_tv);
        vipOptText.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View target) {
                openVipPurchase();
            }
        });

        // 用户信息区域布局
        mRootView.findViewById(R.id.person_user_info).setOnClickListener(v -> {
        });

        // 绑定金币相关控件和点击事件
        goldText = mRootView.findViewById(R.id.person_user_gold);
        yuanText = mRootView.findViewById(R.id.text_yuan);
        // Coin text and coin unit open the coin tab; the cash text and cash unit open the cash
        // tab.
        goldText.setOnClickListener(this::onGoldClick);
        view.findViewById(R.id.person_user_gold_unit).setOnClickListener(this::onGoldUnitClick);
        yyGoldText = mRootView.findViewById(R.id.person_user_yy_gold);
        mRootView.findViewById(R.id.person_user_yy_gold_unit).setOnClickListener(this::onYyGoldClick);
        yyGoldText.setOnClickListener(this::onYyGoldUnitClick);
        // 绑定banner轮播图
        bannerContainer = mRootView.findViewById(R.id.person_banner);
        bannerPager = view.findViewById(R.id.person_banner_pager);
        bannerPager.setDelayTime(3000);
        bannerIndicator = view.findViewById(R.id.person_banner_pager_bi);
        // 设置头部轮播图
        BannerLayoutManager layoutManager = new BannerLayoutManager(getActivity());
        bannerPager.setLayoutManager(layoutManager);
        // Starts with an empty adapter; bindBanner replaces it once data arrives.
        bannerAdapter = new PersonalBannerAdapter(getActivity());
        // Overwritten near the end of this method by the earn-money visibility rule.
        accountGroup.setVisibility(View.VISIBLE);

        // 设置适配器
        bannerPager.setBannerAdapter(bannerAdapter);
        // 让滚动的index和指示器的index一致
        bannerPager.setOnIndexChangeListener(index -> syncBannerIndicator(index));
        bannerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling settles, the first
                // visible banner is tracked, but only while resumed and only when the pager's own
                // on-screen x lies strictly between 0 and 100.
                if (newState == 0) {

                    int position = layoutManager.findFirstVisibleItemPosition();
                    int[] resultInt = new int[2];
                    recyclerView.getLocationOnScreen(resultInt);
                    BannerPager.BannerViewHolder bannerViewHolder = (BannerPager.BannerViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    if (bannerViewHolder != null && resultInt[0] > 0 && resultInt[0] < 100) {
                        BannerItem bannerConfig = (BannerItem) bannerViewHolder.getData();
                        if (bannerConfig != null) {
                            if (PersonalFragment.this.isResumed()) {
                                StatTracker.getInstance().track("2-1-11", "show", StatTracker.getInstance().buildParams(bannerConfig.itemId, "", ""));
                            }
                        }
                    }
                }
            }
        });

        // 绑定用户喜好点击事件
        mRootView.findViewById(R.id.person_user_like).setOnClickListener(this::onLikeClick);

        // The page exposure is counted once per view creation, not per resume.
        StatTracker.getInstance().track("2-1-24", "show", new HashMap<>());

        // The message dot shows when the config reports an update, or when its non-empty
        // VIP-expiry key differs from the stored one; it is read once here and cleared by
        // onMessageClick.
        final AppBasicInfo currentAdConfig = AdConfigManager.getInstance().getAppBasicInfo();
        (mRootView.findViewById(R.id.my_message_point)).setVisibility((currentAdConfig != null && (currentAdConfig.isMsgUpdate == 1 || (!TextUtils.isEmpty(currentAdConfig.vipExpireMsgKey) && !CacheStore.INSTANCE.get(VipConf.class).getVipExpireMsgKey().equals(currentAdConfig.vipExpireMsgKey)))) ? View.VISIBLE : View.GONE);
        // 绑定消息中心和账户点击事件
        mRootView.findViewById(R.id.my_message).setOnClickListener(v -> onMessageClick(currentAdConfig, v));

        mRootView.findViewById(R.id.person_user_account).setOnClickListener(this::onAccountClick);

        recContainer = mRootView.findViewById(R.id.person_rec);
        recTitleText = mRootView.findViewById(R.id.person_rec_title);
        recMoreView = mRootView.findViewById(R.id.person_rec_more);
        recMoreView.setOnClickListener(this::onRecommendMoreClick);
        recGridLayout = mRootView.findViewById(R.id.person_rec_1);
        // Cleared first so a recreated view does not keep cells from the old layout; insertion
        // order must match item order in bindRecommendSection.
        matrixCells.clear();
        matrixCells.add(mRootView.findViewById(R.id.person_rec_ad0));
        matrixCells.add(mRootView.findViewById(R.id.person_rec_ad1));
        matrixCells.add(mRootView.findViewById(R.id.person_rec_ad2));
        matrixCells.add(mRootView.findViewById(R.id.person_rec_ad3));
        matrixCells.add(mRootView.findViewById(R.id.person_rec_ad4));
        matrixCells.add(mRootView.findViewById(R.id.person_rec_ad5));
        matrixCells.add(mRootView.findViewById(R.id.person_rec_ad6));
        matrixCells.add(mRootView.findViewById(R.id.person_rec_ad7));
        // 设置底部列表其他项
        recOtherContainer = mRootView.findViewById(R.id.person_rec_other);
        recOtherLayout = mRootView.findViewById(R.id.person_rec_other_layout);

        // 获取夜间模式文本
        nightModeText = mRootView.findViewById(R.id.night_mode_tv);
        updateNightModeText(isNightMode());
        nightModeText.setOnClickListener(this::onNightModeToggle);
        // 设置用户推荐开关
        ImageView recImageView = mRootView.findViewById(R.id.person_cell_user_recom);
        // Starts with the layout's image and is switched to the off image only when recommendation
        // is off.
        if (!UserSession.isRecommendOn()) {
            recImageView.setImageResource(R.drawable.vector_switch_nor);
        }
        // Each tap toggles the stored setting and then redraws from it, showing off first and
        // switching to on if the new state is on.
        recImageView.setOnClickListener(v -> {
            UserSession.toggleRecommend();
            recImageView.setImageResource(R.drawable.vector_switch_nor);
            if (UserSession.isRecommendOn()) {
                recImageView.setImageResource(R.drawable.vector_switch_sel);
            }
        });

        //设置是否开启推送消息通知
        ViewGroup pushSwitchGroup = mRootView.findViewById(R.id.person_cell_user_push);
        pushTipText = mRootView.findViewById(R.id.person_cell_user_push_tip);
        pushSwitchIcon = mRootView.findViewById(R.id.person_push_open_close);
        // The activity captured here is used for the network toast in onPushSwitchClick.
        pushSwitchGroup.setOnClickListener(v -> onPushSwitchClick(context, v));

        // 绑定反馈和帮助点击事件
        PersonListCellView cell = mRootView.findViewById(R.id.person_cell_feed_back);
        cell.setDrawableStart(R.drawable.vector_feedback);
        cell.setTitleAndDes("帮助与反馈", "");
        cell.setOnClickListener(v -> onFeedbackClick(currentAdConfig, v));
        // 绑定偏好设置点击事件
        cell = mRootView.findViewById(R.id.person_reading_preference);
        cell.setTitleAndDes("阅读偏好", "");
        cell.setDrawableStart(R.drawable.vector_personal_read_love);
        // Same gate and target as onLikeClick: sexUrl must be present, and the preference screen
        // is opened with the stored sex.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                if (userData == null || userData.urls == null) {
                    return;
                }
                if (TextUtils.isEmpty(userData.urls.sexUrl)) {
                    return;
                }

                StatTracker.getInstance().track("2-1-15", "click", new HashMap<String, String>());

                String gender = UserSession.getSex();
                UserReadPrefActivity.start(getActivity(), gender);
            }
        });
        genderText = mRootView.findViewById(R.id.person_reading_preference_text);

        // 绑定设置相关点击事件
        cell = mRootView.findViewById(R.id.person_cell_setting);
        cell.setDrawableStart(R.drawable.icon_personal_setting);
        cell.setTitleAndDes("设置", "");
        // Same red-dot rule as in onResume, applied once at creation so the dot is right before
        // the first resume.
        if ((!TextUtils.isEmpty(AdConfigManager.getInstance().getSettingVersion())
                && !AdConfigManager.getInstance().getSettingVersion().equals(UserSession.getSeenSettingVersion()))
                || PersonalConstants.SPECIAL_MODE.equals(UserSession.getAppMode())) {
            cell.setSpotVisibility(View.VISIBLE);
        } else {
            cell.setSpotVisibility(View.GONE);
        }
        cell.setOnClickListener(this::onSettingsClick);
        floatingIconGroup = mRootView.findViewById(R.id.personal_floating_icon_group);
        floatingIcon = mRootView.findViewById(R.id.personal_floating_icon);
        if (AppConfigHolder.getInstance().personalPage != null && AppConfigHolder.getInstance().personalPage.floatIcon != null) {
            PersonalConf.TypeConf icon = AppConfigHolder.getInstance().personalPage.floatIcon;
            // saasAdMode is fixed at view creation: true only when the icon has no jumpUrl and
            // showType is not 1. It then decides what a tap does and the saasAd flag in tracking.
            saasAdMode = TextUtils.isEmpty(icon.jumpUrl) && icon.showType != 1;
        }
        HashMap<String, String> params = new HashMap<>();
        if (saasAdMode) {
            params.put("saasAd", "1");
        } else {
            params.put("saasAd", "0");
        }
        // Icon and close button share one params map, so both report the same saasAd value.
        floatingIcon.setTrackInfo("30-7-1", 4, "", params);
        floatingIcon.setOnClickListener(this::onFloatingIconClick);
        YYImageView close = mRootView.findViewById(R.id.personal_floating_close);
        close.setTrackInfo("30-7-2", 4, "", params);
        close.setOnClickListener(v -> onFloatingCloseClick(close, v));

        // Released in onDetach.
        CancelAccountHelper.getInstance().register(this);

        // 加载用户信息和配置
        presenter.loadUserInfo();
        presenter.loadTtsConfig();

        bindClickListeners();
        // The teen-dialog check runs on every view creation, limited by its daily count.
        checkTeenageDialog();
        // 初始化广告容器
        adFloatingGroup = mRootView.findViewById(R.id.ad_floating_group_view);

        // Shows stored balances right away; the account load in onResume refreshes them.
        if (UserSession.isLogin()) {
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            goldText.setText(decimalFormat.format(UserCoinStore.getUserCoin(UserSession.getUserId())));
            yyGoldText.setText(Util.Str.getCashNum(UserCoinStore.getUserAmount(UserSession.getUserId())));
            yuanText.setVisibility(View.VISIBLE);
        } else {
            goldText.setText("--");
            yyGoldText.setText("--");
            yuanText.setVisibility(View.GONE);
        }

        // 赚钱功能关闭时隐藏账户金币区域
        boolean isEarnMoneyHide = false;
        BlockConfig blockConfig = AdConfigManager.getInstance().getBlockConfig();

        if (blockConfig != null) {
            isEarnMoneyHide = blockConfig.isEarnMoneyClose();
        }

        accountGroup.setVisibility(isEarnMoneyHide ? View.GONE : View.VISIBLE);
        goldText.setVisibility(isEarnMoneyHide ? View.GONE : View.VISIBLE);
        yyGoldText.setVisibility(isEarnMoneyHide ? View.GONE : View.VISIBLE);
        yuanText.setVisibility(isEarnMoneyHide ? View.GONE : View.VISIBLE);

        // view top
        View topView = mRootView.findViewById(R.id.top_back);

        ViewGroup.LayoutParams tmpParams = topView.getLayoutParams();
        // The top background shrinks by 64dp when earning is hidden: 152dp becomes 88dp.
        tmpParams.height = Util.Size.dp2px(isEarnMoneyHide ? 152.0f - 64.0f : 152.0f);
        topView.setLayoutParams(tmpParams);
    }

    /**
     * Looks up views that onViewCreated and bindClickListeners use later, so it must run first.
     */
    private void findViews() {
        headBgImage = mRootView.findViewById(R.id.head_bg_v);
        vipLabelImage = mRootView.findViewById(R.id.vip_label_iv);
        loginTipText = mRootView.findViewById(R.id.person_goto_login_tv);
        accountGroup = mRootView.findViewById(R.id.account_group);
        accountBgView = mRootView.findViewById(R.id.account_bg_v);
        cashText = mRootView.findViewById(R.id.text_cash);
        readTimeGroup = mRootView.findViewById(R.id.read_time_group);
        vipDetailText = mRootView.findViewById(R.id.vip_detail_tv);
        clearCacheText = mRootView.findViewById(R.id.clear_cache_tv);
        cacheSizeText = mRootView.findViewById(R.id.cache_size_tv);
        vipGroup = mRootView.findViewById(R.id.vip_group);
        welfarePlate = mRootView.findViewById(R.id.welfare_plate);
        welfareButton = mRootView.findViewById(R.id.person_welfare_btn);
        welfareContentText = mRootView.findViewById(R.id.person_welfare_content);
        ImageView imageView = mRootView.findViewById(R.id.image_head_back);
        NestedScrollView nestedScrollView = mRootView.findViewById(R.id.view_scroll);
        final View personalTopView = mRootView.findViewById(R.id.personal_top_view);
        avatarBackImage = mRootView.findViewById(R.id.avatar_back);
        // Posting waits for layout, so the threshold is computed after the view has been measured.
        avatarBackImage.post(this::initScrollThreshold);
        // Every scroll updates the header alpha and moves the head image; see
        // applyHeaderScrollAlpha for the numbers.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) ->
                applyHeaderScrollAlpha(personalTopView, imageView, scrollView, scrollX, scrollY, oldScrollX, oldScrollY));
    }
}
