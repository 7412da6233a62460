/* Stand-in for the Android support library: SmartRefreshLayout 2.0.6 as served is built against
 * android.support; this maps the type it names onto its AndroidX successor. */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
