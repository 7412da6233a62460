/*
 * Wraps a NativeAd2 and presents it to the feed as a NativeAdBase-backed VideoFeedAd. Most getters
 * forward to the wrapped nativeAd and return an empty string, zero, an empty list, false or null
 * when it is missing. Several values come from nativeAd only when the slot's config cp is "yydsp",
 * and from the base class otherwise. A second check, isTsSource, pins the answers for ad type,
 * tracking, skip and show suppression. The host builds the media view with createAdView and later
 * calls bindInteraction, which wires the native ad's callbacks into the base class's handlers and
 * then starts a video preload.
 */
package ad.feed.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import media.player.config.VideoConfig;
import ad.bid.Payload;
import app.ad.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.feed.api.VideoFeedAd;
import app.ad.bidding.AdReportBean;

public class NativeFeedAd extends NativeAdBase<NativeAd2, View> implements VideoFeedAd {

    public NativeFeedAd(NativeAd2 nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * Preloads only video ads whose extra info is not yet marked preloaded; this method never sets
     * that flag itself.
     */
    private void ensureDownloadReady(Context context) {
        if (isVideoAd() && !getAdInfo().getExtra().preloaded) {
            nativeAd.preload(context);
        }
    }

    // Ads from the own DSP ("yydsp") take their values from the native ad instead of the base class.
    private boolean isThirdPartySource() {
        if (adSlot != null && adSlot.adContentItem != null && adSlot.adContentItem.config != null) {
            return !"yydsp".equals(adSlot.adContentItem.config.cp);
        }
        // A slot, content item or config that is missing counts as third-party, so the base class
        // supplies the value.
        return true;
    }

    @Override
    public String getSourceName() {
        if (isThirdPartySource()) {
            return super.getSourceName();
        }
        return nativeAd == null ? "" : nativeAd.getSourceName();
    }

    @Override
    public String getSubtitle() {
        return nativeAd == null ? "" : nativeAd.getSubtitle();
    }

    @Override
    public int getFloorPrice() {
        if (isThirdPartySource()) {
            return super.getFloorPrice();
        }
        // With no native ad, the own-source floor price defaults to 100.
        return nativeAd == null ? 100 : nativeAd.getFloorPrice();
    }

    @Override
    public int getAdType() {
        // For "yytsapi" ads, this and the overrides of isTrackable, isSkipEnabled and
        // isShowSuppressed return fixed values and skip the base class logic.
        if (isTsSource()) return 1;
        return super.getAdType();
    }

    @Override
    public boolean isTrackable() {
        if (isTsSource()) return false;
        return super.isTrackable();
    }

    @Override
    public void showWithParams(int price, int result, String winnerAds, AdReportBean report) {
        if (nativeAd == null) return;
        // Only a result of 2 is passed on unchanged; any other result, for example 0 or 3, is
        // reported to the native ad as 1.
        if (result == 2) {
            nativeAd.sendBidResult(price, 2, winnerAds);
        } else {
            nativeAd.sendBidResult(price, 1, winnerAds);
        }
    }

    @Override
    public boolean isReadyToShow() {
        if (nativeAd == null) return false;
        // Ready only when the API manager has an API registered under this ad's DSP name.
        return AdManager.getApiManager().hasApi(getDspName());
    }

    @Override
    public String getSourceTag() {
        if (isThirdPartySource()) {
            return super.getSourceTag();
        }
        if (adSlot != null && adSlot.adContentItem != null && adSlot.adContentItem.config != null) {
            // This branch runs only when isThirdPartySource returned false, which means cp equals
            // "yydsp", so that string is the tag.
            return adSlot.adContentItem.config.cp;
        }
        return "";
    }

    @Override
    public boolean isSkipEnabled() {
        if (isTsSource()) return false;
        return super.isSkipEnabled();
    }

    @Override
    public View createAdView(Context context) {
        if (nativeAd == null) return null;
        int type = 1;
        int layoutId = getLayout();
        // Layout ids 230, 232 and 302 pick loading style 2; every other layout uses style 1.
        if(230 == layoutId || 232 == layoutId || 302 == layoutId) {
            type = 2;
        }
        // Video starts on its own only while the device is on Wi-Fi; on mobile data the view is
        // built with autoPlay off.
        VideoConfig videoConfig = new VideoConfig.Builder().autoPlay(Util.Network.isWifiConnected()).loadingStyle(type).build();
        return nativeAd.createMediaView(context, videoConfig);
    }

    @Override
    public void destroy() {
        // Releases the native ad before the base class runs its own cleanup.
        if (nativeAd != null) nativeAd.destroy();
        super.destroy();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App details are built only for download ads that still hold a native ad; all other ads
        // get null.
        return isDownload() && nativeAd != null ? extractAppInfo() : null;
    }

    private YYAdAppInfo extractAppInfo() {
        ApiAppInfo apiInfo = nativeAd.getAppInfo();
        if (apiInfo == null) return null;
        YYAdAppInfo appInfo = new YYAdAppInfo(apiInfo.cp,
                apiInfo.appName, apiInfo.authorName, apiInfo.versionName, apiInfo.packageName);
        appInfo.setPermissionsUrl(apiInfo.permissionsUrl);
        if (apiInfo.permissionsMap != null) {
            appInfo.setPermissionsMap(apiInfo.permissionsMap);
        }
        appInfo.setPrivacyAgreement(apiInfo.privacyAgreement);
        // An introduce URL takes precedence over text. Text is used only when there is no URL, and
        // the introduce-text flag is set so the value is read as text rather than a link.
        if (!TextUtils.isEmpty(apiInfo.introduceUrl)) {
            appInfo.setIntroduce(apiInfo.introduceUrl);
        } else if (!TextUtils.isEmpty(apiInfo.introduceText)) {
            appInfo.setIntroduceTxt(true);
            appInfo.setIntroduce(apiInfo.introduceText);
        }
        appInfo.setApkSizeBytes(apiInfo.apkSize);
        return appInfo;
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDesc();
    }

    @Override
    public String getDeepLink() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd == null ? new ArrayList<>() : nativeAd.getImageUrls();
    }

