package com.evveza.adreader.cash.fourteen;

import android.util.Log;

/**
 * The fourteen-day sign-in dialog's side of FourteenSignSource: the source has no Context of its own,
 * and a flow that asks for one is told so here.
 */
public final class FourteenSignDialog {

    private static final String TAG = "FourteenSignDialog";

    private FourteenSignDialog() {
    }

    public static void onContextRequested() {
        Log.w(TAG, "the fourteen-day sign source has no context; its flows run without one");
    }
}
