package ad.render.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import ad.bid.ShakeListener;
import ad.nativead.AdMetrics;
import ad.nativead.NativeAd2;

/**
 * Base of the API ads rendered by the app: holds the partner's ad entity and the listener the app
 * registered. Like its subclasses, it answers 0 when no entity is set. The bid contract (the
 * partner's bid parameters, the win with its second-price settlement, the loss) is
 * BaseNativeAdResponse's.
 */
public abstract class BaseAdRender<L extends AdRenderListener2> extends ad.bid.response2.BaseNativeAdResponse
        implements AdRenderModel {

    public L listener;

    public void setListener(L listener) {
        this.listener = listener;
    }

    @Override
    public int getMaterialType() {
        return nativeAd == null ? 0 : nativeAd.getMaterialType();
    }

    @Override
    public int getBehavior() {
        return nativeAd == null ? 0 : nativeAd.getBehavior();
    }

    @Override
    public void setNativeAd(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** The view the ad is shown in; exposure is reported on it. */
    public View adView;
    /** Group of the view clicked last: 1 click views, 2 creative views, 3 direct-download views. */
    public int clickSource;
    /** How the click came: 1 touch on a bound view, 2 shake, 3 run by the app. */
    public int clickState;
    public float downX, downY, upX, upY;
    public long downTime, upTime;
    /** Seconds of video played and the share of the reward earned, for the reward page. */
    public int playTime;
    public float rewardRatio;
    public boolean shakeEnabled;
    public SensorManager sensorManager;
    public ShakeListener shakeListener;

    public void bindView(View view) {
        adView = view;
    }

    /**
     * Reports the exposure on the given view to the partner entity, then to the listener.
     */
    public void recordImpression(View view) {
        if (nativeAd != null) {
            // The exposure trackers' macros read the touch metrics as the click trackers' do.
            nativeAd.setInteractionListener(new TouchMetrics());
            nativeAd.reportExposure(view);
        }
        if (listener != null) {
            listener.onAdExposed();
        }
    }

    /**
     * Each view of the group records its touch points and, when tapped, runs the click path with
     * the group as click source. A null list binds nothing.
     */
    public void bindClickViews(List<View> views, int source) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = event.getRawX();
                    upY = event.getRawY();
                    upTime = System.currentTimeMillis();
                }
                return false;
            });
            view.setOnClickListener(v -> {
                clickSource = source;
                clickState = 1;
                Activity host = findActivity(v.getContext());
                handleClick(host != null ? host : activity, getBehavior());
            });
        }
    }

    /**
     * The click goes to the partner entity with the recorded touch points, then to the listener.
     */
    public void handleClick(Activity activity, int behavior) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.setInteractionListener(new TouchMetrics());
        nativeAd.handleClick(activity, behavior);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void setShakeEnabled(boolean enabled) {
        shakeEnabled = enabled;
    }

    /**
     * A shake of the device clicks the ad while shake is enabled; the sensitivity comes from the
     * entity's slot (0 or less: 1.0).
     */
    public void registerShakeListener(Context context) {
        unregisterShakeListener();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        float sensitivity = getShakeSensitivity() > 0 ? getShakeSensitivity() * 0.1f : 1.0f;
        shakeListener = new ShakeListener(sensitivity) {
            @Override
            public void onShake(float x, float y, float z) {
                if (!shakeEnabled) {
                    return;
                }
                clickState = 2;
                handleClick(findActivity(context), getBehavior());
            }
        };
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregisterShakeListener() {
        if (sensorManager != null && shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
        }
        shakeListener = null;
        sensorManager = null;
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The touch points recorded by the bound views, as the partner's click report reads them. */
    public class TouchMetrics implements AdMetrics {
        public float getRawX() { return upX; }
        public float getRawY() { return upY; }
        public float getDownX() { return downX; }
        public float getDownY() { return downY; }
        public float getUpX() { return upX; }
        public float getUpY() { return upY; }
        // Before any touch (an exposure) the trackers' times are the present.
        public long getDownTime() { return downTime > 0 ? downTime : System.currentTimeMillis(); }
        public long getUpTime() { return upTime > 0 ? upTime : getDownTime(); }
        public int getEventType() { return clickState; }
        public int getWidth() { return adView == null ? 0 : adView.getWidth(); }
        public int getHeight() { return adView == null ? 0 : adView.getHeight(); }
        public float getPressure() { return 0; }
        public float getSize() { return 0; }
        public float getTouchRadius() { return 0; }
        public int getPointerCount() { return 1; }
        public float getAccelX() { return 0; }
        public float getAccelY() { return 0; }
        public float getAccelZ() { return 0; }
    }

    // The bidding contract (NativeAdApi) of the render ads, answered from the partner entity.

    public int getBookId() { return nativeAd == null ? 0 : nativeAd.getBookId(); }

    public int getEcpm() { return nativeAd == null ? 0 : nativeAd.getEcpm(); }

    public String getExtra() { return nativeAd == null ? "" : nativeAd.getExtra(); }

    public String getId() { return nativeAd == null ? "" : nativeAd.getId(); }

    public int getPriority() { return nativeAd == null ? 0 : nativeAd.getPriority(); }

    public String getRequestId() { return nativeAd == null ? "" : nativeAd.getRequestId(); }

    public boolean isValid() { return nativeAd != null && nativeAd.isValid(); }

    public int getSourceId() { return 0; }

    public void onDestroy() {
        unregisterShakeListener();
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
    }

    public void onPause() { if (nativeAd != null) nativeAd.onPause(); }

    public void onResume() { if (nativeAd != null) nativeAd.onResume(); }

    public int getShakeSensitivity() { return 0; }

    public int getBidEcpm() { return getEcpm(); }

    public int getWeight() { return 100; }

    public boolean isNeedBidding() { return false; }

    public String getDspName() { return nativeAd == null ? "" : nativeAd.getAdSourceName(); }

    public int getSettlePrice() { return nativeAd == null ? 0 : nativeAd.getPrice2(); }

    public String getMaterialUrl() {
        List<String> urls = nativeAd == null ? null : nativeAd.getImageUrls();
        return urls == null || urls.isEmpty() ? "" : urls.get(0);
    }

    public int getAdSource() { return 0; }

    public boolean isShakeEnabled() { return shakeEnabled; }

    public String getTemplateId() { return nativeAd == null ? "" : String.valueOf(nativeAd.getTemplateType()); }

    public int getAdType() { return nativeAd == null ? 0 : nativeAd.getAdType(); }

    public int getAdFlag() { return 0; }

    /** The activity the ad is shown in, for clicks from views outside one. */
    public Activity activity;

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getAdWidth() { return nativeAd == null ? 0 : nativeAd.getImageWidth(); }

    @Override
    public int getAdHeight() { return nativeAd == null ? 0 : nativeAd.getImageHeight(); }

    /** The partner's landing address the click opens. */
    @Override
    public String getClickUrl() {
        return nativeAd instanceof ad.nativead.NativeAdBase ? ((ad.nativead.NativeAdBase<?, ?>) nativeAd).getAdSource() : "";
    }

    /** A loss notice (the wrappers' showWithParams): result is the loss reason, price the winner's. */
    @Override
    public void sendBidResult(int price, int result, String winAd) {
        notifyWin(price, result, winAd);
    }

    @Override
    public void setBidPrice(int ecpm) { if (nativeAd != null) nativeAd.setPrice(ecpm); }

    @Override
    public void destroy() { onDestroy(); }

    @Override
    public void pause() { onPause(); }

    @Override
    public void resume() { onResume(); }

    @Override
    public String getCreativeId() { return getId(); }

    /** The ad was closed: the entity reports its close. Subclasses also tell their listener. */
    public void notifyAdClose() {
        if (nativeAd != null) nativeAd.onAdClose();
    }

    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    /** The first image of the material, or null. */
    public String getImageUrl() {
        List<String> urls = nativeAd == null ? null : nativeAd.getImageUrls();
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }
}
