package com.dorleza.saham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.saham.StartApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts every test from the stand-ins' data: nobody signed in, Firestore and the backend as
 * loaded from stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String VERIFIED = "budi@contoh.id";
    static final String VERIFIED_PASSWORD = "rahasia123";
    static final String VERIFIED_UID = "uidbudi";

    @Before
    public void freshServices() throws Exception {
        for (Class<?> service : new Class<?>[]{FirebaseAuth.class, FirebaseFirestore.class}) {
            Field instance = service.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BackendServer.start();
    }

    static void signIn(String email, String password) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    static void signInVerified() {
        signIn(VERIFIED, VERIFIED_PASSWORD);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for answers that come over the network. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the view with that id and returns the screen it started, if any. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return next(activity);
    }

    /** Taps each {button id, screen class} pair's button and checks that it opens that screen. */
    static void opensEach(Activity menu, Object[][] buttons) {
        for (Object[] button : buttons) {
            Intent opened = click(menu, (Integer) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), opened.getComponent().getClassName());
        }
    }

    /** Pulls the list down, as a user does to refresh. */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Drags a finger up the view, as a user scrolls a list towards its end. */
    static void drag(View view) {
        StartApp.drag(view);
        idle();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
