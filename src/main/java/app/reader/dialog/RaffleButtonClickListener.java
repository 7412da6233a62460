/*
 * Handles taps on the raffle action button and records a click stat on each tap. For a logged-in
 * user it starts a raffle unless one is already running; otherwise it posts an event bus message
 * carrying the stat id. A started raffle gets a GameFinishListener wrapping this object, whose
 * public fields give the delayed finish task the dialog and the listener.
 */
package app.reader.dialog;

import android.view.View;

import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;
import com.evveza.common.eventbus.BusStringEvent;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;
import app.reader.core.data.stat.UserSession;

import lib.event.bus.EventBusHolder;

public class RaffleButtonClickListener implements View.OnClickListener {

    public final NewUserRaffleDialog dialog;
    public final RaffleButtonView button;
    public final NewUserRaffleDialog.NewUserRaffleListener listener;

    public RaffleButtonClickListener(final NewUserRaffleDialog dialog, final RaffleButtonView button, final NewUserRaffleDialog.NewUserRaffleListener listener) {
        this.dialog = dialog;
        this.button = button;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        StatTracker.getInstance().track("25-1-2","click", new HashMap<>());
        if (UserSession.isLogin()) {
            // The isRaffling check means repeated taps during a running raffle do nothing beyond
            // the stat event.
            if (!NewUserRaffleDialog.getRaffleView(dialog).isRaffling()) {
                button.setState(5, 0);
                listener.onStart(NewUserRaffleDialog.getRaffleView(dialog), dialog);
                NewUserRaffleDialog.getRaffleView(dialog).startRaffle(new GameFinishListener(this));
            }
        } else {
            BusStringEvent event = new BusStringEvent(10, "25-1-2");
            EventBusHolder.getInstance().post(event);
        }
    }

}
