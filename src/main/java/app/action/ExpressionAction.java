/*
 * Evaluates an expression and stores its result in the engine under a named variable, but only
 * when the condition is nonzero. parse builds three Coordinates from XML attributes: the
 * condition, the delay condition and the value. execute refreshes the condition first. It then
 * either runs the task at once, or posts it after delay milliseconds when delayCondition is
 * exactly 1 and delay is nonzero.
 */
package app.action;

import android.os.Handler;

import org.xmlpull.v1.XmlPullParser;

import app.animation2.AnimationEngine;
import app.expression.Coordinate;

public class ExpressionAction extends Action {
	
	private String name;
	private String expression;
	private Coordinate expressionValue;
	
	public ExpressionAction(AnimationEngine engine) {
		super(engine);
	}

	@Override
	public void execute() {
		// The condition is refreshed before it is read, so the check sees current engine values.
		// parse gives it a default of 1F.
		condition.update(null, null);
		if(condition.getValue() != 0) {
			if ((delayCondition.getValue() == 1) && delay != 0) {
				// The no-argument Handler binds to the calling thread's Looper, so a delayed
				// execute must run on a thread that has one.
				Handler handler = new Handler();
				handler.postDelayed(task, delay);
			} else {
				task.run();
			}
		}
	}
	
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			expressionValue.update(null, null);
			// The float is turned into text by concatenation, so a result of 2 is stored as "2.0".
			final String value = expressionValue.getValue()+"";
			engine.setExpressionValue(name, value);
		}
	};

	@Override
	public boolean parse(XmlPullParser parser, String name) {
		try {
			this.name = parser.getAttributeValue(null, "name");
			this.expression = parser.getAttributeValue(null, "expression");
			this.expressionValue = new Coordinate(engine, null, expression, 0F, null, false);
			this.condition = new Coordinate(engine, null, parser.getAttributeValue(null, "condition"), 1F, null, false);
			String delayString = parser.getAttributeValue(null, "delay");
			if (delayString != null) {
				// Without a delay attribute, the inherited delay keeps its prior value.
				// Non-numeric text throws, and parse then returns false.
				this.delay = Integer.parseInt(delayString);
			}
			this.delayCondition = new Coordinate(engine, null, parser.getAttributeValue(null, "delayCondition"), 1F, null, false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
