/*
 * Shows the outcome of a raffle and offers buttons that lead to the cash page or the bookshelf.
 * Which buttons appear depends on the user's cash amount and on whether the host activity is a
 * ReadActivity. Every control goes through the single onClick, which dismisses the dialog and
 * hands off to openCashPage or openBookShelf; each records a stat event chosen by activity type.
 * The static show builds the dialog only for a usable activity, registers it with DialogManager
 * and records a further show event, and dismiss deregisters it.
 */
package app.reader.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.NewUserRaffleActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleResult;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;
import app.exchange.ReadConfigManager;
import app.download.JsonParser;
import app.download.DialogManager;

public class RaffleResultDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "NewUserRaffleResultDlg";

    /**
     * Kept for the click handlers, which pick navigation targets and stat ids by its runtime type.
     */
    private Activity activity;

    public RaffleResultDialog(Activity activity, boolean isComeFromDialog, RaffleResult raffleResult, final ResultDialogListener userRaffleDlgListener) {
        super(activity, R.style.dialog_deep_dim);
        StatTracker.getInstance().track("26-1-1","show", new HashMap<>());
        this.activity = activity;
        setContentView(getLayoutId());
        ImageView ivClose = findViewById(com.beizi.ad.R.id.iv_close);
        TextView tvGetMoneyButton = findViewById(R.id.tv_get_money_button);
        TextView tvReadButton = findViewById(R.id.tv_read_button);
        TextView tvBigButton = findViewById(R.id.tv_big_button);
        ImageView ivBanner = findViewById(R.id.iv_banner);
        TextView tv = findViewById(R.id.tv_notice);

        TextView tvTitle = findViewById(com.beizi.ad.R.id.tv_desc);

        // Applied before the null check below, so the banner and notice are hidden even when the
        // result is incomplete.
        if (!isComeFromDialog) {
            ivBanner.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }

        // If the result, its user state or its prize is missing, the constructor stops here: no
        // click listeners are attached and the mask keeps its layout visibility.
        if (raffleResult == null || raffleResult.getUserState() == null || raffleResult.getPrize() == null) {
            return;
        }

        try {
            RaffleResult.UserStateBean userStateBean = raffleResult.getUserState();
            tvTitle.setText(raffleResult.getPrize().getDe());

            // Four cases follow. Cash 30 in a ReadActivity shows only the big button with one
            // label. Cash 29 outside a ReadActivity shows only the big button with the other
            // label. Cash 29 inside a ReadActivity hides all three buttons. Cash 30 outside a
            // ReadActivity matches no branch, so the buttons keep their layout visibility.
            final boolean profit = userStateBean.getCashAmount() >= 30;
            final boolean isReader = activity instanceof ReadActivity;

            if (profit && isReader) {
                tvGetMoneyButton.setVisibility(View.GONE);
                tvReadButton.setVisibility(View.GONE);

                tvBigButton.setVisibility(View.VISIBLE);
                tvBigButton.setText("去提现");
                StatTracker.getInstance().track("1-6-3","show", new HashMap<>());
            } else if (!profit && !isReader) {
                tvGetMoneyButton.setVisibility(View.GONE);
                tvReadButton.setVisibility(View.GONE);

                tvBigButton.setVisibility(View.VISIBLE);
                tvBigButton.setText("去阅读");
                StatTracker.getInstance().track("1-6-4","show", new HashMap<>());
            } else if (!profit) {
                tvGetMoneyButton.setVisibility(View.GONE);
                tvReadButton.setVisibility(View.GONE);

                tvBigButton.setVisibility(View.GONE);
            }

            ivClose.setOnClickListener(this);
            tvGetMoneyButton.setOnClickListener(this);
            tvReadButton.setOnClickListener(this);
            tvBigButton.setOnClickListener(this);

            ReadSettingInfo info = ReadConfigManager.getInstance().getReadSettingInfo();
            if (info != null && info.isNight()) {
                findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isActivityInvalid(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }
        if (mActivity.isFinishing()) {
            return true;
        }
        return mActivity.isDestroyed();
    }

    public static RaffleResultDialog show(Activity activity, boolean isComeFromDialog, RaffleResult raffleResult, final ResultDialogListener userRaffleDlgListener) {
        if (isActivityInvalid(activity)) {
            return null;
        }
        final RaffleResultDialog dialog = new RaffleResultDialog(activity, isComeFromDialog, raffleResult, userRaffleDlgListener);
        // If DialogManager refuses, the dialog is dropped unshown, null is returned and the
        // trailing show event is not recorded.
        if (!DialogManager.getInstance().addDialog(dialog, activity)) {
            return null;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        StatTracker.getInstance().track("1-6-2","show", new HashMap<>());
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().removeDialog(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The close icon only records a click and dismisses. The big button's target follows the
        // label chosen in the constructor: the cash page inside a ReadActivity and the bookshelf
        // elsewhere.
        switch (v.getId()) {
            case com.beizi.ad.R.id.iv_close:
                StatTracker.getInstance().track("1-6-5","click", new HashMap<>());
                dismiss();
                break;
            case R.id.tv_read_button:
                openBookShelf();
                dismiss();
                break;
            case R.id.tv_big_button:
                dismiss();
                if (activity instanceof ReadActivity) {
                    openCashPage();
                } else {
                    openBookShelf();
                }
                break;
            case R.id.tv_get_money_button:
                dismiss();
                openCashPage();
                break;
        }
    }

    private void openCashPage() {
        // The stat event is recorded before the null check, so a click is counted even when no
        // page opens.
        if (activity instanceof NewUserRaffleActivity) {
            StatTracker.getInstance().track("1-6-3","click", new HashMap<>());
        } else {
            StatTracker.getInstance().track("26-1-2","click", new HashMap<>());
        }
        if (null == activity) {
            return;
        }
        String url = "https://h5.reader.example/cash?YYFullScreen=1";
        WebViewActivity.showWithTrace(activity, url, "unknown", "", "1-6-2");
    }

    private void openBookShelf() {
        if (null == activity) {
            return;
        }
        if (activity instanceof NewUserRaffleActivity) {
            StatTracker.getInstance().track("1-6-4","click", new HashMap<>());
        } else {
            StatTracker.getInstance().track("26-1-3","click", new HashMap<>());
        }
        // Inside a ReadActivity only the click is recorded and nothing is opened.
        if (!(activity instanceof ReadActivity)) {
            JsonParser.openUrl(activity, "evveza://tab/bookShelf", "", "");
        }
    }

    public int getLayoutId() {
        return R.layout.new_user_raffle_result_dlg;
    }

    public interface ResultDialogListener {

    }

}
