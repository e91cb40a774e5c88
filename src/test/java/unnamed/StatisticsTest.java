package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;
import com.syvetor.main.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import standin.server.StandInServer;

/** Statistics: the event pipeline to the stand-in server, SensorsData, timers and show/click throttling. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start().useForStacks();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void adEventGoesThroughTheBatchPipelineToTheServer() throws Exception {
        EventReporter4.sendEvent("ad_show", new JSONObject().put("position", 7));
        EventRouter.getInstance(app()).flush();
        RequestStackTest.await(() -> !server.requests().isEmpty());

        assertFalse(server.requests().isEmpty());
        assertTrue(server.requests().get(0).bodyText().contains("ad_show"));
    }

    @Test
    public void sensorsDataIsInitialisedAtStart() {
        assertFalse(SensorsDataAPI.sharedInstance() instanceof SensorsDataAPIEmptyImplementation);
    }

    @Test
    public void usageTimerCountsTheTimeAnActivityIsInTheForeground() {
        long before = UsageTimer.getInstance().getTotalUsage();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        controller.pause().stop();
        System.out.println("DEBUGPREFS " + PrefsHelper.openDefault(app()).getAll());
        assertEquals(before + 30000, UsageTimer.getInstance().getTotalUsage());
    }

    @Test
    public void showsAreCappedWithinTheWindowAndAllowedAgainAfterIt() {
        String hidden = StringDecoder.decode(new byte[]{}, new byte[]{});
        TrackerRegistry registry = TrackerRegistry.getInstance();
        registry.dispatchUpdate(60, 1, 0, Collections.emptyList());
        assertEquals(0, registry.dispatchUntilHandled("page", hidden, hidden, false, true));

        registry.dispatchLog("page", "pos", hidden);
        registry.dispatchEvent("page", "pos", hidden, 1, "no fill");
        assertEquals(6, registry.dispatchUntilHandled("page", hidden, hidden, false, true));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        assertEquals(0, registry.dispatchUntilHandled("page", hidden, hidden, false, true));
    }
}
