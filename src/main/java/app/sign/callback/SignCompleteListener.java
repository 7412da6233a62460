/*
 * Single-method callback with no arguments and no result.
 */
package app.sign.callback;

public interface SignCompleteListener {

    void onComplete();
}
