/*
 * Keyframed translation animation. parse reads Position elements with x, y and time until the
 * closing PositionAnimation tag. apply interpolates x and y linearly between the keyframes around
 * a time and passes them to setTranslation on the target. The duration is the largest keyframe
 * time, and the base class wraps the elapsed time with it.
 */
package app.animation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.animation.callback.AnimatedTarget;
import app.expression.Coordinate;

/**
 * 变换动画
 * 
 *
 */
public class PositionAnimation  extends Animation {

	private AnimatedTarget engine;
	private ArrayList<Keyframe> keyframes;
	private long duration;
	/**
	 * Together with lastY, the start value -1 makes the first computed position be sent, unless
	 * that position is exactly (-1, -1).
	 */
	private float lastX;
	private float lastY;
	
	public PositionAnimation(AnimatedTarget engine) {
		this.engine = engine;
		keyframes = new ArrayList<Keyframe>();
		lastX = -1;
		lastY = -1;
	}
	
	/**
	 * 加入关键帧动画参数
	 * 
	 * @param x 横坐标
	 * @param y 纵坐标
	 * @param time 起始时间
	 */
	private void addKeyframe(Coordinate x, Coordinate y, long time) {
		Keyframe keyframe = new Keyframe(x, y, time);
		keyframes.add(keyframe);
	}
	
	@Override
	public long getDuration() {
		return duration;
	}
	
	@Override
	public boolean parse(XmlPullParser parser) {
		try {
			while(true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("Position")) {
						// A missing x or y attribute gives a Coordinate built with the default 0F.
						Coordinate x = new Coordinate(engine.getEngineUtil(), null, parser.getAttributeValue(null, "x"), 0F, null, true);
						Coordinate y = new Coordinate(engine.getEngineUtil(), null, parser.getAttributeValue(null, "y"), 0F, null, true);
						// A missing or non-numeric time throws NumberFormatException, which the
						// catch blocks do not handle.
						long time = Long.parseLong(parser.getAttributeValue(null, "time"));
						// Example: keyframes at 0, 500 and 2000 give a duration of 2000.
						if (time > duration) {
							duration = time;
						}
						// Keyframes keep document order. The scan in apply expects their times to
						// ascend.
						addKeyframe(x, y, time);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String name = parser.getName();
					if (name.equals("PositionAnimation")) {
						return true;
					}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void apply(long time) {
		Keyframe prev = null;
		Keyframe next = null;
		
		// prev becomes the last keyframe before the time, and next the first keyframe after it. On
		// an exact match, both point to the same keyframe.
		for (Keyframe keyframe : keyframes) {
			if (time > keyframe.time) {
				prev = keyframe;
			} else if (time == keyframe.time) {
				prev = next = keyframe;
				break;
			} else {
				next = keyframe;
				break;
			}
		}
		
		// Past the last keyframe nothing is applied. Before the first keyframe, interpolation
		// starts from (0, 0) at time 0.
		if (next != null) {
			// 首个关键帧之前从时间0、坐标0开始插值
			Coordinate x = null;
			Coordinate y = null;
			float xValue = 0F;
			float yValue = 0F;
			long prevTime = 0;
			if (prev != null) {
				x = prev.x;
				y = prev.y;
				xValue = x.getValue();
				yValue = y.getValue();
				prevTime = prev.time;
			}
			
			float finalX;
			float finalY;
			if (prev == next) {
				finalX = xValue;
				finalY = yValue;
			} else {
				// Example: prev (0, 0) at 0, next (100, 40) at 400, time 100. Then frac is 0.25
				// and the position is (25, 10).
				final float frac = (float)(time - prevTime) / (next.time - prevTime);
				Coordinate next_x = next.x;
				Coordinate next_y = next.y;
				float next_xValue = next_x.getValue();
				float next_yValue = next_y.getValue();
				finalX = xValue + frac * (next_xValue - xValue);
				finalY = yValue + frac * (next_yValue - yValue);
			}
			// A change on either axis sends both values.
			if (!Float.valueOf(finalX).equals(lastX) || !Float.valueOf(finalY).equals(lastY)) {
				engine.setTranslation(finalX, finalY);
				lastX = finalX;
				lastY = finalY;
			}
		}
	}

	public static class Keyframe {
		public Coordinate	x;
		public Coordinate	y;
		public long			time;

		public Keyframe(Coordinate x, Coordinate y, long time) {
			this.x = x;
			this.y = y;
			this.time = time;
		}
	}

}
