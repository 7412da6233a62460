/*
 * Controls a named sound in the engine through Coordinates read from XML. execute takes one of
 * three paths. If sound is not -1, its value becomes the volume and the pitch is set to 1.
 * Otherwise, if src is present, the file under engine.soundDir is started and marked playing.
 * Otherwise, play alone decides whether the sound plays. In the last two paths, reset counts as
 * true only when it equals exactly 1F.
 */
package app.action;

import org.xmlpull.v1.XmlPullParser;

import app.animation2.AnimationEngine;
import app.expression.Coordinate;

public class PlaySoundAction extends Action {

	private String name;
	private String src;
	private Coordinate play;
	private Coordinate sound;
	private Coordinate reset;
	
	public PlaySoundAction(AnimationEngine engine) {
		super(engine);
	}

	@Override
	public void execute() {
		// parse defaults sound and play to -1F and reset to 1F. So without a sound attribute, the
		// volume path is skipped.
		if (sound.getValue() != -1) {
			float volume = sound.getValue();
			engine.setVolume(name, volume);
			engine.setPitch(name, 1F);
		} else {
			if (src != null) { // 需要重载加载
				// group, priority, expression and observer come from the base Action. A null
				// expression is passed on as an empty string.
				engine.startSound(name, engine.soundDir + src, group, priority, expression != null ? expression.getResult() : "", observer);
				engine.setPlaying(name, true, reset.getValue() == 1F ? true : false);
			} else {
				engine.setPlaying(name, play.getValue() == 1F ? true : false, reset.getValue() == 1F ? true : false);
			}
		}		
	}

	@Override
	public boolean parse(XmlPullParser parser, String name) {
		try {
			this.name = parser.getAttributeValue(null, "name");
			this.src = parser.getAttributeValue(null, "src");
			this.play = new Coordinate(engine, "play", parser.getAttributeValue(null, "play"), -1F, null, false);
			this.sound = new Coordinate(engine, "sound", parser.getAttributeValue(null, "sound"), -1F, null, false);
			this.reset = new Coordinate(engine, "reset", parser.getAttributeValue(null, "reset"), 1F, null, false);
			// Child elements go to the inherited parseChildren before success is reported. An
			// exception there makes parse return false.
			parseChildren(parser);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
