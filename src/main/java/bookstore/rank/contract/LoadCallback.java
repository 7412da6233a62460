/*
 * Single-method callback passed to ImageAdController's load methods.
 */
package bookstore.rank.contract;

public interface LoadCallback {
    void onLoaded();
}
