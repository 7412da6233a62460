/*
 * Animates a value: start resets all state, and each Handler tick reports the share of a distance
 * still remaining under constant acceleration. Once none remains, ticks step through the snap
 * points, clamping at each one until the last, and then call onFinish. Ticks read and write the
 * outer fields through the getters and setters, so one instance runs one animation and a new start
 * replaces the running one.
 */
package app.animation2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class FlingAnimator {
    /**
     * Used when no snap points were ever given; with {0, 0} the first snap-phase tick reports 0
     * and finishes.
     */
    private static float[] DEFAULT_SNAP_POINTS = {0.0f, 0.0f};
    private float deceleration;
    private float drag;
    private float position;
    private float[] snapPoints;
    private int segment;
    private float velocity;
    private Handler handler;

    public interface FlingListener {
        void onFinish();

        void onUpdate(float value);
    }

    void setDeceleration(float setDeceleration) {
        this.deceleration = setDeceleration;
    }

    void setPosition(float setPosition) {
        this.position = setPosition;
    }

    void setVelocity(float setVelocity) {
        this.velocity = setVelocity;
    }

    float getDeceleration() {
        return this.deceleration;
    }

    float getDrag() {
        return this.drag;
    }

    int getSegment() {
        return this.segment;
    }

    float[] getSnapPoints() {
        return this.snapPoints;
    }

    float getVelocity() {
        return this.velocity;
    }

    float getPosition() {
        return this.position;
    }

    /**
     * Each tick divides by distance, so it must be nonzero, and the snap phase reads indices 0 and
     * 1 first, so at least two points are needed; null reuses the previous call's points.
     */
    public void start(final float initialVelocity, final float acceleration, final float distance, final FlingListener listener, float[] snapPoints) {
        if (snapPoints != null) {
            // Copied so later changes to the caller's array do not alter a running animation.
            this.snapPoints = (float[]) snapPoints.clone();
        }
        float[] points = this.snapPoints;
        if (points == null) {
            points = DEFAULT_SNAP_POINTS;
            this.snapPoints = points;
        }
        if (this.handler != null) {
            // Drops pending ticks of an earlier start, which ends that animation without its
            // onFinish.
            this.handler.removeCallbacksAndMessages(null);
        }
        this.segment = 1;
        this.velocity = 0.0f;
        this.position = 0.0f;
        // Overshoot step per tick, shrunk by drag each tick and floored at 0.01, which it hits
        // after 44 ticks.
        this.deceleration = 0.036f;
        this.drag = 6.0E-4f;
        final long startTime = SystemClock.uptimeMillis();
        // Ticks every 16 ms on the main thread until the last snap point has been passed
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // Shadows the field, so the field is reached only through the getters and setters.
                float position;
                final float timeDelta = ((float) (SystemClock.uptimeMillis() - startTime)) / 1000.0f;
                // With distance 100, initialVelocity 200 and acceleration 0, at 0.25 s this is
                // (100 - 50) / 100 = 0.5, so onUpdate gets 50.
                final float progress = (distance - (initialVelocity * timeDelta + ((acceleration * timeDelta) * timeDelta) / 2.0f)) / distance;
                // The field starts at 0 and only moves down, so this branch always passes the snap
                // phase a negative value.
                if (progress < 0.0f) {
                    setPosition(getPosition() - getDeceleration());
                    setDeceleration(getDeceleration() - getDrag());
                    if (getDeceleration() < 0.01f) {
                        setDeceleration(0.01f);
                    }
                    position = getPosition();
                } else {
                    position = progress;
                }
                if (position > 0.0f) {
                    sendEmptyMessageDelayed(0, 16);
                } else {
                    // Rising segment: with points {0, 0.2} and position -0.036 the candidate is 0
                    // + 0.036 - 0 = 0.036, below 0.2, so it is reported; later ticks push it up
                    // until it clamps at 0.2 and the segment advances.
                    if (getSnapPoints()[getSegment()] >= getSnapPoints()[getSegment() - 1]) {
                        float layout = (getSnapPoints()[getSegment() - 1] - position) - getVelocity();
                        if (layout >= getSnapPoints()[getSegment()]) {
                            position = getSnapPoints()[getSegment()];
                            setVelocity(getVelocity() + (Math.abs(getSnapPoints()[getSegment()]) + Math.abs(getSnapPoints()[getSegment() - 1])));
                            nextSegment();
                        } else {
                            position = layout;
                        }
                        if (getSegment() < getSnapPoints().length) {
                            sendEmptyMessageDelayed(0, 16);
                        }
                    } else {
                        // Falling segment: the candidate starts at the previous point, shifts by
                        // position plus the offset, and clamps once at or below the target.
                        float position2 = (getSnapPoints()[getSegment() - 1] + position) + getVelocity();
                        if (position2 <= getSnapPoints()[getSegment()]) {
                            position = getSnapPoints()[getSegment()];
                            setVelocity(getVelocity() + (Math.abs(getSnapPoints()[getSegment()]) + Math.abs(getSnapPoints()[getSegment() - 1])));
                            nextSegment();
                        } else {
                            position = position2;
                        }
                        if (getSegment() < getSnapPoints().length) {
                            sendEmptyMessageDelayed(0, 16);
                        }
                    }
                }
                // Scaled by distance, so the listener gets an absolute amount rather than a
                // fraction.
                listener.onUpdate(distance * position);
                // onFinish fires only on the tick that scheduled no follow-up.
                if (!hasMessages(0)) {
                    listener.onFinish();
                }
            }
        };
        this.handler.sendEmptyMessageDelayed(0, 16);
    }
    private int nextSegment() {
        int segment = getSegment();
        this.segment = segment + 1;
        return segment;
    }
}
