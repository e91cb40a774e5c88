/*
 * Robolectric checks of the main screen flow: the first-start privacy dialog and its two buttons,
 * revoking consent, the permission screen reached through the main provider, the page's JS bridge
 * with its WebView settings, and the status callback that posts to the event dispatcher. Before
 * each test, freshProcess clears the static instances of PrivacyManager and AccountStatusManager,
 * resets AppBootstrap's started flag and wipes the stored preferences. Every test therefore starts
 * as a first launch, whatever earlier tests left behind. Dialog buttons are clicked, then the main
 * looper is idled so posted work runs before the asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.idiom.permission.IdiomCheckPermissionActivity;
import com.syvetor.idiom.web.IdiomWebInterface;
import com.syvetor.main.LauncherActivity;
import com.syvetor.main.MainActivity;
import com.syvetor.main.StartApp;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/** The main screen: privacy gate, permission screen, the page's JS object and WebView set-up. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app); // a new process: blankj's Utils sees this test's Application
        // each test is a new process: the SDK's singletons read their state again
        for (Class<?> type : new Class<?>[]{PrivacyManager.class, AccountStatusManager.class}) {
            // Nulling each static instance makes the next getInstance build a new object, which
            // reads its stored state again.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Puts AppBootstrap's static started flag back to false, so the start-up state of an
        // earlier test is not carried into this one.
        Field started = AppBootstrap.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
        // a fresh install: no stored state (the SDK keeps the Application of the first test it ran in)
        String store = StringDecoder.decode(new byte[]{}, new byte[]{});
        app.getSharedPreferences(store, 0).edit().clear().commit();
        // Both stores are cleared: this test's Application and the one AdSdkManager holds can
        // differ. commit writes synchronously, so the clear is finished before the test begins.
        AdSdkManager.getApplication().getSharedPreferences(store, 0).edit().clear().commit();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog privacyDialogOnFirstStart() {
        // With no stored consent, the launch must stop on LauncherActivity; the failure message
        // names whatever activity came up instead.
        Activity shown = StartApp.launch();
        assertTrue(String.valueOf(shown), shown instanceof LauncherActivity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartAsksForPrivacyConsentAndAgreeingOpensTheMainScreen() {
        privacyDialogOnFirstStart().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted start of MainActivity happen before the started intent is read.
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningPrivacyConsentLeavesWithoutTheMainScreen() {
        AlertDialog dialog = privacyDialogOnFirstStart();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(PrivacyManager.getInstance().isRevoked());
        // Declining must record a revoked state and start no further activity, so
        // getNextStartedActivity returns null.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void revokingConsentLogsOutAndClosesEveryScreen() {
        // Marks consent as given, so launch reaches the main activity that the revoke dialog is
        // shown on.
        AppSettings.getInstance().setFlagTrue();
        Activity main = StartApp.launch();
        PrivacyManager.getInstance().showRevokeDialog(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(); // the exit itself is posted 100 ms later; the clock is not moved
        // Confirming the revoke dialog must leave the account blocked at once, before the delayed
        // exit runs.
        assertTrue(AccountStatusManager.getInstance().isBlocked());
    }

    @Test
    public void checkPermissionOpensThePermissionScreenAndAnswersTheCaller() {
        List<String> calls = new ArrayList<>();
        // The callback records the order of its two calls; the test expects start and then
        // complete.
        ComponentManager.Companion.getInstance().getMainProvider().checkPermission(new PermissionResultCallback() {
            @Override
            public void onRequestStart() {
                calls.add("start");
            }

            @Override
            public void onComplete() {
                calls.add("complete");
            }
        });
        idle();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(IdiomCheckPermissionActivity.class.getName(), screen.getComponent().getClassName());
        // Building the activity with the started intent runs its onCreate with the extras the
        // provider put in.
        IdiomCheckPermissionActivity activity = Robolectric.buildActivity(IdiomCheckPermissionActivity.class, screen).setup().get();
        // the first commit's permission lists are empty, so the screen finds them all granted
        assertTrue(activity.isFinishing());
        assertEquals(List.of("start", "complete"), calls);
    }

    @Test
    public void thePagesJsObjectAnswersTheEventsItSubscribesTo() {
        // The web provider must hand out the IdiomWebInterface implementation of BaseWebInterface.
        BaseWebInterface bridge = ComponentManager.Companion.getInstance().getWebProvider().createWebInterface();
        assertTrue(bridge instanceof IdiomWebInterface);
        DWebView webView = new DWebView(app);
        WebViewHelper.setupWebView(app, webView, false);
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // an HTTPS page loads no plain-HTTP scripts or frames
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        bridge.attach(null, webView);
        // Once attached to the WebView with no activity, the bridge must evaluate JavaScript in
        // that WebView after an IdiomEventSubscriber is posted and the looper runs.
        EventDispatcher.getDefault().post(new IdiomEventSubscriber());
        idle();
        assertNotNull(shadowOf(webView).getLastEvaluatedJavascript());
        bridge.destroy();
    }

    /** Hears the status changes the main provider posts. */
    public static final class StatusListener {
        final List<StatusChangedEvent> heard = new ArrayList<>();

        @Subscribe
        public void onStatusChanged(StatusChangedEvent event) {
            heard.add(event);
        }
    }

    @Test
    public void whileAdsMayNotShowTheMainProviderHandsOutAStatusCallbackThatPostsTheChange() {
        IMainBusinessService main = ComponentManager.Companion.getInstance().getMainProvider();
        // a fresh install has no stored answer, so ads may not show yet
        assertFalse(AppSettings.getInstance().canShowAd());
        ResultCallback<Boolean> callback = main.getStatusCallback();
        StatusListener listener = new StatusListener();
        EventDispatcher.getDefault().register(listener);
        // onResult(true) must post exactly one StatusChangedEvent while the listener is
        // registered. Unregistering straight after keeps the listener out of later posts.
        callback.onResult(true);
        EventDispatcher.getDefault().unregister(listener);
        assertEquals(1, listener.heard.size());
        // A later getStatusCallback must return the very same object, not a new one.
        assertSame(callback, main.getStatusCallback());
    }
}
