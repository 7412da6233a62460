/*
 * Integer render states, from idle (0) through loading and failed to done (3).
 */
package app.ad.render;

public interface AdRenderState {
    int STATE_IDLE = 0;
    int STATE_LOADING = 1;
    int STATE_FAILED = 2;
    int STATE_DONE = 3;
}
