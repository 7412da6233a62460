/*
 * Receives the raffle view's game-finished callback and posts a DelayedFinishTask 500 ms later on
 * the calling thread's Looper. That task then closes the dialog and reports the finish, so
 * gameFinish must run on a thread with a Looper.
 */
package app.reader.dialog;

import android.os.Handler;

import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;

public class GameFinishListener implements NewUserRaffleView.OnGameFinishListener {

    public final RaffleButtonClickListener clickListener;

    public GameFinishListener(final RaffleButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void gameFinish() {
        Handler handler = new Handler();
        handler.postDelayed(new DelayedFinishTask(this), 500L);
    }

}
