/*
 * Base for time-driven animations, measured with SystemClock.uptimeMillis. Subclasses supply
 * getDuration, parse and apply. update computes the elapsed time since startTime and wraps it to 0
 * once it reaches the duration. pause and resume shift startTime by the length of the pause.
 */
package app.animation;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

/**
 * 动画参数类
 * 
 *
 */
public abstract class Animation {

	private boolean running;
	private boolean restartPending;
	private long startTime;
	private boolean paused;
	private long pauseTime;
	
	/**
	 * 动画停止
	 */
	public void stop() {
		running = false;
		// The next start resumes with the old startTime instead of restarting at 0.
		restartPending = true;
	}
	
	/**
	 * 动画恢复
	 */
	public void resume() {
		if (paused) {
			paused = false;
			long time = SystemClock.uptimeMillis();
			// Example: paused at 5000 and resumed at 5600, startTime moves 600 ms later, so the
			// elapsed time continues from where it paused.
			startTime += (time - pauseTime);
		}
	}
	
	/**
	 * 动画暂停
	 */
	public void pause() {
		pauseTime = SystemClock.uptimeMillis();
		paused = true;
	}
	
	/**
	 * 动画开始
	 */
	public void start() {
		if (running) {
			return;
		}
		running = true;
		// After stop, start only clears the flag and keeps the old timeline.
		if (restartPending) {
			restartPending = false;
		} else {
			long time = SystemClock.uptimeMillis();
			startTime = time;
			apply(0);
		}
	}
	
	/**
	 * 动画重置
	 */
	public void reset() {
		if (running) {
			running = false;
			apply(0);
		}
	}
	
	/**
	 * 获取动画持续时间
	 * 
	 * @return 动画持续时间
	 */
	public abstract long getDuration();
	
	/**
	 * 解析动画参数
	 * 
	 * @param parser XML pull解析器
	 * @return 是否解析成功
	 */
	public abstract boolean parse(XmlPullParser parser);
	
	/**
	 * 应用动画参数
	 * 
	 * @param time 时间，毫秒
	 */
	public abstract void apply(long time);
	
	/**
	 * 刷新动画参数
	 */
	public void update() {
		if (!running) {
			return;
		}		
		long time = SystemClock.uptimeMillis() - startTime;
		long duration = getDuration();
		// A duration of 0 resets on every update and applies time 0. A negative elapsed time also
		// resets.
		if (time >= duration || time < 0) {
			startTime = SystemClock.uptimeMillis();
			time = 0;
		}
		apply(time);
	}
	
}
