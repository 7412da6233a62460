/*
 * Stand-in for razerdp's BasePopup animation helpers (razerdp.util.animation.TranslationConfig): the
 * library is not served on the registry the build uses. A config is a slide of the view by its
 * own height or width, from (show) or to (dismiss) one side.
 */
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslationConfig {

    public static final TranslationConfig FROM_TOP = new TranslationConfig(0, -1f, 0, 0);
    public static final TranslationConfig TO_TOP = new TranslationConfig(0, 0, 0, -1f);
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig(0, 1f, 0, 0);
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig(0, 0, 0, 1f);

    private final float fromX, fromY, toX, toY;

    private TranslationConfig(float fromX, float fromY, float toX, float toY) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    Animation build(long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
