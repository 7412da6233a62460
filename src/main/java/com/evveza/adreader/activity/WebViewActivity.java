package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;

import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;

/**
 * The app's own web page (cash, activities): a page opened by URL in a web view, as the API ads'
 * landing page is, with the trace of the screen that opened it.
 */
public class WebViewActivity extends ApiWebActivity {

    public static void showWithTrace(Activity activity, String url, String title, String from, String trace) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        intent.putExtra("trace", trace);
        activity.startActivity(intent);
    }
}
