/*
 * Drives every registered animation from a Handler on the main looper. Each message updates all
 * animations and posts the next message about one frame later. resume starts this loop, and pause
 * removes pending messages. clear drops both the animations and the messages.
 */
package app.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import app.animation2.AnimationEngine;

/**
 * 动画管理器
 * 
 *
 */
public class AnimationManager {
	
	private AnimationEngine engine;
	private ArrayList<Animation> animations;
	private Handler handler;
	
	public AnimationManager(AnimationEngine engine) {
		this.engine = engine;
		animations = new ArrayList<Animation>();
		handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				// Once the engine reports stopped, pending ticks are removed and the loop ends
				// until the next resume.
				if(engine.stopped) {
					removeMessages(0);
					return;
				}
				for (Animation animation : animations) {
					animation.update();
				}
				// The next tick is posted 3 ms before frameDelay. For example, a frameDelay of 30
				// gives 27 ms.
				sendEmptyMessageDelayed(0, engine.frameDelay - 3);
			}
			
		};
	}
	
	public void addAnimation(Animation animation) {
		animations.add(animation);
	}
	
	public void clear() {
		animations.clear();
		handler.removeMessages(0);
	}
	
	public void resume() {
		// Adding animations does not post anything. Only resume starts the loop, and only if at
		// least one animation is registered.
		if (animations.size() > 0) {
			for (Animation animation : animations) {
				animation.resume();
			}
			handler.sendEmptyMessageDelayed(0, engine.frameDelay);
		}
	}
	
	public void pause() {
		handler.removeMessages(0);
		for (Animation animation : animations) {
			animation.pause();
		}
	}
	
}
