/* Stand-in for the Android support library: SmartRefreshLayout 2.0.6 as served is built against
 * android.support; this maps the type it names onto its AndroidX successor. */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
