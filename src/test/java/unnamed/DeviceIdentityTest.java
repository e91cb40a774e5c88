/*
 * Robolectric checks of device identity: the device-info JSON and the region and locale hosts, the
 * OAID request, the fingerprint token flow, the channel fallback and the id generators. Tests that
 * talk to the network start a StandInServer and call useForStacks so the request stacks go to it.
 * They keep it in the field so the @After method can stop it. While that server is in use, the
 * host getters return its base URL. Waiting on background work goes through RequestStackTest.await
 * with a condition to poll.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServer;

/** Device info and hosts, OAID, fingerprint, channel and ids, on the Robolectric device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    /**
     * Set only by the tests that need a server and null in the others, so stopServer checks it
     * before stopping.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void deviceHeaderIsBuiltAndHostsFollowTheStandInSetting() throws Exception {
        // Built before any server is started, so the header comes from the Robolectric device
        // alone; the test only requires that it is non-empty.
        JSONObject header = DeviceInfoUtils.buildDeviceInfo(app());
        assertTrue(header.length() > 0);
        // Started after the header on purpose: the next two asserts expect both host getters to
        // return this server's base URL once it is in use.
        server = new StandInServer().start().useForStacks();
        assertEquals(server.baseUrl(), DeviceInfoUtils.getRegionName());
        assertEquals(server.baseUrl(), DeviceInfoUtils.getLocaleName());
    }

    @Test
    public void oaidRequestAnswersAsADeviceWithoutTheIdService() {
        AtomicReference<Integer> code = new AtomicReference<>();
        new com.talratra.guang.base.utils.MiitHelper(new com.talratra.guang.base.utils.MiitHelper.Callback() {
            @Override
            public void onSuccess(String oaid) {
                code.set(200);
            }

            @Override
            public void onError(int errorCode) {
                code.set(errorCode);
            }
        }).getDeviceIds(app());
        // Robolectric's device has no OAID provider, so the helper must answer through onError
        // with the SDK's NOT_SUPPORTED code; a call to onSuccess would store 200 and fail this
        // comparison.
        assertEquals(Integer.valueOf(com.bun.miitmdid.core.MdidSdkHelper.NOT_SUPPORTED), code.get());
    }

    @Test
    public void fingerprintTokenFromTheTongDunAgentIsPostedAndHandedOn() throws Exception {
        server = new StandInServer().start().useForStacks();
        DeviceFingerprintManager.initialize(app());
        // Initialising the manager posts to the server by itself; waiting for that request shows
        // the post happened before a token is asked for.
        RequestStackTest.await(() -> !server.requests().isEmpty());
        assertFalse(server.requests().isEmpty());
        AtomicReference<String> token = new AtomicReference<>();
        DeviceFingerprintManager.requestToken(token::set);
        RequestStackTest.await(() -> token.get() != null);
        // The token arrives as the empty string and still counts as ready, so readiness does not
        // depend on a non-empty value.
        assertEquals("", token.get());
        assertTrue(DeviceFingerprintManager.isTokenReady());
    }

    @Test
    public void aCallerWaitingForTheFingerprintGetsItThoughAnotherAsksWithoutACallback() throws Exception {
        // Stores 300, and the clock is then moved 301 ms, one past it, so the waiting callback is
        // reached; the finally block stores 0 again so later tests see the default.
        MmkvSettings.setLongValue(300);
        AtomicReference<String> token = new AtomicReference<>();
        try {
            DeviceFingerprintManager.requestToken(token::set);
            // A second request with no callback must not drop or replace the pending callback
            // registered on the line above.
            DeviceFingerprintManager.requestToken(null);
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(301));
            RequestStackTest.await(() -> token.get() != null);
        } finally {
            MmkvSettings.setLongValue(0);
        }
        assertEquals("", token.get());
    }

    @Test
    public void channelFallsBackToTheDefaultIdWithoutAnApkEntry() {
        // Robolectric's APK carries no channel entry, so getChannel falls back to
        // DEFAULT_CHANNEL_ID in string form.
        assertEquals(String.valueOf(AppConfigConstants.DEFAULT_CHANNEL_ID), ChannelManager.getChannel(app()));
    }

    @Test
    public void generatedIdsDiffer() {
        assertNotEquals(IdGenerator.generateUniqueId(), IdGenerator.generateUniqueId());
        int id = IdGenerator.randomId();
        // randomId must give a nine-digit value, from 100000000 to 999999999 inclusive.
        assertTrue(id >= 100000000 && id <= 999999999);
        assertFalse(String.valueOf(id).isEmpty());
    }
}
