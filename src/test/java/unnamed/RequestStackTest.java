/*
 * Runs both request stacks against a StandInServer that each test starts and stops. Each call
 * hands its result to one of two AtomicReferences, data or error. await then pumps the main looper
 * until one of them is set. The SDK stack is reached through LogoutConfigManager.fetchConfig and
 * the app stack through AccountApiClient.requestSigned.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.CommonServerError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** The two request stacks against the stand-in server: the SDK's {code, msg, data} and the app's result envelope. */
@RunWith(RobolectricTestRunner.class)
public class RequestStackTest {

    private StandInServer server;
    /**
     * The callbacks write into these; a test decides success or failure by which one is set.
     */
    private final AtomicReference<JSONObject> data = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start().useForStacks();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done or 15 s have passed. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Past the deadline await returns without failing, so a timed-out test fails on its own
        // assertions instead, for example with a NullPointerException from data.get().
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Volley posts its callbacks to the main looper, so idling runs any queued delivery
            // before done is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void sdkStackPostsEncodedBodyAndDeliversEnvelopeData() throws Exception {
        server.answer("/", "{\"enabled\":true}").base64();
        LogoutConfigManager.getInstance(app()).fetchConfig(data::set, error::set);
        await(() -> data.get() != null || error.get() != null);

        assertEquals(null, error.get());
        assertTrue(data.get().getBoolean("enabled"));
        StandInServer.Recorded request = server.requests().get(0);
        assertEquals("POST", request.method);
        // If the body is not Convert's encoding of a JSON object, decoding or parsing it throws
        // and the test fails.
        new JSONObject(Convert.decode(request.bodyText()));   // body is the encoded JSON of the wrapped params
    }

    @Test
    public void sdkStackTurnsNonZeroCodeIntoYGServerError() throws Exception {
        // Code 3 is non-zero, so the stack must call error with a YGServerError carrying 3, not
        // data.
        server.answerCode("/", 3, "refused").base64();
        LogoutConfigManager.getInstance(app()).fetchConfig(data::set, error::set);
        await(() -> data.get() != null || error.get() != null);

        assertTrue(error.get() instanceof YGServerError);
        assertEquals(3, ((YGServerError) error.get()).getErrorCode());
    }

    @Test
    public void sdkStackReportsABrokenEnvelopeAndAMissingServerAsErrors() throws Exception {
        server.answerRaw("/", 200, "not json").base64();
        LogoutConfigManager.getInstance(app()).fetchConfig(data::set, error::set);
        await(() -> data.get() != null || error.get() != null);
        assertTrue(error.get() instanceof com.android.volley.ParseError);

        // Cleared so the second await waits for the new failure instead of returning at once on
        // the ParseError.
        error.set(null);
        // With no server the connection fails, so error must be a plain VolleyError rather than a
        // YGServerError, and data must stay null.
        server.stop();
        LogoutConfigManager.getInstance(app()).fetchConfig(data::set, error::set);
        await(() -> data.get() != null || error.get() != null);
        assertFalse(error.get() == null || error.get() instanceof YGServerError);
        assertEquals(null, data.get());
    }

    @Test
    public void appStackSendsGzipEncodedBodyAndRefusalBecomesCommonServerError() throws Exception {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The same key is nested twice with 0 innermost; the stack must report this as a
        // CommonServerError whose status is 0.
        JSONObject envelope = new JSONObject().put(key, new JSONObject().put(key, 0));
        server.answerRaw("/", 200, GZEncodeUtils.aEn3(envelope.toString())).gzip();
        AccountApiClient.getInstance().requestSigned(data::set, error::set);
        await(() -> data.get() != null || error.get() != null);

        assertTrue(error.get() instanceof CommonServerError);
        assertEquals(0, ((CommonServerError) error.get()).getStatus());
        String body = server.requests().get(0).bodyText();
        new JSONObject(GZEncodeUtils.aDe3(body));   // the request body is the codec's form of the JSON sent
    }
}
