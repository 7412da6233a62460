/*
 * Pairs an integer type with a RectF region that BaseView.findHitArea tests points against.
 */
package ads.view.core;

import android.graphics.RectF;

public class HitArea {
    public int type;

    public RectF bounds;

    public HitArea(int type, float left, float top, float right, float bottom) {
        this.type = type;
        bounds = new RectF(left, top, right, bottom);
    }
}
