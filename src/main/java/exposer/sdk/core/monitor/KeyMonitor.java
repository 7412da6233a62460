/*
 * Shared event sink reached through getInstance(). Every key event and general event is first
 * written through MonitorLogger, then forwarded to the most recently set MonitorListener, if there
 * is one.
 */
package exposer.sdk.core.monitor;

import exposer.sdk.core.MonitorLogger;

public class KeyMonitor implements MonitorListener {

    private MonitorListener listener;

    public static KeyMonitor getInstance() {
        return KeyMonitor.Holder.INSTANCE;
    }

    @Override
    public void onKeyEvent(String process, String type, String message) {
        MonitorLogger.log("KeyMonitor", process, type, message);
        if (null != listener) {
            listener.onKeyEvent(process, type, message);
        }
    }

    @Override
    public void onEvent(String modelName, String type, String pageId, String module, String action) {
        MonitorLogger.log(modelName, type, pageId, module, action);
        if(null != listener){
            listener.onEvent(modelName, type, pageId, module, action);
        }
    }

    /**
     * Passing null stops forwarding, but events are still logged.
     */
    public void setListener(MonitorListener listener) {
        this.listener = listener;
    }

    /**
     * The nested holder creates the shared instance when the holder class is first loaded, which
     * happens on the first getInstance() call.
     */
    public static class Holder {
        public static KeyMonitor INSTANCE = new KeyMonitor();
    }

}
