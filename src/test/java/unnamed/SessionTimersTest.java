package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The usage timer as ForegroundTracker drives it: onDismiss when the first activity starts, onConfirm when the
 * last one stops. (ForegroundTracker's count of started activities is a static singleton that outlives each
 * test's Application, so the lifecycle itself can't start it afresh in a shared test JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTimersTest {

    @Test
    public void usageTimerCountsForegroundTimeAndKeepsIt() {
        UsageTimer timer = UsageTimer.getInstance();
        long before = timer.getTotalUsage();
        timer.onDismiss();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        timer.onConfirm();
        assertEquals(before + 30000, timer.getTotalUsage());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertEquals(before + 30000, timer.getTotalUsage());
    }
}
