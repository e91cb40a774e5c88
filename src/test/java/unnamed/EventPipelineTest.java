package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.server.StandInServer;

/**
 * The SDK's event pipeline as the SDK start sets it up: EventRouter's filter, then ChannelNameProvider's
 * batching store. The store's thread is held, so an event handed to it stays queued as StatHandler's save message
 * (StatDaoImpl's hidden SQL would fail it). Ad lifecycle events and content-SDK events come in here too.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPipelineTest {

    /** StatHandler's message that stores one event. */
    private static final int SAVE_STAT = 104;

    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});

    private StandInServer server;
    private Handler store;

    @Before
    public void holdTheStore() throws Exception {
        server = new StandInServer().start().useForStacks();
        // Reaches the store through EventRouter.delegate, the inner tracker's buffer and its
        // handler. Renaming any of these fields breaks the setup of every test here.
        Object channel = field(EventRouter.getInstance(app()), "delegate");
        Object batch = field(AbstractEventTracker.getInnerTracker((AbstractEventTracker) channel), "buffer");
        store = (Handler) field(batch, "handler");
        // Paused before any test posts, so a save message stays queued where hasMessages can see
        // it.
        shadowOf(store.getLooper()).pause();
    }

    @After
    public void release() {
        // Unpaused so the store's looper is not left held after the test.
        shadowOf(store.getLooper()).unPause();
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses. Each
        // field must be declared on the concrete class.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The filter keeps an event whose (hidden-keyed) value reads non-zero: here the duration. */
    @Test
    public void aContentSdkEventPassesTheFilterIntoTheStore() throws Exception {
        // The non-zero duration 1500 is the value the filter reads, so the event passes.
        EventTracker2.getInstance(app()).reportTimedEvent(HIDDEN, 1500);
        RequestStackTest.await(() -> store.hasMessages(SAVE_STAT));

        assertTrue(store.hasMessages(SAVE_STAT));
    }

    /**
     * Every event name is hidden, so each meets the filter's "drop when its value is zero" event; an ad event's
     * hidden-keyed value is the last one AdStatReporter puts, a boolean, which reads zero.
     */
    @Test
    public void anAdLifecycleEventIsDroppedByTheFilter() {
        AdStatReporter.reportStatus(new AdPositionConfig(), 1);

        // Checked without waiting.
        assertFalse(store.hasMessages(SAVE_STAT));
    }

    @Test
    public void aTimedUrlPingGoesStraightToItsServer() throws Exception {
        // Answers every path with 200 and "{}".
        server.answerRaw("/", 200, "{}");
        EventTracker2.getInstance(app()).reportUrlWithTime(server.baseUrl() + "ping", System.currentTimeMillis());
        RequestStackTest.await(() -> !server.requests().isEmpty());

        // The base URL ends in "/", so base + "ping" arrives as path "/ping".
        assertEquals("/ping", server.requests().get(0).path);
    }
}
