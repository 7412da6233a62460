package tc.t2.t0.tb.readconfig;

import com.google.gson.annotations.SerializedName;

public class SiteChapterConfig {

    @SerializedName("siteChapterChapterNum")
    public int siteChapterNum;

    @SerializedName("siteBannerEndChapterNum")
    public int siteBannerEndNum;

    @SerializedName("siteChapterEndChapterNum")
    public int siteChapterEndNum;

    public int getSiteBannerEndNum() {
        return siteBannerEndNum;
    }

    public int getSiteChapterEndNum() {
        return siteChapterEndNum;
    }

    public int getSiteChapterNum() {
        return siteChapterNum;
    }
}
