/*
 * Runs the app's simple screens under Robolectric's virtual clock. The tests check the splash
 * delay, the start button, the timer and time-over countdowns, and how TestActivity treats the ad
 * manager that ActivityStart holds in a static field. Because that field is static, setUp clears
 * it before each test. The timer and TestActivity cases can then prove that the screen set it
 * itself.
 */
package com.zennenix.livevideocall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zennenix.livevideocall.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // A device without Play services, as the ad SDK would otherwise fail on its null binder.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Without this reset, a manager left by an earlier test would make the assertNotNull
        // checks pass even if the screen under test never created one.
        ActivityStart.adManager = null;
    }

    /** Also the README's start command: the launcher of the manifest, run until it opens ActivityStart. */
    @Test
    public void launcherSplashOpensStartScreenAfterFourSeconds() throws Exception {
        // The launcher of the manifest is resolved the way a device would resolve it. asSubclass
        // throws ClassCastException if that launcher is not a SplashActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(SplashActivity.class), launch).setup().get();
        // Creating the splash screen must have initialized the Facebook SDK.
        assertTrue(FacebookSdk.isInitialized());

        // Idling for 3.9 s and then 0.1 s brackets the delay. At 3.9 s the splash is still open;
        // at 4.0 s it has started ActivityStart and is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(3900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(ActivityStart.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startButtonOpensMainActivity() {
        ActivityStart start = Robolectric.setupActivity(ActivityStart.class);
        start.findViewById(R.id.start).performClick();
        // getNextStartedActivity removes the intent it returns. If nothing was started it gives
        // null, and this line fails with a NullPointerException.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timerCountsDownIgnoresBackAndClosesAtTheEnd() {
        TimerActivity timer = Robolectric.setupActivity(TimerActivity.class);
        TextView text = timer.findViewById(R.id.timer);
        assertNotNull(ActivityStart.adManager);
        // The display is read at 1 s and again at 4 s. The later value must have two characters
        // and be smaller. parseInt accepts a leading zero, so a padded value such as 07 compares
        // as 7.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        String first = text.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        String later = text.getText().toString();
        assertEquals(2, later.length());
        assertTrue(Integer.parseInt(later) < Integer.parseInt(first));

        // Back is pressed at about 4 s and must be ignored. The 7 s that follow, about 11 s in
        // all, must end the countdown and finish the screen.
        timer.onBackPressed();
        assertFalse(timer.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
        assertTrue(timer.isFinishing());
    }

    @Test
    public void timeOverContinueButtonAnswersOnceItsCountdownEnds() {
        TimeOverActivity timeOver = Robolectric.setupActivity(TimeOverActivity.class);
        // The label starts at "Continue in 04". A click before the countdown ends must do nothing.
        // After 5 s have passed, the same click finishes the screen.
        assertEquals("Continue in 04", timeOver.binding.connituneButton.getText().toString());
        timeOver.binding.connituneButton.performClick();
        assertFalse(timeOver.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        timeOver.binding.connituneButton.performClick();
        assertTrue(timeOver.isFinishing());
    }

    @Test
    public void testActivityCreatesTheSharedAdManagerOrReloadsIt() {
        // The first run starts with a null field and must create the manager.
        Robolectric.setupActivity(TestActivity.class);
        assertNotNull(ActivityStart.adManager);

        // A one-element array lets the anonymous subclass count calls, since a captured local must
        // stay effectively final. super.reload keeps the real behaviour.
        final int[] reloads = {0};
        AdManager shared = new AdManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void reload() {
                reloads[0]++;
                super.reload();
            }
        };
        ActivityStart.adManager = shared;
        // The second run finds a manager already set. It must keep that same instance and call
        // reload on it exactly once.
        Robolectric.setupActivity(TestActivity.class);
        assertSame(shared, ActivityStart.adManager);
        assertEquals(1, reloads[0]);
    }
}
