/*
 * Relays ad-load lifecycle events to EndDialogManager: when loading stops, the wrapped status
 * callback goes into the manager's load-end handling, so the popup decision reports back to the
 * caller that asked for the load.
 */
package ad.reward.endpopup;

import app.ad.event.AdCallbackUtils;
import app.ad.event.AdLifecycleCallback;
import app.ad.event.AdStatusCallback;

/**
 * 内部广告监听器，用于处理广告加载结束后的状态管理
 */
public final class DialogAdListener implements AdLifecycleCallback {
    public final AdStatusCallback m_listener;

    public final EndDialogManager m_dialog;

    public DialogAdListener(EndDialogManager dialog, AdStatusCallback listener) {
        m_dialog = dialog;
        m_listener = listener;
    }

    @Override
    public void onAdStart() {
        AdCallbackUtils.dispatchEvent(this);
    }

    @Override
    public final void onAdStop() {
        m_dialog.handleLoadEnd(m_listener);
    }
}
