/*
 * Keyframed scale animation. parse reads Size elements with w, h and time until the closing
 * SizeAnimation tag. apply interpolates width and height linearly between the keyframes around a
 * time and passes them to setScale on the target. The duration is the largest keyframe time, and
 * the base class loops elapsed time over it. If the document ends before the closing tag, parse
 * returns false.
 */
package app.animation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.animation.callback.AnimatedTarget;
import app.expression.Coordinate;

/**
 * 缩放动画
 * 
 *
 */
public class SizeAnimation extends Animation {

	private AnimatedTarget engine;
	private ArrayList<Keyframe> keyframes;
	private long duration;
	/**
	 * Together with lastHeight, the start value -1 forces the first computed scale to be sent,
	 * unless it is exactly (-1, -1).
	 */
	private float lastWidth;
	private float lastHeight;
	
	public SizeAnimation(AnimatedTarget engine) {
		this.engine = engine;
		keyframes = new ArrayList<Keyframe>();
		lastWidth = -1;
		lastHeight = -1;
	}
	
	/**
	 * 加入关键帧动画参数
	 * 
	 * @param width 宽度
	 * @param height 高度
	 * @param time 起始时间
	 */
	private void addKeyframe(Coordinate width, Coordinate height, long time) {
		Keyframe keyframe = new Keyframe(width, height, time);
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
					if (name.equals("Size")) {
						// A missing w or h attribute gives a Coordinate built with the default 0F.
						Coordinate width = new Coordinate(engine.getEngineUtil(), null, parser.getAttributeValue(null, "w"), 0F, null, true);
						Coordinate height = new Coordinate(engine.getEngineUtil(), null, parser.getAttributeValue(null, "h"), 0F, null, true);
						// A missing or non-numeric time throws NumberFormatException, which the
						// catch blocks do not handle.
						long time = Long.parseLong(parser.getAttributeValue(null, "time"));
						if (time > duration) {
							duration = time;
						}
						// Keyframes keep document order. The scan in apply stops at the first time
						// at or after the requested one, so the times need to ascend.
						addKeyframe(width, height, time);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String name = parser.getName();
					if (name.equals("SizeAnimation")) {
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
		
		// Past the last keyframe, next stays null and nothing is applied. Before the first
		// keyframe, prev is null and scaling starts from (0, 0) at time 0.
		if (next != null) {
			// 首个关键帧之前从时间0、尺寸0开始插值
			Coordinate width = null;
			Coordinate height = null;
			float widthValue = 0F;
			float heightValue = 0F;
			long prevTime = 0;
			if (prev != null) {
				width = prev.width;
				height = prev.height;
				widthValue = width.getValue();
				heightValue = height.getValue();
				prevTime = prev.time;
			}
			
			float finalWidth;
			float finalHeight;
			if (prev == next) {
				finalWidth = widthValue;
				finalHeight = heightValue;
			} else {
				// Example: the only keyframe is w=2, h=1 at 1000 and the time is 500. Since prev
				// is null, frac is 0.5 from (0, 0), giving a scale of (1, 0.5).
				final float frac = (float)(time - prevTime) / (next.time - prevTime);
				Coordinate next_width = next.width;
				Coordinate next_height = next.height;
				float next_widthValue = next_width.getValue();
				float next_heightValue = next_height.getValue();
				finalWidth = widthValue + frac * (next_widthValue - widthValue);
				finalHeight = heightValue + frac * (next_heightValue - heightValue);
			}
			// A change in either dimension sends both values. Unchanged frames skip setScale.
			if (!Float.valueOf(finalWidth).equals(lastWidth) || !Float.valueOf(finalHeight).equals(lastHeight)) {
				engine.setScale(finalWidth, finalHeight);
				lastWidth = finalWidth;
				lastHeight = finalHeight;
			}
		}
	}

	public static class Keyframe {
		public Coordinate	width;
		public Coordinate	height;
		public long			time;

		public Keyframe(Coordinate width, Coordinate height, long time) {
			this.width = width;
			this.height = height;
			this.time = time;
		}
	}

}
