/*
 * Keyframed opacity animation. parse collects Alpha elements until the closing AlphaAnimation tag.
 * apply interpolates linearly between the keyframes around a time and pushes the result to the
 * target's extra alpha. The duration is the largest keyframe time, which the base Animation uses
 * to loop playback.
 */
package app.animation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.animation.callback.AnimatedTarget;
import app.expression.Coordinate;

/**
 * 透明度动画
 * 
 *
 */
public class AlphaAnimation extends Animation {

	/**
	 * Receives the alpha values and supplies the engine utility that keyframe Coordinates are
	 * built with.
	 */
	private AnimatedTarget engine;
	private ArrayList<Keyframe> keyframes;
	private long duration;
	/**
	 * The value -1 forces the first computed alpha to be sent. After that, a value is sent only
	 * when it changes.
	 */
	private float lastAlpha;
	
	public AlphaAnimation(AnimatedTarget engine) {
		this.engine = engine;
		keyframes = new ArrayList<Keyframe>();
		lastAlpha = -1;
	}
	
	/**
	 * 加入关键帧动画参数
	 * 
	 * @param alpha 透明度
	 * @param time 起始时间
	 */
	private void addKeyframe(Coordinate alpha, long time) {
		Keyframe keyframe = new Keyframe(alpha, time);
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
					if (name.equals("Alpha")) {
						Coordinate alpha = new Coordinate(engine.getEngineUtil(), null, parser.getAttributeValue(null, "a"), 0F, null, false);
						// A missing or non-numeric time throws NumberFormatException. Neither
						// catch block handles it, so it leaves parse.
						long time = Long.parseLong(parser.getAttributeValue(null, "time"));
						if (time > duration) {
							duration = time;
						}
						// Keyframes keep document order. apply stops at the first keyframe at or
						// after the time, so the times need to ascend.
						addKeyframe(alpha, time);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String name = parser.getName();
					if (name.equals("AlphaAnimation")) {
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
		
		// Example: with keyframes at 0 and 1000, time 250 leaves prev at 0 and next at 1000. At
		// exactly 1000, both point to the keyframe at 1000.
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
		
		// Past the last keyframe, next stays null and nothing is applied. Before the first
		// keyframe, prev is null, so interpolation starts from alpha 0 at time 0.
		if (next != null) {
			// 首个关键帧之前从时间0、数值0开始插值
			float alpha = 0F;
			long prevTime = 0;
			if (prev != null) {
				alpha = prev.value.getValue();
				prevTime = prev.time;
			}
			
			float finalAlpha;
			if (prev == next) {
				finalAlpha = alpha;
			} else {
				// Example: prev alpha 0 at time 0, next alpha 1 at time 1000, time 250. Then frac
				// is 0.25 and the alpha is 0.25.
				final float frac = (float)(time - prevTime) / (next.time - prevTime);
				float value = next.value.getValue();
				finalAlpha = alpha + frac * (value - alpha);
			}
			// Float.equals compares bit patterns, so 0.0 and -0.0 count as different values.
			if (!Float.valueOf(finalAlpha).equals(lastAlpha)) {
				engine.setExtraAlpha(finalAlpha);
				lastAlpha = finalAlpha;
			}
		}
	}

	public static class Keyframe {
		public Coordinate	value;
		public long			time;

		public Keyframe(Coordinate alpha, long time) {
			this.value = alpha;
			this.time = time;
		}
	}

}
