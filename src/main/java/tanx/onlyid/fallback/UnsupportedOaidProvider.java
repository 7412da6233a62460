/*
 * Fallback OAID provider for devices with no supported source: supported() always reports false
 * and each request with a callback ends in an Unsupported error.
 */
package tanx.onlyid.fallback;

import com.tanx.onlyid.api.OAIDException;

import tanx.onlyid.OaidCallback;
import tanx.onlyid.OaidProvider;

/**
 * 不支持的 Provider，实现一个空实现
 */
public class UnsupportedOaidProvider implements OaidProvider {
    /**
     * 直接返回不支持的错误
     *
     * @param callback 回调
     */
    @Override
    public void requestOaid(OaidCallback callback) {
        // A null callback is ignored, so the request simply returns.
        if (callback == null) {
            return;
        }

        callback.oaidError(new OAIDException("Unsupported"));
    }

    /**
     * 返回不支持
     *
     * @return 恒定为 false
     */
    @Override
    public boolean supported() {
        return false;
    }
}
