/*
 * Plain holder for one bidding-ad report, filled by setters that only assign their public field:
 * the reported price, the bidding flag, the winner, a percent factor, and optional title,
 * advertiser name and package.
 */
package app.ad.bidding;

public class AdReportBean {
    //上报竞价广告使用
    public int price;//竞价广告价格
    public boolean bidding;//是否参与竞价
    public String winAd;//胜利广告商
    /**
     * Copied from the config's priceFactor; it stays 0 when the report is not sampled or has no
     * winner.
     */
    public int priceFactor;//价格系数
    public String adUserName;
    public String adTitle;
    public String adPkg;

    public void setAdPkg(String adPkg) {
        this.adPkg = adPkg;
    }

    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceFactor(int priceFactor) {
        this.priceFactor = priceFactor;
    }

    public void setWinAd(String winAd) {
        this.winAd = winAd;
    }
}
