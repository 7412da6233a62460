/*
 * Receives key events and general events that carry page, module and action values.
 */
package exposer.sdk.core.monitor;

public interface MonitorListener {
    void onKeyEvent(String process, String type, String message);

    void onEvent(String modelName, String type, String pageId, String module, String action);
}
