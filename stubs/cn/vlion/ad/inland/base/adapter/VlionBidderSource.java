// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): who a bidding notice is about.
package cn.vlion.ad.inland.base.adapter;

public enum VlionBidderSource {
    OtherReason
}
