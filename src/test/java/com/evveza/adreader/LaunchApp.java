package com.evveza.adreader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.ad.core.AppContext;

/**
 * Not a test: the README's start command. The app-server stand-in is up and the app points at it
 * before the Application starts; the app starts as a launcher does for a new user, who meets the
 * consent step and agrees; the splash ad shows until it closes; the app is followed to the screen it
 * settles on. Each of the three screens is printed (activity and visible texts) and saved
 * (target/consent.png, target/splash.png, target/screen.png); a second start shows no consent step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInApplication.class)
public class LaunchApp {

    @Rule
    public final AdHostRule appServer = new AdHostRule(false);

    @Test
    public void run() throws Exception {
        Activity consent = AppHost.launch();
        show(consent, "target/consent.png");
        consent.findViewById(R.id.splash_consent_agree).performClick();
        System.out.println("Tapped: " + ((TextView) consent.findViewById(R.id.splash_consent_agree)).getText());
        // the launcher starts again under the ad layer it has started
        AppHost.waitFor(() -> AppContext.getTopActivity() != consent);
        Activity activity = AppContext.getTopActivity();
        ViewGroup container = activity.findViewById(R.id.splash_container);
        AppHost.waitFor(() -> container.getChildCount() > 1);
        show(activity, "target/splash.png");
        // the splash ad shows until it closes, then the app goes on
        AppHost.waitFor(activity::isFinishing);
        for (Activity next = AppHost.next(activity); next != null; next = AppHost.next(next)) {
            activity = next;
        }
        // Let the screen's background loads land, as a user would wait for them.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        show(activity, "target/screen.png");
        Activity again = AppHost.launch();
        System.out.println("Second start: consent step "
                + (again.findViewById(R.id.splash_consent).getVisibility() == View.VISIBLE ? "shown" : "skipped"));
    }

    private static void show(Activity activity, String png) throws Exception {
        System.out.println("Resumed: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
