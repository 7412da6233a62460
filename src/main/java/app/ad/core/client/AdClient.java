package app.ad.core.client;

/**
 * The ad client's shared state: its stat holds the transaction id the start hands over, which
 * the ad reports of this run carry.
 */
public class AdClient {

    private static final AdStat AD_STAT = new AdStat();

    public static AdStat getAdStat() {
        return AD_STAT;
    }

    public static class AdStat {
        private volatile String transId = "";

        public void setTransId(String transId) {
            this.transId = transId == null ? "" : transId;
        }

        public String getTransId() {
            return transId;
        }
    }
}
