/* Stand-in for the Android support library: SmartRefreshLayout 2.0.6 as served is built against
 * android.support; this maps the type it names onto its AndroidX successor. */
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
