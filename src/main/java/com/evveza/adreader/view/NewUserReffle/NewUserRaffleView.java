/*
 * Builds a row of equal-width prize cells from a RaffleConfig and walks a highlight across them.
 * init must run first and replaces any earlier cells. startRaffle marks the view busy; a Runnable
 * then reposts itself on the view's queue, moving the highlight one cell per step. When the steps
 * run out it clears the busy flag and calls the listener on the main thread.
 */
package com.evveza.adreader.view.NewUserReffle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The raffle board: one cell per prize of the config. A raffle runs the highlight round the
 * cells (ROUNDS times, one step every STEP_MS) and then tells its listener the game is over.
 */
public class NewUserRaffleView extends LinearLayout {

    public interface OnGameFinishListener {
        void gameFinish();
    }

    private static final int ROUNDS = 2;
    private static final long STEP_MS = 80L;

    private final List<TextView> cells = new ArrayList<>();
    private boolean raffling;
    /**
     * Steps taken in the current raffle; the lit cell is step modulo the cell count.
     */
    private int step;

    public NewUserRaffleView(Context context) {
        this(context, null);
    }

    public NewUserRaffleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Lays out one cell per prize. */
    public void init(RaffleConfig config, Activity activity) {
        removeAllViews();
        cells.clear();
        if (config == null) {
            return;
        }
        for (String prize : config.getPrizeList()) {
            TextView cell = new TextView(activity);
            cell.setText(prize);
            cell.setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives every cell an equal share of the row.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            cells.add(cell);
        }
        // -1 matches no cell, so every background is cleared.
        highlight(-1);
    }

    public boolean isRaffling() {
        return raffling;
    }

    public void startRaffle(final OnGameFinishListener listener) {
        raffling = true;
        step = 0;
        // E.g. with 4 cells there are 8 steps, lighting cells 0,1,2,3,0,1,2,3. The first step runs
        // at once and the rest 80 ms apart, so the listener fires about 560 ms later with cell 3
        // left lit. With no cells there is one step and the listener fires on the next run.
        final int steps = Math.max(1, cells.size() * ROUNDS);
        post(new Runnable() {
            @Override
            public void run() {
                highlight(cells.isEmpty() ? -1 : step % cells.size());
                step++;
                if (step < steps) {
                    postDelayed(this, STEP_MS);
                    return;
                }
                raffling = false;
                if (listener != null) {
                    listener.gameFinish();
                }
            }
        });
    }

    private void highlight(int index) {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setBackgroundColor(i == index ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
        }
    }
}
