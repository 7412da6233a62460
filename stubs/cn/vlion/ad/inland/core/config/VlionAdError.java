// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): a load, render or show error.
package cn.vlion.ad.inland.core.config;

public class VlionAdError {
    public final int code;
    public final String desc;

    public VlionAdError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
