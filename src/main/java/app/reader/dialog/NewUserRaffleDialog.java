/*
 * Hosts the new-user raffle view together with a close icon and an action button, and records a
 * stat event on construction and on close. The action button is wired to
 * RaffleButtonClickListener, which starts the raffle. Through GameFinishListener and
 * DelayedFinishTask, it later closes this dialog and passes the raffle view back via
 * getRaffleView. The static show displays the dialog only when the activity is usable and
 * DialogManager accepts it, and dismiss removes it from DialogManager again.
 */
package app.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;
import app.exchange.ReadConfigManager;
import app.download.DialogManager;

public class NewUserRaffleDialog extends Dialog {

    private static final String TAG = "NewUserRaffleDlg";

    /**
     * Initialised with the raffle config and activity in the constructor; other classes in this
     * package reach it through getRaffleView.
     */
    private final NewUserRaffleView raffleView;

    public NewUserRaffleDialog(Activity activity, RaffleConfig config, final NewUserRaffleListener userRaffleDlgListener) {
        super(activity, R.style.dialog_deep_dim);
        StatTracker.getInstance().track("25-1-1","show", new HashMap<>());
        setContentView(getLayoutId());
        raffleView = findViewById(R.id.raffle_view);
        raffleView.init(config, activity);
        findViewById(com.beizi.ad.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatTracker.getInstance().track("25-1-3","click", new HashMap<>());
                dismiss();
            }
        });
        final RaffleButtonView actionButton = findViewById(com.beizi.ad.R.id.btn_action);
        actionButton.setOnClickListener(new RaffleButtonClickListener(this, actionButton, userRaffleDlgListener));
        // Any exception while reading the settings is printed, and the mask is left as the layout
        // defines it.
        try {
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

    public static NewUserRaffleView getRaffleView(NewUserRaffleDialog dialog) {
        return dialog.raffleView;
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

    public static NewUserRaffleDialog show(Activity activity, RaffleConfig config, NewUserRaffleListener userRaffleDlgListener) {
        // A null, finishing or destroyed activity yields null without building a dialog.
        if (isActivityInvalid(activity)) {
            return null;
        }
        final NewUserRaffleDialog dialog = new NewUserRaffleDialog(activity, config, userRaffleDlgListener);
        // When DialogManager refuses the dialog, it is dropped unshown and null is returned, so
        // callers must handle null from either check.
        if (!DialogManager.getInstance().addDialog(dialog, activity)) {
            return null;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        // Back presses and outside touches cancel through dismiss as well, so every way of closing
        // deregisters the dialog.
        super.dismiss();
        DialogManager.getInstance().removeDialog(this);
    }

    public int getLayoutId() {
        return R.layout.new_user_raffle_dlg;
    }

    public interface NewUserRaffleListener {
        void onStart(final NewUserRaffleView raffleView, final NewUserRaffleDialog dialog);
        void onFinish(final NewUserRaffleView raffleView);
    }

}
