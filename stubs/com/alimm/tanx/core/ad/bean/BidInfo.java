// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): the bid of an ad: its creative and price (0: the request carries no price), no template
// size.
package com.alimm.tanx.core.ad.bean;

public class BidInfo {
    private final CreativeItem creativeItem;

    public BidInfo(CreativeItem creativeItem) {
        this.creativeItem = creativeItem;
    }

    public CreativeItem getCreativeItem() {
        return creativeItem;
    }

    public String getTemplateWidth() {
        return "";
    }

    public String getTemplateHeight() {
        return "";
    }

    public long getBidPrice() {
        return 0;
    }
}
