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

    /** Where the touch went down inside the ad view (the __OFFSET_X__/__OFFSET_Y__ macros). */
    default float getOffsetX() {
        return getDownX();
    }

    default float getOffsetY() {
        return getDownY();
    }
}
