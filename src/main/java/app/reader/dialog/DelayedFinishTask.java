/*
 * Runs as a posted task after the raffle game finishes: it dismisses the raffle dialog, then hands
 * that dialog's raffle view to the listener's onFinish.
 */
package app.reader.dialog;

public class DelayedFinishTask implements Runnable {

    public final GameFinishListener gameFinishListener;

    public DelayedFinishTask(final GameFinishListener gameFinishListener){
        this.gameFinishListener = gameFinishListener;
    }

    @Override
    public void run() {
        gameFinishListener.clickListener.dialog.dismiss();
        gameFinishListener.clickListener.listener.onFinish(NewUserRaffleDialog.getRaffleView(gameFinishListener.clickListener.dialog));
    }

}
