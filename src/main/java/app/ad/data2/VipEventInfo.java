/*
 * Mutable pair of a string event identifier and a boolean buyVip flag; the constructor takes the
 * flag first, then the identifier.
 */
package app.ad.data2;

public class VipEventInfo {
    private String eventId;
    private boolean buyVip;

    public VipEventInfo(boolean buyVip, String eventId) {
        this.buyVip = buyVip;
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setBuyVip(boolean buyVip) {
        this.buyVip = buyVip;
    }

    public boolean isBuyVip() {
        return buyVip;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
