package ad.nativead;

/**
 * Touch details captured around the click: raw, down and up points, times, size and pointer count.
 */
public interface AdMetrics {
    float getRawX();

    float getRawY();

    float getDownX();

    float getDownY();

    float getUpX();

    float getUpY();

    long getDownTime();

    long getUpTime();

    int getEventType();

    int getWidth();

    int getHeight();

    float getPressure();

    float getSize();

    float getTouchRadius();

    int getPointerCount();

    /** Acceleration on the three axes when the event was a shake; 0 for a touch. */
    float getAccelX();

    float getAccelY();

    float getAccelZ();

    /** Left edge of the touched view on screen: the raw point less the point inside the view. */
    default float getViewLeft() {
        return getRawX() - getDownX();
    }

    default float getViewTop() {
        return getRawY() - getDownY();
    }

    /** Where the touch went down inside the ad view (the __OFFSET_X__/__OFFSET_Y__ macros). */
    default float getOffsetX() {
        return getDownX();
    }

    default float getOffsetY() {
        return getDownY();
    }
}
