// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): a location the app may hand to the SDK (none here).
package cn.vlion.ad.inland.base.util.init;

public class VlionLocation {
}
