// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): privacy answers the app gives the SDK.
package cn.vlion.ad.inland.base.util.init;

public interface VlionPrivateController {
    boolean isCanUseLocation();

    VlionLocation getLocation();

    boolean isCanUsePhoneState();

    String getImei();

    boolean isCanUseGaid();

    String getOaid();

    boolean isCanReadAppList();
}
