package com.evveza.adreader.view.NewUserReffle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The raffle's action button. State 5 is a raffle under way (the button then takes no taps);
 * any other state offers a draw, with the chances left when there are any.
 */
public class RaffleButtonView extends AppCompatTextView {

    public static final int STATE_RAFFLING = 5;

    public RaffleButtonView(Context context) {
        this(context, null);
    }

    public RaffleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(0, 0);
    }

    public void setState(int state, int chances) {
        boolean raffling = state == STATE_RAFFLING;
        setEnabled(!raffling);
        if (raffling) {
            setText("抽奖中");
        } else if (chances > 0) {
            setText("立即抽奖（剩余" + chances + "次）");
        } else {
            setText("立即抽奖");
        }
    }
}
