/*
 * Supplies the pull-to-refresh header for the SmartRefreshLayout library. The constructor builds
 * one centred TextView that starts with the pull prompt. The layout calls onStateChanged on every
 * state change, which swaps that prompt.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The app's pull-to-refresh header: one line of text following the refresh state. style picks
 * the text colour (0 the normal one).
 */
public class AppRefreshHeaderView extends SimpleComponent implements RefreshHeader {

    private final TextView stateText;

    public AppRefreshHeaderView(Context context, int style) {
        super(context, null, 0);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        // These are raw pixels, not dp, so the row's height on screen varies with screen density.
        stateText.setPadding(0, 24, 0, 24);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stateText.setText(R.string.refresh_header_pull);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.ReleaseToRefresh) {
            stateText.setText(R.string.refresh_header_release);
        } else if (newState == RefreshState.Refreshing) {
            stateText.setText(R.string.refresh_header_refreshing);
        } else if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.None) {
            stateText.setText(R.string.refresh_header_pull);
        }
    }
}
