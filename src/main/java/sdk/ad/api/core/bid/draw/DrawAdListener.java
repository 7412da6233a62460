package sdk.ad.api.core.bid.draw;


/**
 * Events of a draw (vertical video) ad.
 */
public interface DrawAdListener {
}
