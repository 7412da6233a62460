/*
 * Overlays a video ad with its cover states: a picture or grey default before play, a loading or
 * play icon during play, and an image or web page after completion. The owner attaches a
 * VideoPlayer through setPlayer, which preloads the before picture and the after content. It then
 * forwards player states to onPlayerStateChanged, which picks the matching show method. A Handler
 * bound to the constructing thread's looper re-posts message 1 every second while the progress
 * timer runs and reports position and percentage back to the player. Completion and detaching
 * cancel the timer; detaching also drops the player and destroys the WebView.
 */
package com.evveza.thirdparty.api.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import media.player.VideoPlayer;

public class ApiMediaCoverView extends FrameLayout {
    public static final int VIEW_TYPE_VIDEO = 1;

    public ImageView beforeImage; // 视频前图片
    public ImageView defaultImage; // 视频前默认图片
    public WebView afterWebView;  // 视频后WebView （视频没结束 Webview隐藏）
    public ImageView afterImage;  // 视频后图片
    public ImageView playerStateIcon; // 播放按钮
    private VideoPlayer player;
    /**
     * Last position passed to the player; an unchanged position skips the callback. It starts at
     * 0, so a position of 0 is never reported.
     */
    private long lastPosition;
    /**
     * Only the value 1 changes onPlayClick: it hides the play icon outright instead of showing
     * loading or hiding the cover.
     */
    public int adSiteId;

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 schedules its successor one second ahead before updating, so the timer
            // keeps ticking until cancelProgressTimer removes all messages.
            if (msg.what == 1) {
                if (messageHandler != null) {
                    YYUtils.sendEmptyMessageDelayed(messageHandler, 1, 1000L);
                }
                updateProgress();
            }
        }
    };

    public ApiMediaCoverView(@NonNull Context context) {
        this(context, null);
    }

    public ApiMediaCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true returns this FrameLayout, so the lookups below search
        // its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.api_media_cover_view, this, true);
        beforeImage = view.findViewById(R.id.api_media_cover_view_video_before);
        defaultImage = view.findViewById(R.id.api_media_cover_view_video_default);
        afterWebView = view.findViewById(R.id.api_media_cover_view_video_wv_after);
        afterImage = view.findViewById(R.id.api_media_cover_view_after_default);
        playerStateIcon = view.findViewById(R.id.api_media_cover_view_player_state);
        playerStateIcon.setOnClickListener(this::onPlayClick);
        // configWebView runs before initWebView, so the setDomStorageEnabled(true) in initWebView
        // overrides the false set in configWebView.
        configWebView();
        initWebView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Timer messages are removed before the player reference is dropped; the WebView is taken
        // out of the layout before it is destroyed.
        cancelProgressTimer();
        player = null;
        if (beforeImage != null)
            beforeImage.setImageBitmap(null);
        if (defaultImage != null)
            defaultImage.setImageBitmap(null);
        if (afterImage != null)
            afterImage.setImageBitmap(null);
        if (playerStateIcon != null)
            playerStateIcon.setImageBitmap(null);
        if (afterWebView != null) {
            removeView(afterWebView);
            afterWebView.destroy();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings ws = afterWebView.getSettings();
        ws.setAppCacheEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 1024 * 1024 * 200 = 209,715,200 bytes, a 200 MB app cache limit.
        ws.setAppCacheMaxSize(1024 * 1024 * 200);
        ws.setDomStorageEnabled(true);
        ws.setSaveFormData(false);
        // Above API 21 (LOLLIPOP), mixed HTTP content on HTTPS pages is blocked; on 21 and below
        // the branch only makes sure network images are not blocked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } else {
            ws.setBlockNetworkImage(false);
        }
        afterWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }


    private void onPlayClick(View view) {
        // Rapid repeat taps are ignored, and without a player a tap does nothing.
        if (ClickUtil.isFastDoubleClick())
            return;
        if (player != null) {
            player.start();
            if (1 == adSiteId) {
                playerStateIcon.setVisibility(GONE);
            } else {
                // For any site id other than 1, the icon switches to loading while the player
                // prepares; otherwise the whole cover hides.
                showPreparingOrHide();
            }
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView() {
        WebSettings settings = afterWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(false);
        // Turns off file and file-URL access for the WebView and removes three named JavaScript
        // interfaces, each step behind an API-level check.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            afterWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            afterWebView.removeJavascriptInterface("accessibility");
            afterWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private void showAfterContent() {
        // Reached on state 7 after the timer is cancelled and expects a player to be set. With no
        // after URL the whole cover hides; otherwise it reveals the web page loaded in setPlayer,
        // or loads the after image again and shows it.
        String afterUrl = player.getAfterUrl();
        if (TextUtils.isEmpty(afterUrl)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (player.isAfterWeb()) {
            beforeImage.setVisibility(View.GONE);
            afterImage.setVisibility(View.GONE);
            defaultImage.setVisibility(View.GONE);
            afterWebView.setVisibility(VISIBLE);
            setBackgroundColor(Color.TRANSPARENT);
            playerStateIcon.setVisibility(View.GONE);
        } else {
            beforeImage.setVisibility(View.GONE);
            YYImageUtil.loadImage(getContext(), afterUrl, afterImage, player.getLoadingDefaultResId());
            afterImage.setVisibility(View.VISIBLE);
            defaultImage.setVisibility(View.GONE);
            afterWebView.setVisibility(View.GONE);
            playerStateIcon.setVisibility(View.GONE);
        }
    }


    private void showBeforeState() {
        setVisibility(View.VISIBLE);
        afterImage.setVisibility(View.GONE);
        afterWebView.setVisibility(View.GONE);
        playerStateIcon.setVisibility(View.VISIBLE);
        // An empty before URL shows the default image on a light grey 0xFFE0E0E0 background;
        // otherwise the before picture shows on a transparent one.
        if (TextUtils.isEmpty(player.getBeforePicUrl())) {
            setBackgroundColor(0xFFE0E0E0);
            defaultImage.setVisibility(View.VISIBLE);
            beforeImage.setVisibility(View.GONE);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            defaultImage.setVisibility(View.GONE);
            beforeImage.setVisibility(View.VISIBLE);
            YYImageUtil.loadImage(getContext(), player.getBeforePicUrl(), beforeImage, player.getLoadingDefaultResId());
        }
        // Overrides the VISIBLE set at the top: players that play automatically get no play icon.
        playerStateIcon.setVisibility(player.isAutoPlayer() ? View.GONE : View.VISIBLE);
    }

    private void showPlayButton() {
        setVisibility(View.VISIBLE);
        beforeImage.setVisibility(View.GONE);
        setBackgroundColor(Color.TRANSPARENT);
        defaultImage.setVisibility(View.GONE);
        afterImage.setVisibility(View.GONE);
        afterWebView.setVisibility(View.GONE);
        playerStateIcon.setImageResource(R.mipmap.yy_common_video_play);
        playerStateIcon.setVisibility(View.VISIBLE);
    }

    private void showPreparingOrHide() {
        // Shared by state 3 and the play tap: while the player reports preparing, the loading icon
        // shows; otherwise the cover hides entirely.
        if (player.isPreparing())
            showLoading();
        else
            setVisibility(View.GONE);
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
        // A null player only clears the reference and leaves the views as they are.
        if (this.player != null) {
            playerStateIcon.setVisibility(this.player.isAutoPlayer() ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(this.player.getBeforePicUrl())) {
                defaultImage.setVisibility(View.VISIBLE);
                beforeImage.setVisibility(View.GONE);
                YYImageUtil.loadImage(getContext(), this.player.getBeforePicUrl(), defaultImage, this.player.getLoadingDefaultResId());
            } else {
                defaultImage.setVisibility(View.GONE);
                beforeImage.setVisibility(View.VISIBLE);
                YYImageUtil.loadImage(getContext(), this.player.getBeforePicUrl(), beforeImage, this.player.getLoadingDefaultResId());
            }
            String url = this.player.getAfterUrl();
            // After content is loaded now while still hidden, so showAfterContent can reveal it at
            // completion; the WebView loads only when isAfterWeb is true.
            if (!TextUtils.isEmpty(url)) {
                if (this.player.isAfterWeb()) {
                    afterWebView.loadUrl(url);
                } else {
                    YYImageUtil.loadImage(getContext(), url, afterImage, this.player.getLoadingDefaultResId());
                }
            }
        }
    }


    public void showBeforePic() {
        if (player != null) {
            // Unlike showBeforeState, this leaves the container, icon and after views alone; an
            // empty URL puts the loading resource directly on the default image.
            if (TextUtils.isEmpty(player.getBeforePicUrl())) {
                beforeImage.setVisibility(View.GONE);
                defaultImage.setVisibility(View.VISIBLE);
                defaultImage.setImageResource(player.getLoadingDefaultResId());
            } else {
                beforeImage.setVisibility(View.VISIBLE);
                defaultImage.setVisibility(View.GONE);
                YYImageUtil.loadImage(getContext(), player.getBeforePicUrl(), beforeImage, player.getLoadingDefaultResId());
            }
        }
    }


    public void onPlayerStateChanged(int state) {
        // Mapping: 0 and 1 show the before state, 2 and 5 loading, 3 loading or hidden, 4 and 6
        // the play button, and 7 the after content with the timer stopped; any other value changes
        // nothing.
        switch (state) {
            case 0:
            case 1:
                showBeforeState();
                break;
            case 2:
            case 5:
                showLoading();
                break;
            case 3:
                showPreparingOrHide();
                break;
            case 4:
            case 6:
                showPlayButton();
                break;
            case 7:
                cancelProgressTimer();
                showAfterContent();
                break;
            default:
                break;
        }
    }


    public void setAdSiteId(int adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void startProgressTimer() {
        // Posts the first tick one second out; handleMessage keeps the chain going from there.
        if (messageHandler != null) {
            YYUtils.sendEmptyMessageDelayed(messageHandler, 1, 1000L);
        }
    }

    public void stopUpdating() {
        cancelProgressTimer();
    }

    private void cancelProgressTimer() {
        if (messageHandler != null) {
            // A null token removes every pending message and callback on this handler, not only
            // message 1.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        defaultImage.setVisibility(View.GONE);
        beforeImage.setVisibility(View.GONE);
        afterImage.setVisibility(View.GONE);
        afterWebView.setVisibility(View.GONE);
        playerStateIcon.setImageResource(R.mipmap.yy_common_video_loading);
        playerStateIcon.setVisibility(View.VISIBLE);
    }

    private void updateProgress() {
        if (player != null) {
            long position = player.getCurrentPosition();
            if (lastPosition == position)
                return;
            lastPosition = position;
            // Percentage of position over duration, computed in float and then truncated; for
            // example, 15000 of 60000 gives 15000 * 100 / 60000 = 25.
            int progress = (int) (position * 100f / player.duration());
            player.progressCallBack(position, progress);
        }
    }


}
