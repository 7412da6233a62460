/*
 * Holds the ad id and type used by a forwarder's t0_2 calls, and the app listener it forwards to,
 * which is null until set.
 */
package ad.wrapper.bidding;

public abstract class ListenerHolder<T> {
    public T listener2;
    public final int adType;
    public final String adId;

    public ListenerHolder(String adId, int adType) {
        this.adId = adId;
        this.adType = adType;
    }

    public void setListener(T listener) {
        this.listener2 = listener;
    }
}
