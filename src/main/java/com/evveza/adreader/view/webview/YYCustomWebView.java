/*
 * Sets up a WebView with JavaScript and DOM storage on and passes page load callbacks to a single
 * WebViewListener. Page start calls showLoading, chrome progress calls onWebViewProgressChanged,
 * and finish calls onPageFinished followed by checkGoBack. Main-frame load errors call
 * onRecvError, and a lost renderer calls onRenderProcessGone. Each callback is skipped while no
 * listener is set.
 */
package com.evveza.adreader.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: JavaScript on, links opened inside it, and the page's load progress,
 * finish and errors told to its WebViewListener.
 */
public class YYCustomWebView extends WebView {

    /** The page's load: started (showLoading), progress, finished, failed, renderer gone. */
    public interface WebViewListener {
        void showLoading();

        void onWebViewProgressChanged(int newProgress);

        void onPageFinished(String url, boolean canGoBack);

        void checkGoBack(boolean canGoBack);

        void onRecvError();

        void onRenderProcessGone();
    }

    /** What the page tells its host: the reading time it counted, the theme it switched to. */
    public interface WebViewEventListener {
        void onReadTimeChange(int readTime);

        void onThemeChanged(int theme);
    }

    private WebViewListener webViewListener;

    public YYCustomWebView(Context context) {
        this(context, null);
    }

    public YYCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // DOM storage gives pages localStorage and sessionStorage.
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webViewListener != null) {
                    webViewListener.showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewListener != null) {
                    // Both calls get canGoBack as it stands once the page has finished,
                    // onPageFinished first.
                    webViewListener.onPageFinished(url, canGoBack());
                    webViewListener.checkGoBack(canGoBack());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the main document's failures are reported, so a failing image or script
                // inside a page that loaded does not count as a load error.
                if (webViewListener != null && request.isForMainFrame()) {
                    webViewListener.onRecvError();
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (webViewListener != null) {
                    webViewListener.onRenderProcessGone();
                }
                // Returning true tells the system the app handled the lost renderer, so the app
                // process is not ended. This WebView cannot be used again, and the listener has to
                // remove it.
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webViewListener != null) {
                    // Progress runs from 0 to 100.
                    webViewListener.onWebViewProgressChanged(newProgress);
                }
            }
        });
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }
}
