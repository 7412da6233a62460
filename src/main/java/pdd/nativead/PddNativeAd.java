/*
 * Adapts one bid from a PddNativeResponse to the NativeAdBase contract. Nearly every getter reads
 * the chosen bid (adData) or its nested material and returns null or 0 when either is absent. The
 * base class provides adData, adObject, createTime and getReport, and this class only reads them.
 * Three moments send tracking requests through getReport: setPrice after a won auction fires the
 * notice URL, reportExposure fires each impression URL, and handleClick fires each click URL.
 * Prices placed into notice and impression URLs first pass through encrypt, which replaces the
 * %%PRICE%% macro with AES ciphertext of the decimal price.
 */
package pdd.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.ads.AdManager;
import ad.bid.BidParams;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import ad.nativead.NativeAdBase;
import app.ads.request.AdRequest;
import app.ad.sdk.core.util.HexUtils;

public class PddNativeAd extends NativeAdBase<PddNativeResponse, PddNativeResponse.SeatBid.Bid> {

    /**
     * Key for encrypt. Its bytes in the platform charset must be 16, 24 or 32 long, otherwise
     * cipher init throws and encrypt falls back to "0".
     */
    private final static String aesKey = "YOUR_PDD_AES_KEY";

    /**
     * Encrypts the decimal price text with AES in ECB mode with PKCS5 padding, then hex-encodes
     * the result. ECB with a fixed key is deterministic, so one price always yields the same text.
     * A price of 150 is three bytes and pads to a single 16-byte block, while an input of exactly
     * 16 bytes pads to two blocks. Any exception is printed and the literal "0" is returned, so
     * callers still have a value to substitute into the URL.
     */
    private String encrypt(String price) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encrypted = cipher.doFinal(price.getBytes());
            return HexUtils.toHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    public void init(PddNativeResponse response, PddNativeResponse.SeatBid.Bid bean, AdRequest apiSlot,
                       BidParams bridgeSlot, String requestId, Map<String, String> headers) {
        // Delegates entirely to the base class. No code in this class assigns adData or adObject,
        // so the getters below depend on the base setting them here.
        super.init(response, bean, apiSlot, bridgeSlot, requestId, headers);
    }

    @Override
    public void handleClick(Activity activity, int clickId) {
        // Base click handling runs first. Tracking is then issued once per non-empty entry of the
        // curl list, in list order, so two URLs give two reports tagged onAdViewClick. A null or
        // empty list sends nothing.
        super.handleClick(activity, clickId);
        if (adData != null && adData.getClickUrls() != null && adData.getClickUrls().size() != 0) {
            for (int i = 0; i < adData.getClickUrls().size(); i++) {
                String url = adData.getClickUrls().get(i);
                if (!TextUtils.isEmpty(url)) {
                    getReport(url, "onAdViewClick", getHeaders());
                }
            }
        }
    }

    @Override
    public VideoPlayListener getVideoListener() {
        // Each call returns a new listener whose callbacks are all empty, so playback events
        // change nothing in this ad. The scheme, install and download listeners below follow the
        // same pattern.
        return new VideoPlayListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onAutoPlayChanged(boolean isAutoPlay) {

            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onProgress(long positionMs, long bufferedPosition, long duration) {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        };
    }

    @Override
    public AdStateListener getSchemeListener() {
        return new AdStateListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdRender() {

            }

            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdPause() {

            }

            @Override
            public void onAdResume() {

            }

            @Override
            public void onAdDetach() {

            }
        };
    }

    @Override
    public AdActionListener getInstallListener() {
        return new AdActionListener() {

            @Override
            public void onDialogShow() {

            }

            @Override
            public void onButtonClick() {

            }

            @Override
            public void onLandingOpen() {

            }

            @Override
            public void onDeeplinkOpen() {

            }
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {

            }

            @Override
            public void onProgress(int progress, long downloadSize) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onInstalled() {

            }
        };
    }

    @Override
    public ApiAppInfo getAppInfo() {
        // Builds app details from the bid's app_name plus four values looked up by key in the ext
        // JSON text: developer, app_version, permission_link and privacy_policy_link. The first
        // and seventh arguments are always empty strings and the last is null, so those parts
        // never come from the bid.
        return adData == null ? null : new ApiAppInfo(
                "", adData.getAppName(), YYUtils.getJsonValue(adData.getExt(), "developer"),
                YYUtils.getJsonValue(adData.getExt(), "app_version"),
                YYUtils.getJsonValue(adData.getExt(), "permission_link"),
                YYUtils.getJsonValue(adData.getExt(), "privacy_policy_link"),
                "", null
        );
    }

