/*
 * Moves a point along a path of keyframes from one scalar offset and reports the resulting
 * position. parseKeyframes reads the base offsets from the enclosing tag's x and y attributes and
 * one keyframe per Position child. It then picks the driving axis by comparing how far the path
 * spans in x and in y between its first and last keyframes. update offsets the first keyframe's
 * coordinate on that axis by the input and interpolates the other coordinate within the matching
 * segment, clamping at the ends or, when flip is set, extending the end segments. getPosX and
 * getPosY return the result of the latest update, or 0 before any update.
 */
package layout.parse;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.animation2.AnimationEngine;
import app.expression.Coordinate;

public class PositionTrack {
    private float posX;
    private float posY;
    /**
     * Set only by parseKeyframes; when true, update drives along y instead of x.
     */
    private boolean vertical;
    private AnimationEngine context;
    /**
     * Base offsets added to every computed position; both come from the enclosing tag, not from
     * the keyframes.
     */
    private Coordinate xProperty;
    private Coordinate yProperty;
    private ArrayList<Keyframe> keyframes;

    public PositionTrack(AnimationEngine context) {
        this.context = context;
        this.keyframes = new ArrayList();
    }

    /**
     * Example with keyframes (0,0) and (100,50): free 40 gives xValue 40, ratio 0.4 and y 20, so
     * posX is 40 and posY is 20, each plus its base offset. With free 150 and no flip, the point
     * is clamped to (100,50).
     */
    private void updateHorizontal(float free, boolean flip) {

        // The offset is measured from the first listed keyframe, not from the smaller end after
        // the swap below.
        float xValue = keyframes.get(0).xValue.getValue();

        xValue += free;

        Keyframe firstFrame = keyframes.get(0);
        float minX = firstFrame.xValue.getValue();

        Keyframe lastFrame = keyframes.get(keyframes.size() - 1);
        float maxX = lastFrame.xValue.getValue();

        // After the swap, firstFrame always holds the smaller end x, so the clamp tests below work
        // for paths that run toward decreasing x.
        if (minX > maxX) {
            Keyframe tempFrame = firstFrame;
            firstFrame = lastFrame;
            lastFrame = tempFrame;

            float temp = minX;
            minX = maxX;
            maxX = temp;
        }

        float yValue;
        // Without flip, any xValue outside the end range snaps to that end keyframe's exact
        // position.
        if (xValue <= minX && !flip) {
            posX = firstFrame.xValue.getValue() + this.xProperty.getValue();
            yValue = firstFrame.yValue.getValue();
        } else if (xValue >= maxX && !flip) {
            posX = lastFrame.xValue.getValue() + this.xProperty.getValue();
            yValue = lastFrame.yValue.getValue();
        } else {

            Keyframe leftFrame;
            Keyframe rightFrame;

            // With flip, overshoot past the list's first keyframe extends the first segment, and
            // overshoot past the list's last keyframe extends the last segment. For example, with
            // keyframes (100,0) and (0,50), free -120 gives xValue -20 beyond the x 0 end, which
            // is the last keyframe, so the ratio is 1.2 and y is 60. Both flip branches need at
            // least two keyframes.
            if (flip && (firstFrame == keyframes.get(0) ? xValue <= minX : xValue >= maxX)) {
                leftFrame = keyframes.get(0);
                rightFrame = keyframes.get(1);
            } else if (flip && (firstFrame == keyframes.get(0) ? xValue >= maxX : xValue <= minX)) {
                leftFrame = keyframes.get(keyframes.size() - 2);
                rightFrame = keyframes.get(keyframes.size() - 1);
            } else {

                // find the segment whose x range contains xValue
                leftFrame = null;
                rightFrame = null;
                for (int i = 0; i < keyframes.size() - 1; i++) {

                    leftFrame = keyframes.get(i);
                    rightFrame = keyframes.get(i + 1);

                    // The product is zero or negative only when xValue lies between the segment's
                    // two x values, whichever way the segment runs. Because the path joins the
                    // first and last x values, some segment always matches when xValue is inside
                    // the end range.
                    if ((xValue - leftFrame.xValue.getValue()) * (xValue - rightFrame.xValue.getValue()) <= 0) {
                        break;
                    }
                }
            }

            // When the flip branches are taken, the ratio can fall below 0 or rise above 1, so the
            // line is extended past its segment.
            float ratio = (xValue - leftFrame.xValue.getValue()) / (rightFrame.xValue.getValue() - leftFrame.xValue.getValue());
            float range = rightFrame.yValue.getValue() - leftFrame.yValue.getValue();

            yValue = leftFrame.yValue.getValue() + (ratio * range);

            posX = xValue + this.xProperty.getValue();
        }

        posY = yValue + this.yProperty.getValue();
    }

