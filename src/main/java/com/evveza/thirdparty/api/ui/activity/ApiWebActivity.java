/*
 * Shows an ad's landing page in a web view with JavaScript on and a plain WebViewClient, so links
 * load inside the page, then applies the optional title and url extras. Back steps through the
 * page's history before leaving, and onDestroy releases the view.
 */
package com.evveza.thirdparty.api.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Landing page of an API ad: opens the "url" extra in a web view, titled with the "title" extra;
 * links open inside the page.
 */
public class ApiWebActivity extends Activity {

    /**
     * Null until onCreate runs, which the back and destroy handlers allow for.
     */
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra("url");
        // With no url, the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