    @Override
    public int getShowType() {
        return 0;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getFallbackText() {
        return adData == null || adData.getMaterial() == null ? null : adData.getMaterial().getButton();
    }

    @Override
    public String getAdSource() {
        // getAdSource and getLandingUrl both return the single click_url link, not the curl
        // tracking list that handleClick reports.
        return adData == null ? null : adData.getClickUrl();
    }

    @Override
    public String getDeepLinkUrl() {
        return adData == null ? null : adData.getDeeplinkUrl();
    }

    @Override
    public int getBehavior() {
        // Content type 2 gives behavior 13, and any other value gives 10. The comparison unboxes
        // the Integer, so a bid must carry content_type whenever adData is set.
        return adData == null ? 0 :
                adData.getContentType() == 2 ?
                        13 : 10;
    }

    @Override
    public String getDesc() {
        return adData == null || adData.getMaterial() == null ? null : adData.getMaterial().getDesc();
    }

    @Override
    public int getEcpm() {
        // The bid's Integer price, unboxed, so price must be present whenever adData is set.
        return adData == null ? 0 : adData.getPrice();
    }

    @Override
    public String getLandingUrl() {
        return adData == null ? null : adData.getClickUrl();
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public int getImageType() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return adData == null || adData.getMaterial() == null ? null : adData.getMaterial().getIconUrl();
    }

    @Override
    public String getId() {
        // Takes the request id from the whole response envelope rather than from the bid, so every
        // bid of one response shares it. The cast requires adObject to hold a PddNativeResponse.
        return adObject == null ? null : ((PddNativeResponse) adObject).getRequestId();
    }

    @Override
    public List<String> getImageUrls() {
        return adData == null || adData.getMaterial() == null ? null : adData.getMaterial().getImageUrls();
    }

    @Override
    public int getImageHeight() {
        return adData == null || adData.getMaterial() == null ? 0 : adData.getMaterial().getHeight();
    }

    @Override
    public int getMaterialType() {
        // Returns 0 when there is no bid, no material, or the base reports no content. Otherwise
        // it returns 1 when the video URL is null or empty and 2 when it has text.
        if (adData != null && adData.getMaterial() != null && !isNoContent()) {
            if (TextUtils.isEmpty(adData.getMaterial().getVideoUrl()))
                return 1;
            return 2;
        }
        return 0;
    }

    @Override
    public int getImageWidth() {
        return adData == null || adData.getMaterial() == null ? 0 : adData.getMaterial().getWidth();
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return adData == null || adData.getMaterial() == null ? null : adData.getMaterial().getTitle();
    }

    @Override
    public String getBrandName() {
        return adData == null || adData.getMaterial() == null ? null : adData.getMaterial().getVideoUrl();
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    @Override
    public boolean isValid() {
        // Valid for 30 minutes after createTime, i.e. while fewer than 1000 * 60 * 30 = 1,800,000
        // ms have passed. At exactly 1,800,000 ms the ad is no longer valid.
        return System.currentTimeMillis() - createTime < 1000 * 60 * 30;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void reportExposure(View anchor) {
        // Every %%PRICE%% occurrence in each non-empty impression URL is replaced before reporting
        // with the tag onAdViewExposed. URLs without the macro are sent unchanged. The price is
        // encrypted again for each URL, but ECB makes the text identical every time.
        if (adData != null && adData.getImpressionUrls() != null && adData.getImpressionUrls().size() != 0) {
            for (int i = 0; i < adData.getImpressionUrls().size(); i++) {
                String url = adData.getImpressionUrls().get(i);
                // 加密上报价格
                if (!TextUtils.isEmpty(url)) {
                    getReport(
                            url.replace("%%PRICE%%", encrypt(String.valueOf(getPrice2())))
                            , "onAdViewExposed", getHeaders());
                }

            }
        }
    }

    @Override
    public String getAdSourceName() {
        return adData == null || adData.getMaterial() == null ? null : adData.getMaterial().getVideoBackgroundUrl();
    }

    /**
     * From here through getClickUrl, apart from the fixed resources and identifiers, each getter
     * returns null, 0 or "" without reading the bid.
     */
    @Override
    public String getTrackUrl(String package_) {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getCompanyLogoRes() {
        // Logo and icon drawables bundled with the app, fixed for this ad source.
        return R.mipmap.yyad_logo_com_pdd;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_pdd;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_pdd;
    }

    @Override
    public String getSplashImageUrl() {
        return null;
    }

    @Override
    public String getAdvertiserId() {
        // Fixed advertiser identifier, independent of the response.
        return "pdd";
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public String getEventUrl(String package_) {
        return null;
    }

    @Override
    public String getProgressUrl(String package_, int second) {
        return null;
    }

    @Override
    public String getVideoUrl(String package_, long currentProgress, long videoDuration) {
        return null;
    }

    @Override
    public String replaceMacros(String oldLink) {
        return null;
    }

    @Override
    public String getClickUrl(String package_) {
        return null;
    }

    @Override
    public void setPrice(int price) {
        // The base records the price before anything else, so it is stored even when no notice
        // goes out because adData is null or the notice URL is empty. Otherwise each call reports
        // the notice URL once with the tag biddingSuccess, so calling setPrice twice reports
        // twice.
        super.setPrice(price);
        if (adData == null) return;
        if (TextUtils.isEmpty(adData.getNoticeUrl())) return;
        if (AdManager.config.debug) {
            String message = "拼多多竞价成功，拼多多上报价格: " + price;
        }
        // the notice URL carries the encrypted winning price
        String encryptedPrice = encrypt(String.valueOf(price));
        getReport(adData.getNoticeUrl().replace("%%PRICE%%", encryptedPrice), "biddingSuccess", getHeaders());
    }

    @Override
    public void notifyBidFail(int winPrice, int failedReason, String winExt) {

    }

    @Override
    public String getMiniProgramPath() {
        return null;
    }

    /**
     * Not marked as an override, and always returns 0.
     */
    public long getMaxShowTime() {
        return 0;
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public int getBidType() {
        return 0;
    }

}
