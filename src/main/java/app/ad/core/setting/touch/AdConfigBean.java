package app.ad.core.setting.touch;

import java.util.List;

/**
 * Same-material click limits (read config touchCfg): the limit type, the total limit, and the
 * limits of each channel and of its code ids.
 */
public class AdConfigBean {

    /** 0 no limit, 1 the total limit, 2 the channel limit, other: code id limit, else channel. */
    public int clickType;
    public int totalCount;
    public List<SiteSetting> sites;

    public static class SiteSetting {
        public String cp;
        public int count;
        public List<PlaceSetting> places;
    }

    public static class PlaceSetting {
        public String placeId;
        public int count;
    }

    /** Minutes without ads granted by a full-screen click; 0 grants none. */
    public int freeTime;
    /** Seconds after a full-screen click before the cpc config is loaded again; 0 for never. */
    public int cacheTime;
}
