/*
 * Single callback telling the implementer to refresh its content.
 */
package app.contract;

public interface RefreshListener {
    void onRefresh();
}
