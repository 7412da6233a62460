/*
 * Loads JD native ads for one AdRequest and turns each returned material item into a JadNativeAd.
 * The request's place id and image size go into a JADSlot, and the load finishes in an
 * asynchronous callback. On success every item is set up and handed to listener.onAdLoaded, then
 * the whole list goes to listener.onLoaded. An empty or failed load is reported through
 * reportEventRaw and reportEvent instead.
 */
package ad.sdk.jd.nativead;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.sdk.jd.JadMaterialUtils;

public class JadNativeLoader {

    public void loadAd2(AdRequest sdkSupplier, AdDispatcher dispatcher, AdLoadListener listener) {
        // request ad type 61 is loaded as JD ad type 4, every other type as 2
        int type = sdkSupplier.requestAdType == 61 ? 4 : 2;

        // The slot id is the configured place id, and the image size is the width and height of
        // the request.
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(sdkSupplier.adContentItem.config.placeId)
                .setImageSize(sdkSupplier.width, sdkSupplier.height)      // 设置广告位的image的宽高
                .setAdType(type)
                .build();
        JADNative jadNative = new JADNative(slot);

        jadNative.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadSuccess() {
                List<JADMaterialData> nativeResponses = jadNative.getDataList();
                // 1.获取数据
                if (nativeResponses == null || nativeResponses.isEmpty()) {
                    listener.reportEventRaw(0, "empty", sdkSupplier);
                    listener.reportEvent(0, "empty", sdkSupplier);
                    return;
                }
                List<NativeAd2> ads = new ArrayList<>();
                // Every item gets the same JADNative, dispatcher, ad style and request ids; only
                // the material type differs, and it comes from that item's own data.
                for (JADMaterialData data : nativeResponses) {
                    JadNativeAd ORNativeAd = new JadNativeAd(data, sdkSupplier);
                    ORNativeAd.nativeAd = jadNative;
                    ORNativeAd.setDispatcher(dispatcher);
                    ORNativeAd.setAdStyle(sdkSupplier.requestAdType);
                    ORNativeAd.setMaterialType(JadMaterialUtils.getMaterialType(data));
                    // The behaviour value is JadMaterialUtils' default price of 10.
                    ORNativeAd.setBehavior(JadMaterialUtils.getDefaultPrice(data));
                    ORNativeAd.setRequestId("jdsdk");
                    ORNativeAd.setPreviousRequestId("");
                    // The price is read from the JADNative extra, not from the item, so every item
                    // in one load gets the same ecpm.
                    ORNativeAd.setEcpmAndSort(jadNative.getJADExtra().getPrice());
                    // Each ad is reported on its own first, and the full list follows after the
                    // loop.
                    listener.onAdLoaded(ORNativeAd);
                    ads.add(ORNativeAd);
                }
                listener.onLoaded(ads);
            }

            @Override
            public void onLoadFailure(int i, String msg) {
                // A failure passes the SDK's error code and message to both report methods
                // unchanged.
                listener.reportEventRaw(i, msg, sdkSupplier);
                listener.reportEvent(i, msg, sdkSupplier);
            }
        });
    }
}
