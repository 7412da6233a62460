/*
 * Stand-in for razerdp's BasePopup animation builder (razerdp.util.animation.AnimationHelper): the
 * library is not served on the registry the build uses. asAnimation().withTranslation(config)
 * then toShow()/toDismiss() gives the slide animation of the config.
 */
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class AnimationHelper {

    private static final long DURATION = 300;

    private AnimationHelper() {
    }

    public static Builder asAnimation() {
        return new Builder();
    }

    public static class Builder {
        private TranslationConfig translation;

        public Builder withTranslation(TranslationConfig config) {
            translation = config;
            return this;
        }

        public Animation toShow() {
            return build();
        }

        public Animation toDismiss() {
            return build();
        }

        private Animation build() {
            AnimationSet set = new AnimationSet(true);
            if (translation != null) {
                set.addAnimation(translation.build(DURATION));
            }
            set.setDuration(DURATION);
            return set;
        }
    }
}
