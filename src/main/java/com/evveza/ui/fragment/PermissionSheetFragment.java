/*
 * Bottom sheet built in code from its arguments: e1 stores a permission page url, and f1 stores
 * the name-to-description pairs as a LinkedHashMap, so the caller's order is kept. onCreateView
 * shows a web view when a url argument is present, and otherwise a scrolling column with one text
 * per pair, the name above its description.
 */
package com.evveza.ui.fragment;

import android.os.Bundle;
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

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bottom sheet listing the permissions of the advertised app: either the network's permission
 * page (e1) or the name/description pairs the ad carries (f1).
 */
public class PermissionSheetFragment extends YYBottomSheetDialogFragment {

    private static final String ARG_URL = "url";
    private static final String ARG_MAP = "permissions";

    public static PermissionSheetFragment e1(String permissionsUrl) {
        PermissionSheetFragment fragment = new PermissionSheetFragment();
        Bundle args = new Bundle();
        // A null url reads back as null, so the sheet falls through to the map, which is absent,
        // and shows an empty list.
        args.putString(ARG_URL, permissionsUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public static PermissionSheetFragment f1(Map<String, String> permissionsMap) {
        PermissionSheetFragment fragment = new PermissionSheetFragment();
        Bundle args = new Bundle();
        // The copy is Serializable and keeps the iteration order; a null map throws here.
        args.putSerializable(ARG_MAP, new LinkedHashMap<>(permissionsMap));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments are read as empty, which gives an empty list.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url = args.getString(ARG_URL);
        // Only null falls through to the map; an empty url still gets a web view.
        if (url != null) {
            WebView webView = new WebView(inflater.getContext());
            webView.loadUrl(url);
            return webView;
        }
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        Serializable map = args.getSerializable(ARG_MAP);
        // Anything that is not a map, including no argument at all, leaves the list empty.
        if (map instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
                TextView item = new TextView(inflater.getContext());
                item.setText(entry.getKey() + "\n" + entry.getValue());
                list.addView(item);
            }
        }
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(list);
        return scrollView;
    }
}
