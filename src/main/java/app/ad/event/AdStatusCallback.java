/*
 * Single-method listener that receives an int code whenever the status changes.
 */
package app.ad.event;

public interface AdStatusCallback {

    /**
     * 状态码变化回调
     */
    void onCodeChanged(int code);

}
