/*
 * Hosts one book channel page. It shows the channel title, embeds the channel's tab fragment as a
 * child, and manages a floating promotional icon and a bottom ad around it. newInstance packs the
 * id and title into arguments; onViewCreated builds everything from them, stopping early when they
 * are missing or the id is not positive. Each time the page becomes visible, onResume and
 * onHiddenChanged report a channel exposure, try the bottom ad and try the floating icon. The
 * bottom ad stays hidden while the icon group is visible or the user is VIP.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYImageView;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

import java.util.HashMap;

import app.ad.reward.RewardVideoChecker;
import ad.view.core.AdController;
import app.ad.handler.TabAdHandle;
import app.contract.ProDialogView;
import app.contract.RefreshListener;
import app.reader.core.stat.trace.StatTracker;
import app.reader.core.data.stat.UserSession;
import app.download.JsonParser;
import app.reader.common.util.config.AppConfigHolder;
import app.reader.core.util.image.ImageLoader;
import app.reader.dialog.ProgressDialog;

public class BookAssembleFragment extends YYBasePageFragment {

    private ProgressDialog progressDialog;
    /**
     * Set by the host through setInMainTab; showBottomAd does nothing while this is false.
     */
    public boolean inMainTab = false;

    public FrameLayout bottomAdContainer;
    /**
     * Created on the first showBottomAd call that passes its checks, and reused afterwards.
     */
    public TabAdHandle bottomAdLoader = null;

    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    /**
     * True once the icon image has been loaded and the group shown; later passes only re-report
     * exposure. Also gates showBottomAd when ad config exists.
     */
    private boolean floatingIconShown;
    /**
     * Set by the close button; from then on showFloatingIcon returns early, so the icon stays
     * hidden for this fragment instance.
     */
    private boolean floatingClosed;
    private int channelId;

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化 悬浮icon
     */
    private void initFloatingIcons() {
        // Needs mRootView, so this runs at the end of onViewCreated; it is skipped entirely when
        // arguments are missing or the channel id is not positive.
        floatingIconGroup = mRootView.findViewById(R.id.book_rank_floating_icon_group);

        floatingIcon = mRootView.findViewById(R.id.book_rank_floating_icon);
        floatingIcon.setReport("30-7-1", 2, "", new HashMap<>());

        if (AppConfigHolder.getInstance().config != null && AppConfigHolder.getInstance().config.adConfig != null) {
            // The image is loaded here and again in showFloatingIcon the first time the icon is
            // shown.
            ImageLoader.load(getActivity(), AppConfigHolder.getInstance().config.adConfig.imageUrl, floatingIcon);
        }

        floatingIcon.setOnClickListener(this::onFloatingIconClick);

        YYImageView closeImg = mRootView.findViewById(R.id.book_rank_floating_close);
        closeImg.setReport("30-7-2", 2,
                "30-14-1", new HashMap<>());
        closeImg.setOnClickListener(v -> onFloatingCloseClick(closeImg, v));
    }

    /**
     * 悬浮icon点击
     */
    private void onFloatingIconClick(View v) {
        if (getActivity() == null) {
            return;
        }
        if (AppConfigHolder.getInstance().config == null || AppConfigHolder.getInstance().config.adConfig == null) {
            return;
        }

        String posId = floatingIcon.getPosId();
        // With adType 1 a click opens nothing here; any other type opens the configured jumpUrl,
        // passing the icon's position id.
        if (AppConfigHolder.getInstance().config.adConfig.adType != 1) {
            JsonParser.openLink(getActivity(), AppConfigHolder.getInstance().config.adConfig.jumpUrl, "", posId);
        }
    }

    /**
     * 悬浮icon关闭按钮点击
     */
    private void onFloatingCloseClick(YYImageView closeBtn, View v) {
        floatingClosed = true;
        closeBtn.getPosId();
        // Only the group is hidden; floatingIconShown stays true, so later showBottomAd calls pass
        // the icon gate and, with the group gone, can show the bottom ad.
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * Handed to the child tab fragment so it can re-run the bottom ad check.
     */
    public RefreshListener adRefreshCallback = () -> showBottomAd();

    private void showBottomAd() {
        // When ad config exists, the bottom ad waits until the floating icon has been shown once;
        // without ad config this gate is skipped.
        if (AppConfigHolder.getInstance().config != null && AppConfigHolder.getInstance().config.adConfig != null) {
            if (!floatingIconShown) {
                return;
            }
        }
        if (!inMainTab) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (bottomAdLoader == null) {
            bottomAdContainer = mRootView.findViewById(R.id.fragment_assemble_bottom_icon_ad);
            bottomAdLoader = new TabAdHandle(4);
            // The checker gives TabAdHandle its container and tells it whether the page currently
            // counts as visible.
            bottomAdLoader.setHandleListener(new RewardVideoChecker() {
                @Override
                public ViewGroup getAdContainer() {
                    return bottomAdContainer;
                }


                @Override
                public boolean isRewardVerified() {
                    // True only when the fragment is not hidden, is visible and is not paused
                    // (isPause comes from the base fragment).
                    return !isHidden() && isVisible() && !isPause;
                }

                @Override
                public void onReward() {

                }

                @Override
                public void onAdReady(AdController controller) {

                }

                @Override
                public void onAdComplete() {
                    // Re-applies the visibility rule used below once the ad finishes, since icon
                    // visibility or VIP status may have changed in the meantime.
                    if (floatingIconGroup.getVisibility() == View.VISIBLE || UserSession.isVip()) {
                        bottomAdContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdExposed() {

                }

                @Override
                public void onVideoEnd() {

                }

                @Override
                public void onError(int code, String errMsg) {

                }

                @Override
                public void onAdClose() {
                    bottomAdContainer.removeAllViews();
                }
            });
        }
        // Example: icon group visible → container GONE and setActivity is not called; group gone
        // and user not VIP → container shown and the loader receives the activity.
        if (floatingIconGroup.getVisibility() == View.VISIBLE || UserSession.isVip()) {
            bottomAdContainer.setVisibility(View.GONE);
        } else {
            bottomAdContainer.setVisibility(View.VISIBLE);
            bottomAdLoader.setActivity(activity);
        }
    }

    /**
     * Arguments survive fragment re-creation, unlike constructor parameters; onViewCreated reads
     * "id" and "title" back from them.
     */
    public static BookAssembleFragment newInstance(int channelId, String channelName) {
        Bundle args = new Bundle();
        args.putInt("id", channelId);
        args.putString("title", channelName);
        BookAssembleFragment fragment = new BookAssembleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_book_assemble;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        // Exposure and the bottom ad run only when becoming visible; showFloatingIcon is called
        // either way but returns at once while hidden.
        if (!hidden) {
            reportChannelShow();
            showBottomAd();
        }
        showFloatingIcon();

    }

    /**
     * 显示悬浮icon
     */
    private void showFloatingIcon() {
        if (isHidden()) {
            return;
        }

        if (AppConfigHolder.getInstance().config == null || AppConfigHolder.getInstance().config.adConfig == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null || floatingClosed || floatingIcon == null) {
            return;
        }

        //曝光上报
        floatingIcon.reportExposure();

        // The exposure report above and this extra event for adType 1 are sent on every pass that
        // gets this far, while the image load below happens only once.
        if (AppConfigHolder.getInstance().config.adConfig.adType == 1) {
            HashMap<String, String> extends1 = new HashMap<>();
            extends1.put("pos", "4");
            StatTracker.getInstance()
                    .track("30-12-2",
                            "show", StatTracker.getInstance().buildParams(
                                    0, "", extends1));
        }

        if (floatingIconShown) {
            return;
        }

        //加载图片
        ImageLoader.load(activity, AppConfigHolder.getInstance().config.adConfig.imageUrl, floatingIcon);
        // Making the group visible here is what keeps the bottom ad hidden in showBottomAd.
        floatingIconGroup.setVisibility(View.VISIBLE);
        floatingIconShown = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same sequence as onHiddenChanged, covering a return to the foreground without any change
        // in hidden state.
        if (!isHidden()) {
            reportChannelShow();
            showBottomAd();
        }
        showFloatingIcon();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        channelId = args.getInt("id");
        // A missing or non-positive id leaves the page without a title, child fragment, dialog or
        // floating icon.
        if (channelId <= 0) {
            return;
        }
        TextView title = view.findViewById(R.id.book_assemble_title);
        String titleName = args.getString("title");
        if (!TextUtils.isEmpty(titleName)) {
            title.setText(titleName);
        }
        // The dialog must exist before the child is added so the child's ProDialogView callbacks
        // can show and hide it; showDialog starts it at once for the first load.
        progressDialog = new ProgressDialog(getActivity(), 0);
        showDialog();
        // The child is created with this page's channel id and the same report id used by
        // reportChannelShow.
        BookStorePageAssembleTabFragment fragment = BookStorePageAssembleTabFragment.Companion.newInstance(channelId, "30-14-1", 3);
        fragment.setRefreshListener(adRefreshCallback);
        fragment.setProDialogView(new ProDialogView() {
            @Override
            public void showProDialog() {
                showDialog();
            }

            @Override
            public void hideProDialog() {
                dismissDialog();
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.book_assemble_fragment, fragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the addition not being restored if that state is later used.
        transaction.commitAllowingStateLoss();
        // Tracks a click stat, then opens the search page through JsonParser.openLink.
        view.findViewById(R.id.book_assemble_search).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                StatTracker.getInstance().track("44-1-1",
                        "click", StatTracker.getInstance().buildParams(
                                0, "30-14-1", new HashMap<>()));
                JsonParser.openLink(getActivity(), "bookapp://bookStore/search/",
                        "", "44-1-1");
            }
        });
        initFloatingIcons();
    }

    private void reportChannelShow() {
        HashMap<String, String> extendsMap = new HashMap<>();
        extendsMap.put("channelId", String.valueOf(channelId));
        StatTracker.getInstance()
                .track("30-14-1",
                        "show", StatTracker.getInstance().buildParams(
                                0, "", extendsMap));
    }

    private void showDialog() {
        // Skips when already showing, so repeated showProDialog calls do not restart the dialog.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.showDelayed();
        }
    }

    /**
     * The host must set this to true before the bottom ad can appear.
     */
    public void setInMainTab(boolean inMainTab) {
        this.inMainTab = inMainTab;
    }
}
