/*
 * Bottom sheet with a title line over either a web page or scrolling plain text: a1 puts url,
 * title and text into the arguments, and onCreateView builds the views in code. It picks the page
 * when the url is non-empty and the text otherwise.
 */
package com.evveza.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.common.base.YYBottomSheetDialogFragment;

/**
 * A bottom sheet with a title over either a web page (url) or plain text, as the ad's app
 * introduction, privacy agreement or permission page.
 */
public class WebViewBottomSheetDialogFragment extends YYBottomSheetDialogFragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TEXT = "text";

    /**
     * @param url  page to show; empty when text is shown instead
     * @param text plain text shown when url is empty
     */
    public static WebViewBottomSheetDialogFragment a1(String url, String title, String text) {
        WebViewBottomSheetDialogFragment fragment = new WebViewBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        // Any of the three values may be null; onCreateView reads a null title or text as empty.
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments give a blank title over empty text.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(inflater.getContext());
        titleView.setText(args.getString(ARG_TITLE, ""));
        root.addView(titleView);
        String url = args.getString(ARG_URL);
        // Both null and empty choose the text; any other url is loaded as given.
        if (!TextUtils.isEmpty(url)) {
            WebView webView = new WebView(inflater.getContext());
            webView.loadUrl(url);
            // In the vertical column, the page fills the width and the height left under the
            // title.
            root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ScrollView scrollView = new ScrollView(inflater.getContext());
            TextView textView = new TextView(inflater.getContext());
            textView.setText(args.getString(ARG_TEXT, ""));
            scrollView.addView(textView);
            root.addView(scrollView);
        }
        return root;
    }
}
