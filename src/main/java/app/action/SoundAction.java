/*
 * Plays a sound file through the engine's sound player. parse resolves the sound attribute against
 * engine.soundDir and loads it at once. execute then only calls playSound with the stored volume,
 * loop and keepCurrent values.
 */
package app.action;

import org.xmlpull.v1.XmlPullParser;

import app.animation2.AnimationEngine;

public class SoundAction extends Action {
	
	private String soundPath;
	private float volume = 1F;
	private boolean loop = false;
	private boolean keepCurrent = false;

	public SoundAction(AnimationEngine engine) {
		super(engine);
	}

	@Override
	public void execute() {
		engine.soundPlayer.playSound(soundPath, volume, loop, keepCurrent);
	}

	@Override
	public boolean parse(XmlPullParser parser, String name) {
		try {
			soundPath = parser.getAttributeValue(null, "sound");
			// Without a sound attribute, parse fails before anything is loaded.
			if (soundPath == null) {
				return false;
			}
			soundPath = engine.soundDir + soundPath;
			engine.soundPlayer.loadSound(soundPath);
			String volumeString = parser.getAttributeValue(null, "volume");
			if (volumeString != null) {
				// An unparsable volume throws, and parse returns false. By that point the sound
				// has already been loaded.
				volume = Float.parseFloat(volumeString);
			}
			String loopString = parser.getAttributeValue(null, "loop");
			if (loopString != null) {
				// parseBoolean gives true only for "true" in any letter case. Any other text means
				// false and never throws.
				loop = Boolean.parseBoolean(loopString);
			}
			String keepCurString = parser.getAttributeValue(null, "keepCur");
			if (keepCurString != null) {
				keepCurrent = Boolean.parseBoolean(keepCurString);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
