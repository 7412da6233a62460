package tc.t2.t0.ta.tj.nativeview;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.common.YYHandler;

import app.ad.core.AppContext;
import ad.view.core.AdInfo;
import ad.view.core.base.AdExtra;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.sdk.core.model.material.AdMaterial;
import ad.render.api.AdRenderListener2;
import ads.view.Callback2;
import ads.view.core.BaseView;
import app.ad.manager.AdManager;

/**
 * 原生广告
 */
public abstract class NativeAdView2<T extends AdMaterial> extends BaseView implements NativeAdHost{
    public T nativeAd;
    //上一次触摸事件是否在广告位内部
    public boolean touchInside = true;
    public NativeAdView2(Context context, T nativeAd, NativeAdLoadListener listener){
        this.nativeAd = nativeAd;
        if(context == null)return;
        YYHandler.getInstance().weakHandler.post(() -> initView(context, listener));
    }

    @Deprecated
    public NativeAdView2(){
    }
    private void initView(Context context,NativeAdLoadListener listener){
        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
        reset();
        setStatus(1);
        onInflate();
        listener.onAdCreated(this);
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isReady() {
        if(activated)return true;
        AdExtra extra = nativeAd.getAdInfo().getExtra();
        if(canInteract(extra) || hasFlag(extra) || !extra.isNormalStatus())return false;
        AdInfo info = nativeAd.getAdInfo();
        if(info.getAdSlot().adContentItem.getShowType() == 2){
            return info.getSecondaryReadyState() == 1;
        }else{
            return info.getReadyState() == 1;
        }
    }

    @Override
    public void setStatus(int state) {
        this.state = state;
    }

    @Override
    public void unbind() {
        super.unbind();
        NativeAdResponse response = getResponse();
        releaseResponse(response);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setDisplay(boolean clear, int height) {
    }

    @Override
    public void measure(MotionEvent event, int width, int height, int[] containerLocation, Callback2 callback) {
        super.measure(event,width, height, containerLocation, callback);
        if(activeView == null || activated || nativeAd == null){
            return;
        }
        AdExtra extra = nativeAd.getAdInfo().getExtra();
        if(!canInteract(extra) && !hasFlag(extra) && extra.isNormalStatus())return;
        float x = event.getX();
        float y = event.getY();
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(extra.isInteractive() || canInteract(extra) || hasFlag(extra)) {
                touchInside = true;
                if(!containsPoint(event.getRawX(), event.getRawY())){
                    touchInside = false;
                    return;
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            if(extra.isInteractive() || canInteract(extra) || hasFlag(extra)) {
                if (touchInside) {
                    if (containsPoint(event.getRawX(), event.getRawY())) {
                        callback.onViewReady(activeView);
                        attach(activeView);
                    }
                    activated = true;
                }
            }else{
                callback.onViewReady(activeView);
                attach(activeView);
                activated = true;
            }
        }
        if(extra.isBidSlot() || (canInteract(extra) && touchInside)) {
            int[] viewSize = new int[2];
            int[] viewLocation = new int[2];
            activeView.fillSize(viewSize);
            activeView.fillLocation(viewLocation);
            if(width != 0 && height != 0 && viewSize[0] != 0 && viewSize[1] != 0) {
                //将触摸点按比例映射到广告视图在页面中的位置
                float realX = (x / width) * viewSize[0];
                float realY = (y / height) * viewSize[1];
                float pageX = (viewLocation[0] - containerLocation[0]) + realX;
                float pageY = (viewLocation[1] - containerLocation[1]) + realY;
                event.setLocation(pageX, pageY);
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    RectF renderedRect = activeView.getRect();
                    extra.setScreenAdShowed = pageX - renderedRect.left;
                    extra.setScreenInsertAd = pageY - renderedRect.top;
                }
            }
        }
    }

    @Override
    public void setActive() {
        AdExtra extra = nativeAd.getAdInfo().getExtra();
        if(canInteract(extra) || hasFlag(extra) || !extra.isNormalStatus()){
            super.setActive();
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                if (extra.isBidSlot()) {
                    setBackgroundColor(0xffffff00);
                } else if (extra.isInteractive()) {
                    setBackgroundColor(0xffff0000);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        resetSpecialView();
        nativeAd.destroy();
    }

    @Override
    public void onPause() {
        nativeAd.pause();
    }

    @Override
    public void onResume() {
        nativeAd.resume();
    }

    @Override
    public void onClick() {
        super.onClick();
        nativeAd.handleClick();
    }

    @Override
    public void setAdListener(AdRenderListener2 listener) {
        nativeAd.setListener(listener);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        nativeAd.handleDismiss();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public NativeAdResponse getResponse() {
        return nativeAd;
    }

    @Override
    public void onShow() {
        super.onShow();
        setStatus(2);
        nativeAd.handleShow(rootView);
    }

    @Override
    public void onHide() {
        super.onHide();
        nativeAd.handleHide();
    }

    @Override
    public void setContainer(ViewGroup container) {
        this.container = container;
        nativeAd.getAdInfo().setAdView(this);
        try{
            container.addView(rootView);
            onBindView();
        }catch (Throwable t){
            AppContext.reportException(t);
            t.printStackTrace();
        }
    }
}
