/*
 * Requests native express ads sized from the request, keeps the first returned view as a
 * NativeExpressAd, and reports it through the callback. Setup runs synchronously: the size, video
 * duration bounds and muted-video options are set, then loadAD is called with the configured
 * count. The SDK listener drives everything after that. It forwards close, click and exposure
 * events to the wrapper in expressAd, and it reports failures through both report methods.
 */
package app.ads.nativeexpress;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import app.ad.gdt.GdtAdUtil;

public class NativeExpressLoader {
    /**
     * Null until onADLoaded wraps a view, and replaced by each later successful load, which is why
     * the event callbacks check it.
     */
    public NativeExpressAd expressAd;

    public void load(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadCallback callback) {
        ADSize adSize = new ADSize(adRequest.width, adRequest.height);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, adRequest.adContentItem.config.placeId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                callback.reportEvent(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                callback.reportEventRaw(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (expressAd != null) {
                    // The close is recorded on the ad info's extra data before the wrapper's close
                    // handling runs, so that handling can see hasClosed.
                    expressAd.getAdInfo().getExtra().hasClosed = true;
                    expressAd.onAdClose();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (expressAd != null) {
                    expressAd.onAdClick();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list != null && list.size() > 0) {
                    // Only the first view is wrapped. For example, with reqCount 3 and three views
                    // returned, the second and third are left unwrapped.
                    NativeExpressADView view = list.get(0);
                    expressAd = new NativeExpressAd(view, adRequest);
                    expressAd.setAdStyle(15);
                    expressAd.setMaterialType(4);
                    expressAd.setBehavior(0);
                    // The dispatcher passed to load reaches the wrapper only here, so it is set
                    // only after a successful load.
                    expressAd.setDispatcher(dispatcher);
                    expressAd.setRequestId("guangdiantong");
                    // The wrapper is created inside this callback, so the request id and eCPM come
                    // straight from the returned view rather than from a field.
                    expressAd.setPreviousRequestId(GdtAdUtil.getRequestId(view.getExtraInfo()));
                    expressAd.setEcpmAndSort(view.getECPM());
                    callback.onSuccess(expressAd);
                    callback.onShown(expressAd);
                } else {
                    // A null or empty list is reported as a failure with code 0.
                    callback.reportEventRaw(0, "null", adRequest);
                    callback.reportEvent(0, "null", adRequest);
                }
            }

            // Render results are not handled here, because rendering starts from
            // NativeExpressAd.setListener.
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                if (expressAd != null) {
                    expressAd.onAdExposure();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }
        });
        // Video length bounds of 1 and 300 are passed to the SDK before loading.
        nativeExpressAD.setMaxVideoDuration(300);
        nativeExpressAD.setMinVideoDuration(1);
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        builder.setNeedProgressBar(false);
        builder.setAutoPlayPolicy(0);
        VideoOption option = builder.build();
        nativeExpressAD.setVideoOption(option);
        // reqCount falls back to 1 when it is zero or negative. For example, reqCount 3 requests
        // three ads and reqCount 0 requests one.
        int countNum = adRequest.adContentItem.config.reqCount > 0 ? adRequest.adContentItem.config.reqCount : 1;
        nativeExpressAD.loadAD(countNum);
    }
}
