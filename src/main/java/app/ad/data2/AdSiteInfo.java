/*
 * Mutable wrapper around a single integer ad site identifier set at construction.
 */
package app.ad.data2;

public class AdSiteInfo {
    private int adSite;

    public AdSiteInfo(int adSite) {
        this.adSite = adSite;
    }

    public int getAdSite() {
        return adSite;
    }

    public void setAdSite(int adSite) {
        this.adSite = adSite;
    }
}
