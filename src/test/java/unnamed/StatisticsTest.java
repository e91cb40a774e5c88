/*
 * Robolectric checks of statistics reporting: events and count reports posted to a StandInServer,
 * crash reporting and SensorsData start-up, component events reaching SensorsData, and the
 * installed-app check gated by privacy consent. It also covers TrackerRegistry's show cap and
 * error blocking. Each test gets a new server, routed to the request stacks in startServer and
 * stopped in stopServer. Network tests wait through RequestStackTest.await until a request
 * arrives, then read its method or decoded body text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.umcrash.UMCrash;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;

/** Statistics: reporters to the stand-in server, SensorsData, crash reporting and show/click throttling. */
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
    public void statisticsManagerSendsTheTrackedEventWithTheDeviceBlock() throws Exception {
        // Every path answers with an empty JSON object, gzip-compressed.
        server.answer("/", "{}").gzip();
        StatisticsTracker.getInstance().trackEvent(new JSONObject().put("level", 3));
        RequestStackTest.await(() -> !server.requests().isEmpty());

        assertFalse(server.requests().isEmpty());
        // Only the tracked field is checked, as the text "level":3 in the first request's body.
        assertTrue(server.requests().get(0).bodyText().contains("\"level\":3"));
    }

    @Test
    public void countReportGoesToItsEndpoint() throws Exception {
        server.answer("/", "{}").gzip();
        UserInfoManager.getInstance().sendCountReport(4);
        RequestStackTest.await(() -> !server.requests().isEmpty());

        assertEquals("POST", server.requests().get(0).method);
        // The count 4 must appear as a JSON value, matched by the text :4 in the body.
        assertTrue(server.requests().get(0).bodyText().contains(":4"));
    }

    @Test
    public void crashReportingStartsOnceThePrivacyTermsAreAgreed() {
        // Agreeing starts crash reporting: UMCrash then reports the version name CrashReporter
        // reads, and CrashReport holds a context.
        AppBootstrap.getInstance().onPrivacyAgreed();
        assertEquals(CrashReporter.getAppVersionName(app()), UMCrash.getAppVersion());
        assertTrue(CrashReport.getContext() != null);
    }

    @Test
    public void sensorsDataIsInitialisedAtStart() {
        // An empty implementation would mean SensorsData was never initialised, so the real one
        // must be in place.
        assertFalse(SensorsDataAPI.sharedInstance() instanceof SensorsDataAPIEmptyImplementation);
    }

    @Test
    public void aComponentsEventIsTrackedBySensorsDataOnceThePrivacyTermsAreAgreed() throws Exception {
        // CopyOnWriteArrayList, so the test thread polling in await can read the list while the
        // listener adds to it.
        List<JSONObject> tracked = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                // Only level_passed events are kept, so other events SensorsData tracks do not
                // satisfy the wait.
                if ("level_passed".equals(event.optString("event"))) {
                    tracked.add(event);
                }
            }

            @Override
            public void login() {
            }

            @Override
            public void logout() {
            }

            @Override
            public void identify() {
            }

            @Override
            public void resetAnonymousId() {
            }
        });
        // Agreement comes first, as the test expects events to be tracked only once consent is
        // given.
        AppBootstrap.getInstance().onPrivacyAgreed();
        ComponentManager.Companion.getInstance().getEventProvider().onEvent("level_passed", new JSONObject().put("level", 3));
        RequestStackTest.await(() -> !tracked.isEmpty());

        // The tracked event's properties must carry level 3, as passed to onEvent.
        assertEquals(3, tracked.get(0).getJSONObject("properties").getInt("level"));
    }

    @Test
    public void installedAppsAreCheckedAndSentOnlyOnceThePrivacyTermsAreAgreed() throws Exception {
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = "com.example.installed";
        // The shadow PackageManager now reports this package as installed.
        org.robolectric.Shadows.shadowOf(app().getPackageManager()).installPackage(installed);
        // the config lists the apps to look for under its hidden names
        MmkvSettings.setText(new JSONObject().put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                new org.json.JSONArray().put("com.example.installed")).toString());
        // Unlike the other answers, this one is not gzip-compressed.
        server.answer("/", "{}");
        List<String> found = new CopyOnWriteArrayList<>();

        PrivacyManager.getInstance().setAgreed(false, true);
        InstalledAppChecker.getInstance().fetchAds(app(), found::add);
        assertEquals(List.of("com.example.installed"), found);
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // With consent withheld, the check still finds the package. After half a second of wall
        // time and a looper idle, no request may have reached the server.
        assertTrue(server.requests().isEmpty());

        PrivacyManager.getInstance().setAgreed(true, true);
        InstalledAppChecker.getInstance().fetchAds(app(), found::add);
        // With consent given, the same check must post to the server.
        RequestStackTest.await(() -> !server.requests().isEmpty());
        assertFalse(server.requests().isEmpty());
    }

    @Test
    public void showsAreCappedWithinTheWindowAndAllowedAgainAfterIt() {
        String hidden = StringDecoder.decode(new byte[]{}, new byte[]{});
        TrackerRegistry registry = TrackerRegistry.getInstance();
        // The later 61 s clock move lifts the cap, so the window set here is 60 s; the list of
        // positions is empty.
        registry.dispatchUpdate(60, 1, 0, Collections.emptyList());
        // Before any show is logged, the call answers 0.
        assertEquals(0, registry.dispatchUntilHandled("page", hidden, hidden, false, true));

        registry.dispatchLog("page", "pos", hidden);
        registry.dispatchEvent("page", "pos", hidden, 1, "no fill");
        // After one log and one failed event for page and pos, the same call answers 6.
        assertEquals(6, registry.dispatchUntilHandled("page", hidden, hidden, false, true));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        // Once the clock is 61 s on, past the 60 s window, the answer is 0 again.
        assertEquals(0, registry.dispatchUntilHandled("page", hidden, hidden, false, true));
    }

    @Test
    public void anAdOfAPositionThatHitTheRecordedErrorIsBlockedAtItsShow() {
        String hidden = StringDecoder.decode(new byte[]{}, new byte[]{});
        TrackerRegistry registry = TrackerRegistry.getInstance();
        // Lists pos as a watched position; the event with code 20001 for pos then makes the show
        // call for it answer 5.
        registry.dispatchUpdate(0, 0, 100, List.of("pos"));
        registry.dispatchEvent("ad", "pos", hidden, 20001, hidden);
        try {
            assertEquals(5, registry.dispatchUntilHandled("ad", hidden, "pos", false, false));
        } finally {
            // Puts the registry back to zeros and a null list, so later tests are not blocked.
            registry.dispatchUpdate(0, 0, 0, null);
        }
    }
}