    @Override
    public String getLogoUrl() {
        return nativeAd == null ? "" : nativeAd.getLogoUrl();
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public boolean isValid() {
        return nativeAd == null ? false : nativeAd.isValid();
    }

    @Override
    public boolean isTsSource() {
        // True only when the wrapped ad's DSP name is exactly "yytsapi".
        return nativeAd == null ? false : nativeAd.getDspName().equals("yytsapi");
    }

    @Override
    public void pause() {
        if (nativeAd == null) return;
        nativeAd.pause();
    }

    @Override
    public int getRatio() {
        if (isThirdPartySource()) {
            return super.getRatio();
        }
        // The native ratio is scaled to a whole percentage, for example 0.5625 × 100 = 56.25,
        // which rounds to 56. Without a native ad the value is 100.
        return nativeAd == null ? 100 : Math.round(nativeAd.getRatio() * 100);
    }

    @Override
    public void resume() {
        if (nativeAd == null) return;
        nativeAd.resume();
    }

    @Override
    public boolean isSameSdk() {
        // Compares this ad's DSP name with the one the native ad reports, using the API manager's
        // special-API check.
        return nativeAd == null ? false : AdManager.getApiManager().isSpecialApi(getDspName(), nativeAd.getDspName());
    }

    @Override
    public boolean isShowSuppressed() {
        if (isTsSource()) return false;
        return super.isShowSuppressed();
    }

    @Override
    public void onExposed(View view) {
        // Attachment handling runs even when the native ad is missing; only the impression record
        // needs it.
        AdTouchHelper.handleViewAttached(this, view);
        if (nativeAd == null) return;
        nativeAd.recordImpression(view);
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public boolean isOverlay() {
        return false;
    }

    @Override
    public Bitmap getWatermark(Context context) {
        return null;
    }

    @Override
    public int getPriority() {
        return nativeAd == null ? 0 : nativeAd.getPriority();
    }


    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }

    @Override
    public Payload getVideoInfo() {
        return nativeAd == null ? null : nativeAd.getPayload();
    }

    @Override
    public void startAdPlayback() {
        // The show event goes to AdTouchHelper before the null check, as in startVideo and
        // onStart, so it is sent whether or not playback can start.
        AdTouchHelper.onAdShow(this);
        if (nativeAd == null) return;
        nativeAd.startAdPlayback();
    }

    @Override
    public int getCreativeType() {
        return nativeAd == null ? 0 : nativeAd.getCreativeType();
    }

    @Override
    public int getPlayedTime() {
        return nativeAd == null ? 0 : nativeAd.getPlayedTime();
    }

    @Override
    public boolean isPlayable() {
        if (isThirdPartySource()) {
            return super.isPlayable();
        }
        // For the own source, a missing native ad counts as playable.
        return nativeAd == null || nativeAd.isPlayable();
    }

    @Override
    public int getWidth() {
        return nativeAd == null ? 0 : nativeAd.getAdWidth();
    }

    @Override
    public int getHeight() {
        return nativeAd == null ? 0 : nativeAd.getAdHeight();
    }

    @Override
    public void startVideo() {
        AdTouchHelper.onAdShow(this);
        if (nativeAd == null) return;
        nativeAd.startVideo();
    }

    @Override
    public void reportPrice(int price) {
        if (nativeAd == null) return;
        nativeAd.setBidPrice(price);
    }

    @Override
    public int getProgress() {
        return nativeAd == null ? 0 : nativeAd.getProgress();
    }

    @Override
    public boolean isVideoFinished() {
        return nativeAd == null ? false : nativeAd.getPlayedTime() <= nativeAd.getPriority();
    }

    @Override
    public String getVideoUrl() {
        if (isThirdPartySource()) {
            return super.getVideoUrl();
        }
        return nativeAd == null ? "" : nativeAd.getVideoUrl();
    }

    @Override
    public void onStart() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public boolean isVideoAd() {
        return nativeAd == null ? false : nativeAd.isVideoAd();
    }

    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdDownloadListener listener) {
        // The base class binds first; the native SDK then receives the same views plus a listener
        // that routes its events back to the base handlers.
        super.bindInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);
        if (nativeAd == null) return;
        nativeAd.bindViews(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, new NativeAdListener2() {
            @Override
            public void onAdClick() {
                try {
                    if (NativeFeedAd.this.nativeAd != null) {
                        // Stores the SDK's current click URL in the ad's extra info before
                        // handleClick runs, so the click handling reads this URL.
                        NativeFeedAd.this.getAdInfo().getExtra().clickUrl = NativeFeedAd.this.nativeAd.getClickUrl();
                    }
                    // Any exception from storing the URL or from handleClick is printed and not
                    // passed on to the SDK callback.
                    handleClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdError(int i, String str) {
                handleError(i, str);
            }

            @Override
            public void onAdExposed() {
                handleExposed();
            }

            // Download progress, pause and failure events are received but not acted on; only
            // start, finish and install are forwarded.
            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onStartDownload() {
                handleDownloadStart();
            }

            @Override
            public void onDownloadFinished() {
                notifyDownloadFinished();
            }

            @Override
            public void onInstallFinished() {
                notifyInstallFinished();
            }

            @Override
            public void onDownloadPaused() {

            }

            @Override
            public void onDownloadFailed() {

            }
        });
        // Preloading runs after binding and uses the root view's context, so rootView must not be
        // null here.
        ensureDownloadReady(rootView.getContext());
    }
}
