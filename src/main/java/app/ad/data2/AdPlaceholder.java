/*
 * Empty data class with only a no-argument constructor and no state.
 */
package app.ad.data2;

public class AdPlaceholder {
    public AdPlaceholder() {
    }
}
