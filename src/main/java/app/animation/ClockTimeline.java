/*
 * Feeds wall-clock time into the host engine: apply ignores its argument and sets the time
 * variable, while the reported duration is the host's.
 */
package app.animation;

import org.xmlpull.v1.XmlPullParser;

import app.animation2.AnimationEngine;

public class ClockTimeline extends Animation {

    private AnimationEngine host;

    public ClockTimeline(AnimationEngine host) {
        this.host = host;
        this.start();
    }

    @Override
    public long getDuration() {
        return host.duration; // actual duration of project
    }

    @Override
    public boolean parse(XmlPullParser xpp) {
        return false;
    }

    @Override
    public void apply(long time) {
        // Milliseconds within the current hour, for example 3723456 ms gives 123456, so the value
        // wraps to zero every hour.
        this.host.variables.set("time", ""+System.currentTimeMillis()%3600000l);
    }

}
