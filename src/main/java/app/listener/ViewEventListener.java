/*
 * Declares the callbacks an AnimationEngine is built with, as EngineFacade shows. It repeats every
 * ViewActionListener method with the same signature and adds playback progress, delays, touch
 * moves, intents, resume and pause, and permission and request hooks. It also adds two factories
 * through which the implementer supplies images and animations as ImageInfo.
 */
package app.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * Not related to ViewActionListener by type, so one implementation serves both only by
 * implementing each.
 */
public interface ViewEventListener {
    void onStart();

    void onStop();

    void onEvent(String name);

    void onEventValue(String name, int type, String data);

    void onProgress(String progress, float currentTime, boolean isFinish, boolean loop);

    void onDelay(long delayTime);

    ImageInfo createImage(int imgId, int imgType, Bitmap.Config config);

    ImageInfo createAnimation(String name, float animStartTime, int fps);

    void onReport(String semanticLabel, int currentTime, int playDuration, Map map);

    void onViewShown(View view, Map map);

    void onTrackStart(String url, int initialLoss, int minLoss, int maxLoss, Map result);

    void onTrackEnd(String url, int initialLoss, int minLoss, int maxLoss, Map result);

    void onTrackUpdate(String url, int initialLoss, int minLoss, int maxLoss, Map result);

    void onTouchDown(MotionEvent event, int x, int y);

    void onTouchUp(MotionEvent event, int x, int y);

    void onTouchMove(MotionEvent event, int x, int y);

    void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);

    void onIntent(Intent intent);

    void onResume();

    void onPause();

    void onPermissions(String action, String[] permissions);

    void onRequest(String text, String[] values, String text2, String[] values2, String text3, String text4, String[] values3, String[] values4);
}
