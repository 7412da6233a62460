/*
 * Wraps one GDT unified native ad so the app's views can read its title, texts, images, size and
 * video flag, with empty or zero values when the wrapped object is null. Events start only after
 * bindInteraction hands the root view and click views to the SDK, whose exposure and click
 * callbacks are forwarded as notifyShow and notifyClick. The bidding methods pass win or loss
 * results back to the SDK, and destroy releases the SDK object before the base cleanup.
 */
package app.ad.core.platform.gdt.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.slot.AdRequest;
import ad.view.core.base.AdDownloadListener;
import app.ad.bidding.AdReportBean;
import app.ad.gdt.GdtAdUtil;
import app.sdk.ad.view.core.nativead.NativeAdBase;

/**
 * A GDT self-rendered ad: its material for the app's views, and its show and click events from
 * the SDK once bound to the shown view.
 */
public class GdtNativeAd extends NativeAdBase<NativeUnifiedADData, View> {

    public GdtNativeAd(NativeUnifiedADData nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        if (nativeAd == null) return urls;
        // The image list wins over the single image url; a null or empty list falls back to that
        // url, and with neither the result is an empty list.
        if (nativeAd.getImgList() != null && !nativeAd.getImgList().isEmpty()) {
            urls.addAll(nativeAd.getImgList());
        } else if (nativeAd.getImgUrl() != null && !nativeAd.getImgUrl().isEmpty()) {
            urls.add(nativeAd.getImgUrl());
        }
        return urls;
    }

    @Override
    public String getButtonText() {
        return nativeAd == null ? "" : nativeAd.getButtonText();
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isVideoAd() {
        // Video means the pattern type from GdtAdUtil equals 2, the same value the loader stores
        // as material type.
        return GdtAdUtil.getPatternType(nativeAd) == 2;
    }

    @Override
    public int getWidth() {
        return nativeAd == null ? 0 : nativeAd.getPictureWidth();
    }

    @Override
    public int getHeight() {
        return nativeAd == null ? 0 : nativeAd.getPictureHeight();
    }

    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, AdDownloadListener listener) {
        // The base binding runs in every case; the SDK listener and binding are added only when
        // rootView is a ViewGroup, since bindAdToView needs a container.
        super.bindInteraction(rootView, videoView, buttonView, clickViews, creativeViews, directDownloadViews, listener);
        if (nativeAd == null || !(rootView instanceof ViewGroup)) return;
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyShow();
            }

            @Override
            public void onADClicked() {
                notifyClick();
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // Only clickViews go to the SDK; the creative and direct-download lists serve the base
        // binding alone.
        nativeAd.bindAdToView(rootView.getContext(), (ViewGroup) rootView, clickViews);
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("winPrice", price);
        nativeAd.sendWinNotification(params);
    }

    @Override
    public void showWithParams(int winPrice, int lossReason, String winAdnId, AdReportBean reportEntity) {
        if (nativeAd == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("winPrice", winPrice);
        // A lossReason of 2 is sent as 10001 and any other value as 1; the adn id comes from
        // winAdnId and whether the report was a bidding one, which is false when reportEntity is
        // null.
        params.put("lossReason", lossReason == 2 ? 10001 : 1);
        params.put("adnId", GdtAdUtil.getChannelCode(winAdnId, reportEntity != null && reportEntity.bidding));
        nativeAd.sendLossNotification(params);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