    /**
     * Mirrors updateHorizontal with the axes swapped. The clamped branches set posX directly and
     * reassign yValue to the end keyframe's y; the interpolated branch derives x from the segment.
     */
    private void updateVertical(float y, boolean flip) {

        float yValue = keyframes.get(0).yValue.getValue();

        yValue += y;

        Keyframe firstFrame = keyframes.get(0);
        float minY = firstFrame.yValue.getValue();

        Keyframe lastFrame = keyframes.get(keyframes.size() - 1);
        float maxY = lastFrame.yValue.getValue();

        if (minY > maxY) {

            Keyframe tempFrame = firstFrame;
            firstFrame = lastFrame;
            lastFrame = tempFrame;

            float temp = minY;
            minY = maxY;
            maxY = temp;
        }

        float xValue;
        if (yValue <= minY && !flip) {
            posX = firstFrame.xValue.getValue() + this.xProperty.getValue();
            yValue = firstFrame.yValue.getValue();
        } else if (yValue >= maxY && !flip) {
            posX = lastFrame.xValue.getValue() + this.xProperty.getValue();
            yValue = lastFrame.yValue.getValue();
        } else {

            Keyframe leftFrame;
            Keyframe rightFrame;

            if (flip && (firstFrame == keyframes.get(0) ? yValue <= minY : yValue >= maxY)) {
                leftFrame = keyframes.get(0);
                rightFrame = keyframes.get(1);
            } else if (flip && (firstFrame == keyframes.get(0) ? yValue >= maxY : yValue <= minY)) {
                leftFrame = keyframes.get(keyframes.size() - 2);
                rightFrame = keyframes.get(keyframes.size() - 1);
            } else {

                // find the segment whose y range contains yValue
                leftFrame = null;
                rightFrame = null;
                for (int i = 0; i < keyframes.size() - 1; i++) {

                    leftFrame = keyframes.get(i);
                    rightFrame = keyframes.get(i + 1);

                    if ((yValue - leftFrame.yValue.getValue()) * (yValue - rightFrame.yValue.getValue()) <= 0) {
                        break;
                    }
                }
            }

            float ratio = (yValue - leftFrame.yValue.getValue()) / (rightFrame.yValue.getValue() - leftFrame.yValue.getValue());
            float range = rightFrame.xValue.getValue() - leftFrame.xValue.getValue();

            xValue = leftFrame.xValue.getValue() + (ratio * range);

            posX = xValue + this.xProperty.getValue();
        }

        posY = yValue + this.yProperty.getValue();
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    /**
     * In vertical mode the second argument, not the first, is the offset along y.
     */
    public void update(float x, float timeDelta, boolean flip) {
        if (!this.vertical) {
            this.updateHorizontal(x, flip);
        } else {
            this.updateVertical(timeDelta, flip);
        }
    }

    /**
     * Must be called while the parser is on the enclosing start tag, because its x and y
     * attributes are read first. Tags other than Position inside it are ignored. At least one
     * Position must come before the end tag, otherwise keyframes.get(0) throws
     * IndexOutOfBoundsException, which these catch clauses do not handle.
     */
    public boolean parseKeyframes(XmlPullParser xmlPullParser, String endTag) {
        try {

            xProperty = new Coordinate(context, null, xmlPullParser.getAttributeValue(null, "x"), 0, null, true);
            yProperty = new Coordinate(context, null, xmlPullParser.getAttributeValue(null, "y"), 0, null, true);

            while (true) {
                int event = xmlPullParser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    return false;
                } else if (event == XmlPullParser.START_TAG) {
                    if (xmlPullParser.getName().equals("Position")) {

                        Coordinate xValue = new Coordinate(context, null, xmlPullParser.getAttributeValue(null, "x"), 0, null, true);
                        Coordinate yValue = new Coordinate(context, null, xmlPullParser.getAttributeValue(null, "y"), 0, null, true);

                        Keyframe keyframe = new Keyframe(xValue, yValue);

                        keyframes.add(keyframe);
                    }
                } else if (event == XmlPullParser.END_TAG && xmlPullParser.getName().equals(endTag)) {

                    Keyframe firstFrame = keyframes.get(0);

                    Keyframe lastFrame = keyframes.get(keyframes.size() - 1);

                    float xDistance = Math.abs(firstFrame.xValue.getValue() - lastFrame.xValue.getValue());
                    float yDistance = Math.abs(firstFrame.yValue.getValue() - lastFrame.yValue.getValue());

                    // track follows the axis along which the path spans further
                    if (xDistance < yDistance) {
                        vertical = true;
                    }

                    return true;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Both coordinates are read through getValue on every update rather than cached when parsed.
     */
    public static class Keyframe {
        public Coordinate xValue;
        public Coordinate yValue;

        public Keyframe(Coordinate x, Coordinate y) {
            xValue = x;
            yValue = y;
        }
    }
}
