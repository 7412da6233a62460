/*
 * Draws a full-width line in a LinearLayout, filled with the light grey 0xFFF2F2F2, half a dp
 * high.
 */
package com.evveza.adreader.ui.main.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evveza.common.util.Util;

/**
 * The thin divider line between two rows of the personal page's lists.
 */
public class PersonListLineView extends View {

    public PersonListLineView(Context context) {
        this(context, null);
    }

    public PersonListLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2F2F2);
        // Math.max keeps at least one pixel, so the line does not vanish when 0.5 dp converts to
        // zero pixels on low-density screens.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, Util.Size.dp2px(0.5f))));
    }
}
