package sdk.ad.api.core.bid.draw;

import java.util.List;

/**
 * Result of a draw-ad request to an API partner.
 */
public interface DrawAdListener {

    void onAdLoaded(List<?> ads);

    void onError(int code, String message);
}
