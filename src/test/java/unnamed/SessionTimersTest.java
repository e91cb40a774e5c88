package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * Usage and session timers as the activity lifecycle drives them: ForegroundTracker runs UsageTimer while an
 * activity is in front; AppLaunchTracker reports an app open through StatisticsTracker, but not on a return within
 * SessionTimer's 30 s (it reads the wall clock, which ShadowSystemClock doesn't move for the app's classes).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTimersTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start().useForStacks();
        server.answer("/", "{}").gzip();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theActivityLifecycleDrivesTheUsageTimerAndTheAppOpenReport() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        RequestStackTest.await(() -> !server.requests().isEmpty());
        assertEquals(1, server.requests().size());
        long inFront = UsageTimer.getInstance().getTotalUsage();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        screen.pause().stop();
        long total = UsageTimer.getInstance().getTotalUsage();
        assertTrue(total - inFront >= 30000 && total - inFront < 31000);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertEquals(total, UsageTimer.getInstance().getTotalUsage());
        screen.restart().start().resume();
        Thread.sleep(1000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop();
        assertEquals(1, server.requests().size());
    }

    @Test
    public void aRepeatTimerStoppedBeforeItsStartIsHandledDoesNotTick() {
        int[] ticks = {0};
        RepeatTimer timer = new RepeatTimer();
        timer.start(() -> ticks[0]++, 1000, 1000);
        timer.stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, ticks[0]);
    }
}
