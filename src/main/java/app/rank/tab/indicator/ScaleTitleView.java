/*
 * Pager title view that sits at a given scale when unselected and grows to full size as it scrolls
 * in. It shrinks back as it scrolls out, and it switches between the bold and normal default
 * typefaces on selection and deselection.
 */
package app.rank.tab.indicator;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ScaleTitleView extends SimplePagerTitleView {

    private float scale = 0.9f;

    public ScaleTitleView(Context context, float scale) {
        super(context);
        this.scale = scale;
    }

    /**
     * Equality and hash depend only on scale, so any two titles built with the same scale compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScaleTitleView that = (ScaleTitleView) o;
        return Float.compare(that.scale, scale) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Interpolates from scale up to 1; with scale 0.9 and enterPercent 0.5 the result is 0.9 +
        // 0.1 * 0.5 = 0.95.
        setScaleX(scale + (1.0f - scale) * enterPercent);
        setScaleY(scale + (1.0f - scale) * enterPercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        Typeface typeface = getTypeface();
        // The bold check skips replacing the typeface when it is already bold.
        if (!typeface.isBold()) {
            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            setTypeface(boldTypeface);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        Typeface typeface = getTypeface();
        if (typeface.isBold()) {
            Typeface origin = Typeface.defaultFromStyle(Typeface.NORMAL);
            setTypeface(origin);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter, going from 1 down to scale; with scale 0.9 and leavePercent 0.5 this
        // gives 1 - 0.1 * 0.5 = 0.95.
        setScaleX(1f + (scale - 1.0f) * leavePercent);
        setScaleY(1f + (scale - 1.0f) * leavePercent);
    }

}
