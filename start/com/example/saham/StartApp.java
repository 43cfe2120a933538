package com.example.saham;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import backend.BackendServer;

/**
 * The app's start (see README): runs the launcher activity under Robolectric with the backend
 * stand-in on this machine, prints the texts on the screen and writes target/start/screen.png.
 * -Dsteps="id;id=text;…" then acts as a user would: taps the view with that id, or types the
 * text into it, following each screen it opens (and going back to the one below a screen that
 * finishes), and prints every screen it reaches; wait=ms lets
 * that much of the app's time pass (each step lets one second pass); drag=id drags a finger up
 * that list. A tap on an id the screen lacks goes to the open dialog (android:id/button1 is its
 * OK button).
 * Surefire leaves it out of the tests; it runs only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        print(screen);
        Deque<Activity> back = new ArrayDeque<>();
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            String[] parts = step.split("=", 2);
            System.out.println("-- " + step);
            if (parts[0].equals("wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
            } else if (parts[0].equals("drag")) {
                drag(screen.findViewById(screen.getResources().getIdentifier(parts[1], "id", screen.getPackageName())));
            } else {
                int id = screen.getResources().getIdentifier(parts[0], "id", screen.getPackageName());
                View view = screen.findViewById(id);
                if (view == null && ShadowDialog.getLatestDialog() != null) {
                    view = ShadowDialog.getLatestDialog().findViewById(id);
                }
                if (parts.length == 2) {
                    ((TextView) view).setText(parts[1]);
                } else {
                    view.performClick();
                }
            }
            settle();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            if (screen.isFinishing() && !back.isEmpty()) {
                screen = back.pop();
            }
            if (opened != null && opened.getComponent() != null) {
                Class<? extends Activity> next = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
                back.push(screen);
                screen = Robolectric.buildActivity(next, opened).setup().get();
                settle();
            }
            print(screen);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    /** Drags a finger up the view, as a user scrolls a list towards its end. */
    public static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y * (1 - i / 10f), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y * 0.2f, 0));
    }

    /** Lets timers, the stand-ins' callbacks and the backend's answers arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(100);
        }
    }

    private static void print(Activity screen) {
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        System.out.println("== " + screen.getClass().getName() + " ==");
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof VideoView) {
            System.out.println("(video)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
