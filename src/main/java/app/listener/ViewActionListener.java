/*
 * Declares the callbacks given when creating views through the engine or SplashPlayer: start and
 * stop, named events and typed event values, reports, shown views, tracking start, update and end,
 * and touch and fling input.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface ViewActionListener {
    void onStart();

    void onStop();

    void onEvent(String name);

    void onEventValue(String name, int type, String data);

    void onReport(String url, int initialLoss, int minLoss, Map result);

    void onViewShown(View view, Map map);

    void onTrackStart(String url, int initialLoss, int minLoss, int maxLoss, Map result);

    void onTrackEnd(String url, int initialLoss, int minLoss, int maxLoss, Map result);

    void onTrackUpdate(String url, int initialLoss, int minLoss, int maxLoss, Map result);

    void onTouchDown(MotionEvent event, int x, int y);

    void onTouchUp(MotionEvent event, int x, int y);

    void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);
}
