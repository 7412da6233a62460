package ad.insert;


/**
 * Events of a shown interstitial ad.
 */
public interface InsertAdListener {
}
