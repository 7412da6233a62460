// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): native ad interaction callbacks.
package cn.vlion.ad.inland.base.natives;

public interface VlionNativeADEventListener {
    void onExposure();

    void onClick();

    void onClose();
}
