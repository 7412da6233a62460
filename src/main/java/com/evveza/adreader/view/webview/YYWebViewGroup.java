package com.evveza.adreader.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.reader.web.bridge.CloseNewBookEvent;
import app.core.reader.web.bridge.TraceListener;

/**
 * A frame holding one YYCustomWebView and the page's host listeners: load events go to the
 * web view's listener; the page's own events, its trace and its close request to the others.
 */
public class YYWebViewGroup extends FrameLayout {

    private final YYCustomWebView webView;
    private YYCustomWebView.WebViewEventListener webViewEventListener;
    private TraceListener traceListener;
    private CloseNewBookEvent closeNewBookEvent;

    public YYWebViewGroup(Context context) {
        this(context, null);
    }

    public YYWebViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new YYCustomWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setWebViewListener(YYCustomWebView.WebViewListener listener) {
        webView.setWebViewListener(listener);
    }

    public void setWebViewEventListener(YYCustomWebView.WebViewEventListener listener) {
        webViewEventListener = listener;
    }

    public void setTraceListener(TraceListener listener) {
        traceListener = listener;
    }

    public void setCloseNewBookEvent(CloseNewBookEvent event) {
        closeNewBookEvent = event;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

}
