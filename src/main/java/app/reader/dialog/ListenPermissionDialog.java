/*
 * Offers ways to unlock listening time when a listening limit is reached. The choices are a VIP
 * button, a reward-video link and, when both are hidden and coin exchange is configured, a coin
 * offer shown in the reward-video text view. Each action checks the network, reports through
 * AdRewardReporter and StatTracker, and forwards to the listener. The reward-video callback
 * receives the dialog itself. createAndShow shows the dialog, logs a show event and switches a
 * global play state from playing to paused. dismiss also unregisters the dialog from
 * DialogManager.
 */
package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.reader.main.service.report.AdRewardReporter;
import app.reader.core.stat.trace.StatTracker;
import app.download.DialogManager;
import app.download.JsonParser;
import app.exchange.ReadConfigManager;
import app.core.util.helper.ToastHelper;
import app.ad.core.AppContext;
import app.core.config.AppState;

public class ListenPermissionDialog extends Dialog {

    private TextView tvRewardVideo;
    /**
     * A reward click is ignored until the clock passes this value; it starts at 0, so the first
     * click always goes through.
     */
    private long lastRewardClickTime;
    private View maskView;

    public interface ListenPermissionListener {

        void clickRewardVideo(ListenPermissionDialog listenPermissionDialog, int limitType);
        void clickOpenVipButton();
        void clickCoinExc();
        void onClose();
    }

