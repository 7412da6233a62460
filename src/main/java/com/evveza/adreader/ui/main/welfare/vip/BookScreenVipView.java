/*
 * Shows a VIP page in an embedded web view as a full screen inside the reader, sized from the
 * screen width and tinted by a mask that follows the reading theme. initView sizes the container,
 * wires this view as every web view listener, starts the page load and picks the mask from the
 * current read settings. A loading overlay is shown by showLoading and hidden when the page
 * finishes, fails or reports progress of 100. The reader's screen callbacks (full view, chapter
 * and page shows, opening a book, ignore views) are handed to ScreenAdViewHelper along with this
 * view, and the remaining callbacks are empty.
 */
package com.evveza.adreader.ui.main.welfare.vip;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.ui.mvp.YLBaseView;
import com.evveza.common.util.Util;

import java.util.List;

import app.bookscreen.vip.BookScreenVipPresenter;
import app.exchange.ReadConfigManager;
import app.reader.core.util.image.ImageLoader;
import app.core.reader.web.bridge.CloseNewBookEvent;
import app.core.reader.web.bridge.TraceListener;
import app.core.screen.ad.insert.view.ScreenAdView;
import app.core.screen.ad.insert.view.ScreenAdViewHelper;

public class BookScreenVipView extends YLBaseView<BookScreenVipPresenter> implements ScreenAdView, YYCustomWebView.WebViewListener,
        YYCustomWebView.WebViewEventListener, TraceListener
        , CloseNewBookEvent {

    public YYWebViewGroup webView;
    public String vipUrl;
    public FrameLayout maskView;
    private FrameLayout loadingRoot;
    private ImageView loadingImg;

    public BookScreenVipView(@NonNull Context context) {
        super(context);
    }

    public BookScreenVipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookScreenVipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_book_screen_vip, this);
    }

    @Override
    public void initView(View view) {
        // The height is derived from the width, for example width 1080 gives 1080 × 0.9167 /
        // 0.7674 ≈ 1290.1, truncated to 1290.
        int widthSize = Util.Size.getScreenWidth();
        View container = view.findViewById(R.id.sign_container);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerParams.height = (int) (widthSize * 0.9167F / 0.7674);
        container.setLayoutParams(containerParams);

        vipUrl = "https://h5.example/privilegeVIP?YYFullScreen=0&page=read&insertVip=0";
        webView = view.findViewById(R.id.webView);
        // The listeners are registered before loadUrl so the callbacks from this load reach this
        // view.
        webView.setWebViewListener(this);
        webView.setWebViewEventListener(this);
        webView.setTraceListener(this);
        webView.setCloseNewBookEvent(this);
        webView.loadUrl(vipUrl);
        maskView = view.findViewById(R.id.mask);
        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        // Returning here leaves loadingImg and loadingRoot unassigned, so the loading callbacks
        // below find them null and do nothing.
        if (readSettingInfo == null) {
            return;
        }
        // Night mode takes precedence over the skin; skin 5 gets the gray gradient and any other
        // skin hides the mask.
        if (readSettingInfo.isNight()) {
            maskView.setVisibility(VISIBLE);
            maskView.setBackgroundResource(R.drawable.shape_gradient_screen_vip_night);
        } else {
            if (readSettingInfo.getSkin() == 5) {
                maskView.setVisibility(VISIBLE);
                maskView.setBackgroundResource(R.drawable.shape_gradient_screen_vip_gray);
            } else {
                maskView.setVisibility(GONE);
            }
        }
        loadingImg = view.findViewById(R.id.loading_img);
        loadingRoot = view.findViewById(R.id.loading_root);
        // The loading animation image is loaded into the overlay that the web callbacks later
        // hide.
        ImageLoader.load(view.getContext(), R.drawable.page_loading,loadingImg);
    }

    /**
     * Each reader screen callback below passes this view to the matching ScreenAdViewHelper method
     * and returns its result.
     */
    @Override
    public View getFullView() {
        return ScreenAdViewHelper.getFullView( BookScreenVipView.this);
    }

    @Override
    public void onChapterShow(Activity activity, int position, String chapterName, int JCId) {
        ScreenAdViewHelper.onChapterShow(BookScreenVipView.this, activity, position, chapterName, JCId);
    }

    @Override
    public void openBook(Activity activity, String bookId, int time) {
        ScreenAdViewHelper.openBook(BookScreenVipView.this, activity, bookId, time);
    }

    @Override
    public void onPageShow(Activity activity, int position) {
        ScreenAdViewHelper.onPageShow(BookScreenVipView.this, activity, position);
    }

    @Override
    public List getIgnoreViews() {
        return ScreenAdViewHelper.getIgnoreViews(BookScreenVipView.this);
    }

    @Override
    public void onChapterChange(int JCId) {}

    /**
     * Returns no trace value.
     */
    @Override
    public String getTrace() {
        return null;
    }

    @Override
    public void checkGoBack(boolean canGoBack) {
    }

    @Override
    public void onScreenShow() {

    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void onTouchMove() {

    }

    @Override
    public void onScreenHide() {
    }

    @Override
    public void close() {

    }

    /**
     * onPageFinished, onRecvError and a progress of 100 each hide the overlay, so whichever comes
     * first clears it and the rest have no further effect.
     */
    @Override
    public void onPageFinished(String url, boolean canGoBack) {
        if (loadingRoot!=null){
            loadingRoot.setVisibility(GONE);
        }
    }

    @Override
    public void onRecvError() {
        if (loadingRoot!=null){
            loadingRoot.setVisibility(GONE);
        }
    }

    @Override
    public void onRenderProcessGone() {

    }

    @Override
    public void onReadTimeChange(int readTime) {

    }

    @Override
    public void onWebViewProgressChanged(int newProgress) {
        // Progress below 100 leaves the overlay as it is.
        if (newProgress >= 100 && loadingRoot!=null){
            loadingRoot.setVisibility(GONE);
        }
    }

    @Override
    public void showLoading() {
        if (loadingRoot!=null){
            loadingRoot.setVisibility(VISIBLE);
        }
    }

    /**
     * Theme 6 gets the same night gradient that initView uses for night settings, theme 5 the gray
     * gradient, and any other theme hides the mask.
     */
    @Override
    public void onThemeChanged(int theme) {
        if (maskView == null) {
            return;
        }
        if (theme == 6) {
            maskView.setVisibility(VISIBLE);
            maskView.setBackgroundResource(R.drawable.shape_gradient_screen_vip_night);
        } else {
            if (theme == 5) {
                maskView.setVisibility(VISIBLE);
                maskView.setBackgroundResource(R.drawable.shape_gradient_screen_vip_gray);
            } else {
                maskView.setVisibility(GONE);
            }
        }
    }
}
