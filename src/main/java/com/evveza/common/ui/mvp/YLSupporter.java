package com.evveza.common.ui.mvp;

import android.content.Context;

/**
 * Something that serves a presenter and can give it a context.
 */
public interface YLSupporter {
    Context getContext();
}