    public ListenPermissionDialog(Context context, BookShelfItem bookShelfItem, int limitType, int minute, boolean openVip, boolean openVideo, final ListenPermissionListener listenBookPermissionListener) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());
        // The show report is sent from the constructor, so it fires even if the dialog is never
        // shown. The step codes used in this class are 2 show, 3 VIP click, 4 reward click and 5
        // close.
        AdRewardReporter.report(context, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 2, "show", minute+"", bookShelfItem.getSource());
        setCanceledOnTouchOutside(true);
        ImageView close = (ImageView) findViewById(com.beizi.ad.R.id.iv_close);
        Button vip = (Button) findViewById(com.evveza.ad.R.id.button);
        vip.setVisibility(openVip ? View.VISIBLE : View.GONE);
        tvRewardVideo = (TextView) findViewById(R.id.tv_reward_video);
        tvRewardVideo.setText("看视频，获得" + minute + "分钟听书时长");

        maskView = findViewById(R.id.dialog_mask);
        // Must come after tvRewardVideo is assigned, since it sets that view's visibility.
        updateRewardVideoVisibility(openVideo);
        updateMask(context);

        close.setOnClickListener(v -> onCloseClick(listenBookPermissionListener, context, bookShelfItem, minute, v));
        vip.setOnClickListener(v -> {
            // When offline, the click only shows a toast; nothing is reported and the listener is
            // not called.
            if (!Util.Network.isConnected()) {
                ToastHelper.show(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                return;
            }
            AdRewardReporter.report(context, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 3, "click", minute+"", bookShelfItem.getSource());
            if (listenBookPermissionListener != null) {
                listenBookPermissionListener.clickOpenVipButton();
            }
            HashMap<String, String> params = new HashMap<>();
            StatTracker.getInstance().track("12-38-3", "click", StatTracker.getInstance().buildParams(0, "", params));
        });
        tvRewardVideo.setOnClickListener(v -> onRewardVideoClick(context, bookShelfItem, minute, listenBookPermissionListener, limitType, v));
        TextView tvCoinExc = (TextView) findViewById(R.id.tv_coin_exc);
        tvCoinExc.setVisibility(View.GONE);
        // Runs only when both the VIP button and the video link are hidden. The reward-video view
        // is made visible and passed as the coin text view, so the coin offer replaces the video
        // offer. Its click listener replaces the one set above, because a view holds one click
        // listener. The tv_coin_exc view itself stays hidden.
        if (vip.getVisibility() == View.GONE && tvRewardVideo.getVisibility() == View.GONE && ReadConfigManager.getInstance().hasExchangeListenBk()){
            tvCoinExc.setVisibility(View.GONE);
            tvRewardVideo.setVisibility(View.VISIBLE);
            setupCoinExchange(context, ReadConfigManager.getInstance().getCoinExcChange().getExchangeListenBk(), tvRewardVideo, listenBookPermissionListener);
        }
        Window window = getWindow();
        // Stretches the dialog to full screen width while keeping its height fit to content.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private void updateMask(Context context) {
        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    public int getLayoutId() {
        return R.layout.get_listen_book_permission_dlg;
    }

    private void updateRewardVideoVisibility(boolean openVideo) {
        // All four conditions must hold; run mode 4 hides the link regardless of the other flags.
        boolean visible = !AppContext.isAdDisabled() && openVideo && JsonParser.isRewardVideoEnabled()
                && AppState.DeviceInfo.getRunMode() != 4;
        tvRewardVideo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onCloseClick(ListenPermissionListener listenBookPermissionListener, Context context, BookShelfItem bookShelfItem, int minute, View view) {
        if(listenBookPermissionListener != null){
            listenBookPermissionListener.onClose();
        }
        AdRewardReporter.report(context, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 5, "click", minute+"", bookShelfItem.getSource());
        dismiss();
    }

    private void onRewardVideoClick(Context context, BookShelfItem bookShelfItem, int minute, ListenPermissionListener listenBookPermissionListener, int limitType, View view) {
        if (!Util.Network.isConnected()) {
            ToastHelper.show(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        // Debounces clicks for two seconds. A click at 10000 ms sets the limit to about 12000, so
        // a click at 11500 is ignored and one at 12001 goes through.
        if (System.currentTimeMillis() > lastRewardClickTime) {
            AdRewardReporter.report(context, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 4, "click", minute+"", bookShelfItem.getSource());
            if (listenBookPermissionListener != null) {
                listenBookPermissionListener.clickRewardVideo(this, limitType);
            }
            lastRewardClickTime = System.currentTimeMillis() + 2000;
            HashMap<String, String> params = new HashMap<>();
            StatTracker.getInstance().track("12-38-2", "click", StatTracker.getInstance().buildParams(0, "", params));
        }
    }

    public static ListenPermissionDialog createAndShow(Context context, BookShelfItem bookShelfItem, int limitType, int minute, boolean openVip, boolean openVideo, final ListenPermissionListener listenBookPermissionListener) {
        ListenPermissionDialog current = new ListenPermissionDialog(context, bookShelfItem, limitType, minute, openVip, openVideo, listenBookPermissionListener);
        current.setCancelable(true);
        current.show();
        HashMap<String, String> params = new HashMap<>();
        StatTracker.getInstance().track("12-38-1", "show", StatTracker.getInstance().buildParams(0, "", params));

        // Only the exact "iflyPlaying" state is changed; any other play state is left as it is.
        if ("iflyPlaying".equals(EvveZaApplication.playState)) {
            EvveZaApplication.playState = "iflyPause";
        }

        return current;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().removeDialog(this);
    }

    private void setupCoinExchange(Context context, CoinExcChangeBean.ExchangeListenBkBean exchangeListenBkBean, TextView tvCoinExc, ListenPermissionListener listenBookPermissionListener) {
        List<CoinExcChangeBean.LevelListBean> levelListBeanList = new ArrayList<>();
        levelListBeanList.addAll(exchangeListenBkBean.getLevelList());
        // Sorts a copy by ascending coin cost so the source list's order is untouched, and get(0)
        // then picks the cheapest level. For costs 50, 20 and 100, the 20-coin level is shown. The
        // level list needs at least one entry.
        Collections.sort(levelListBeanList, (o1, o2) -> o1.getCoins() - o2.getCoins());
        tvCoinExc.setText(getContext().getResources().getString(R.string.coin_exc_listen_time, ""+levelListBeanList.get(0).getCoins(), ""+levelListBeanList.get(0).getAmount()));
        tvCoinExc.setVisibility(View.VISIBLE);
        tvCoinExc.setOnClickListener(v -> {
            if (!Util.Network.isConnected()) {
                ToastHelper.show(context, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                return;
            }
            if (listenBookPermissionListener != null){
                listenBookPermissionListener.clickCoinExc();
            }
            StatTracker.getInstance().track("12-38-6", "click", StatTracker.getInstance().buildParams(0, "", new HashMap<>()));
        });
        // Logged during construction, because the constructor calls this method rather than
        // waiting for a click or show.
        StatTracker.getInstance().track("12-38-5", "show", StatTracker.getInstance().buildParams(0, "", new HashMap<>()));
    }
}
