package com.evveza.adreader.cash.fourteen;

import android.util.Log;

/**
 * The thirty-day sign-in dialog's side of ThirtySignSource: the source has no Context of its own,
 * and a flow that asks for one is told so here.
 */
public final class ThirtySignDialog {

    private static final String TAG = "ThirtySignDialog";

    private ThirtySignDialog() {
    }

    public static void onContextRequested() {
        Log.w(TAG, "the thirty-day sign source has no context; its flows run without one");
    }
}
