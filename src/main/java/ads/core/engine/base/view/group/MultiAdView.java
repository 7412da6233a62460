package ads.core.engine.base.view.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.reader.view.cover.AdRemoveCoverView;

import java.util.List;

import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * A view that shows several SDK ads at once (a dual banner, a grid of two to six): it inflates
 * the subclass's layout, looks up the remove cover, gives each ad its index and layout code, puts
 * each ad's view into its child container and hands itself to the render listener.
 */
public abstract class MultiAdView extends FrameLayout implements ads.view.ViewHandler {

    public final List<NativeAd2> nativeAds;
    public final AdRenderListener renderListener;
    public View rootView;

    public MultiAdView(Context context, List<NativeAd2> nativeAds, AdRenderListener renderListener) {
        super(context);
        this.nativeAds = nativeAds;
        this.renderListener = renderListener;
        rootView = LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        initCover();
        for (int i = 0; i < nativeAds.size(); i++) {
            nativeAds.get(i).setChildIndex(i);
            nativeAds.get(i).setLayout(getLayout());
            ViewGroup childContainer = getChildContainer(i);
            nativeAds.get(i).loadView((android.app.Activity) context, renderer -> renderer.setContainer(childContainer));
        }
        if (renderListener != null) {
            renderListener.onRender(this);
        }
    }

    public View findChild(int id) {
        return rootView.findViewById(id);
    }

    public abstract int getLayoutResId();

    /**
     * Looks up the remove cover of layouts that have one.
     */
    public abstract void initCover();

    public abstract AdRemoveCoverView getRemoveCoverView();

    /**
     * The container the ad at this index is shown in.
     */
    public abstract ViewGroup getChildContainer(int index);

    public abstract int getLayout();

    public abstract void release();

    // ---- the group as the page places it: one ViewHandler for all its ads ----------------------

    public ViewGroup container;
    public int state;
    public int status;
    public int duration;
    public boolean hoverSupported;
    public boolean specialView;
    public boolean showed;
    public ad.view.core.base.AdDownloadListener downloadListener;
    public ad.render.api.AdRenderListener2 eventListener;

    @Override
    public void setDisplay(boolean show, int time) {
        setVisibility(show ? VISIBLE : GONE);
        duration = time;
    }

    @Override
    public void setDuration(int time) {
        duration = time;
    }

    @Override
    public int getTime() {
        return duration;
    }

    /** Window bounds of the group. */
    @Override
    public android.graphics.RectF getBounds() {
        int[] location = new int[2];
        getLocationInWindow(location);
        return new android.graphics.RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    @Override
    public android.graphics.RectF getRect() {
        return getBounds();
    }

    @Override
    public boolean isLoaded() {
        return rootView != null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void fillLocation(int[] locations) {
        getLocationInWindow(locations);
    }

    @Override
    public void fillSize(int[] ints) {
        ints[0] = getWidth();
        ints[1] = getHeight();
    }

    @Override
    public int[] getOffset() {
        return new int[] {0, 0};
    }

    @Override
    public void setSupportHover(boolean value) {
        hoverSupported = value;
    }

    @Override
    public boolean supportsHover() {
        return hoverSupported;
    }

    @Override
    public void onPause() {
        for (NativeAd2 ad : nativeAds) {
            ad.pause();
        }
    }

    @Override
    public void onResume() {
        for (NativeAd2 ad : nativeAds) {
            ad.resume();
        }
    }

    @Override
    public void onShow() {
        showed = true;
    }

    @Override
    public void onHide() {
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setStatus(int id) {
        status = id;
    }

    /** The group takes no touch measuring of its own; its ads' views handle their clicks. */
    @Override
    public void measure(android.view.MotionEvent event, int childWidth, int childHeight, int[] parentLocation, ads.view.Callback2 callback) {
    }

    @Override
    public ads.view.core.HitArea findHitArea(float x, float y) {
        return null;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return getBounds().contains(x, y);
    }

    @Override
    public void setSpecialView(boolean special) {
        specialView = special;
    }

    @Override
    public boolean isSpecialView() {
        return specialView;
    }

    /** Ready once it holds ads and every one of them is ready. */
    @Override
    public boolean isReady() {
        if (nativeAds.isEmpty()) {
            return false;
        }
        for (NativeAd2 ad : nativeAds) {
            if (!ad.isReady()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void attach(ads.view.ViewHandler control) {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onAttachView(ViewGroup parent) {
    }

    @Override
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDismiss() {
        showed = false;
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public boolean isShowed() {
        return showed;
    }

    @Override
    public void setShowed(boolean value) {
        showed = value;
    }

    @Override
    public void unbind() {
    }

    /** The group's first ad stands for it. */
    @Override
    public app.sdk.ad.view.core.base.nativead.NativeAdResponse getResponse() {
        return nativeAds.isEmpty() ? null : nativeAds.get(0);
    }

    public void setDownloadListener(ad.view.core.base.AdDownloadListener listener) {
        downloadListener = listener;
    }

    public void setEventListener(ad.render.api.AdRenderListener2 listener) {
        eventListener = listener;
    }

    /** Full screen when any of its ads is. */
    public boolean isFullScreen() {
        for (NativeAd2 ad : nativeAds) {
            if (ad.isFullScreen()) {
                return true;
            }
        }
        return false;
    }

    /** Holds a live-room ad. */
    public boolean containsLive() {
        for (NativeAd2 ad : nativeAds) {
            if (ad instanceof app.ad.core.model.data.live.AdInfoData && ((app.ad.core.model.data.live.AdInfoData) ad).isLive()) {
                return true;
            }
        }
        return false;
    }

    /** The group id the pool gave its ads; empty when none. */
    public String getGroupId() {
        if (nativeAds.isEmpty() || nativeAds.get(0).getAdInfo().getExtra().groupId == null) {
            return "";
        }
        return nativeAds.get(0).getAdInfo().getExtra().groupId;
    }

    /** Network, app key and place of each of its ads. */
    public List<app.reader.screen.ad.PageAdRecord> getAdRecords() {
        List<app.reader.screen.ad.PageAdRecord> records = new java.util.ArrayList<>();
        for (NativeAd2 ad : nativeAds) {
            app.reader.screen.ad.PageAdRecord record = new app.reader.screen.ad.PageAdRecord();
            record.platform = ad.getAdInfo().getCp();
            record.appKey = ad.getAdInfo().getAdSlot().adContentItem.config.appKey;
            record.placeId = ad.getAdInfo().getAdSlot().adContentItem.config.placeId;
            records.add(record);
        }
        return records;
    }
}
