/* Stand-in for the Android support library: SmartRefreshLayout 2.0.6 as served is built against
 * android.support; this maps the type it names onto its AndroidX successor. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
