/*
 * Base for listener wrappers that keep the caller's listener together with a codeId and
 * adPosition. Subclasses use these fields to wrap loaded ads, and onError is forwarded unchanged
 * when a listener exists.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.common.CommonListener;

/**
 * DESC : 广告相关的基础接口类，用于统一封装需要上报的东西
 */
public abstract class BaseAdListener<T extends CommonListener> implements CommonListener {
    public T listener;
    public String codeId;
    public int adPosition;

    public BaseAdListener(T listener, String codeId, int adPosition) {
        this.listener = listener;
        this.codeId = codeId;
        this.adPosition = adPosition;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
