/*
 * Callback handed a ViewHandler through onViewReady once it is ready.
 */
package ads.view;

//回调
public interface Callback2 {
    void onViewReady(ViewHandler view);
}
