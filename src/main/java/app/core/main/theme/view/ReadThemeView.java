package app.core.main.theme.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that takes the reader's theme over whatever it holds: a dark veil in night mode, a
 * brown one for the brown skin (5).
 */
public class ReadThemeView extends FrameLayout {

    private static final int NIGHT_VEIL = 0x99000000;
    private static final int SKIN_VEIL = 0x33774500;

    public ReadThemeView(Context context) {
        this(context, null);
    }

    public ReadThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyNightMode() {
        setForeground(new ColorDrawable(NIGHT_VEIL));
    }

    public void applySkinMode() {
        setForeground(new ColorDrawable(SKIN_VEIL));
    }
}
