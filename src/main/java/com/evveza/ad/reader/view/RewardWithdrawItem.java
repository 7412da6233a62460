package com.evveza.ad.reader.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One cash step of the withdraw card: its position, its cash in cents and its state
 * (0 locked, 1 a video may be watched, 2 may be withdrawn, 3 withdrawn).
 */
public class RewardWithdrawItem extends TextView {

    private final int index;
    private final int amount;
    private int state;

    public RewardWithdrawItem(Context context, int index, int amount) {
        super(context);
        this.index = index;
        this.amount = amount;
        setGravity(Gravity.CENTER);
        render();
    }

    public int getIndex() {
        return index;
    }

    public int getAmount() {
        return amount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        render();
    }

    private void render() {
        String cash = String.format("%.2f元", amount / 100f);
        switch (state) {
            case 1:
                setText(cash + "\n看视频领");
                break;
            case 2:
                setText(cash + "\n去提现");
                break;
            case 3:
                setText(cash + "\n已领取");
                break;
            default:
                setText(cash);
                break;
        }
        setEnabled(state != 0);
    }
}
