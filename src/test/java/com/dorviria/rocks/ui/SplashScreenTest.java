/*
 * A single Robolectric test checks that the splash screen opens the dashboard exactly 2000 ms
 * after the activity is created, and not earlier, and then finishes. The main looper's clock is
 * advanced by hand, first to one millisecond short of the deadline and then across it.
 */
package com.dorviria.rocks.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import app.network2.ConnectivityMonitor;

import com.dorviria.rocks.RocksApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void splashOpensDashBoardAfterTwoSecondsAndFinishes() {
        // RocksApp ran as the application: the monitor exists for it.
        assertSame(RuntimeEnvironment.getApplication(), RocksApp.getInstance());
        ConnectivityMonitor.getInstance();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Read before setup(), so this is the clock at onCreate.
        long created = SystemClock.uptimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();

        // setup() itself moves the clock a little (the first frame); count from onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last millisecond reaches created + 2000, when the dashboard start and the finish
        // must both have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
