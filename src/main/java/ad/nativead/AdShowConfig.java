package ad.nativead;

/**
 * How an API ad is shown, as its entity gives it (NativeAd2.getAdConfig). skipFlag: the insert
 * page offers a skip; entities that carry no such setting answer the defaults.
 */
public class AdShowConfig {
    public boolean skipFlag;
}
