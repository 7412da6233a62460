package tc.t2.t0.tb.readconfig;

public class AdSkipConfig {

    private boolean skipToNextPage;
    private boolean removeAd;

    public boolean flipPageRemoveAd = false;

    public boolean onlyRemoveScreenAd;

    public boolean getOnlyRemoveScreenAd() {
        return onlyRemoveScreenAd;
    }

    public AdSkipConfig(boolean skipToNextPage, boolean removeAd) {
        this.skipToNextPage = skipToNextPage;
        this.removeAd = removeAd;
    }

    public AdSkipConfig(boolean skipToNextPage, boolean removeAd, boolean flipPageRemoveAd) {
        this.skipToNextPage = skipToNextPage;
        this.removeAd = removeAd;
        this.flipPageRemoveAd = flipPageRemoveAd;
    }

    public boolean getSkipToNextPage() {
        return skipToNextPage;
    }

    public boolean getRemoveAd() {
        return removeAd;
    }

    public void setOnlyRemoveScreenAd(boolean onlyRemoveScreenAd) {
        this.onlyRemoveScreenAd = onlyRemoveScreenAd;
    }
}
