// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): loads self-rendered ads: loadData(count) answers on the
// main looper with that many locally built ads (title, text and the position's price), or with an AdError.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds picture ads locally instead of fetching them from the SDK's servers. The Context argument
 * and both video-duration limits are ignored, so none of them affects which ads come back, unlike
 * in the SDK.
 */
public class NativeUnifiedAD {
    private static int requests;

    private final String posId;
    private final NativeADUnifiedListener listener;
    private int minVideoDuration;
    private int maxVideoDuration;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void loadData(int count) {
        AdError error = GDTAdSdk.checkLoad(posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            String requestId = posId + "-" + (++requests);
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new LocalData("GDT ad " + posId + " #" + (i + 1), requestId));
            }
            listener.onADLoaded(ads);
        });
    }

    /** One locally built picture ad. */
    private static final class LocalData implements NativeUnifiedADData {
        private final String title;
        private final Map<String, Object> extraInfo = new HashMap<>();
        private NativeADEventListener eventListener;
        private boolean exposed;
        private boolean destroyed;
        Map<String, Object> winParams;
        Map<String, Object> lossParams;

        LocalData(String title, String requestId) {
            this.title = title;
            extraInfo.put("request_id", requestId);
        }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        /**
         * Picture size, icon and image URLs, image list and button text are all fixed empty
         * values, where the SDK returns the served ad's own material.
         */
        @Override
        public int getPictureWidth() {
            return 0;
        }

        @Override
        public int getPictureHeight() {
            return 0;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return title;
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public String getImgUrl() {
            return "";
        }

        @Override
        public List<String> getImgList() {
            return new ArrayList<>();
        }

        @Override
        public String getButtonText() {
            return "";
        }

        /**
         * Always 0, where the SDK reports the served ad's price for a bidding position.
         */
        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return extraInfo;
        }

        @Override
        public void bindAdToView(Context context, ViewGroup container, List<View> clickViews) {
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(v -> {
                        if (!destroyed && eventListener != null) eventListener.onADClicked();
                    });
                }
            }
            Runnable expose = () -> {
                if (!exposed && !destroyed) {
                    exposed = true;
                    if (eventListener != null) eventListener.onADExposed();
                }
            };
            if (container.isAttachedToWindow()) {
                expose.run();
            } else {
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        expose.run();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public void sendWinNotification(Map<String, Object> params) {
            winParams = params;
        }

        @Override
        public void sendLossNotification(Map<String, Object> params) {
            lossParams = params;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
