/*
 * Robolectric checks that drive the SDK's dialogs, notifications, alarms, timers, permission tips
 * and download tips from the entry points the program uses. setUp points blankj's Utils and
 * AppLifecycleManager at this test's Application. startApp marks consent as given and launches the
 * main activity, so the SDK has a current activity to show dialogs on. Most tests act, idle the
 * main looper, then read the latest dialog, toast or started intent from Robolectric's shadows.
 * Tests that wait on background threads poll in 20 ms steps for up to ten seconds. Tests that set
 * the session listener clear it at their end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.syvetor.main.StartApp;
import com.talratra.guang.pack.activity.LogoutTipActivity;
import com.talratra.guang.pack.activity.PermissionTipActivity;
import com.talratra.guang.antiaddictionsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The SDK's dialogs and system services, each from where the program calls it. */
@RunWith(RobolectricTestRunner.class)
public class SdkDialogsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a new process: the SDK's lifecycle tracking (set up once by LaunchProvider.initAfterPrivacy) and
        // blankj's Utils see this test's Application
        Utils.init(app);
        AppLifecycleManager.getInstance().initialize(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen of a user who agreed to the privacy policy: the SDK tracks the current activity. */
    private void startApp() {
        AppSettings.getInstance().setFlagTrue();
        StartApp.launch();
    }

    @Test
    public void withoutARealNameLoginTheLoginAndRegisterDialogsOpenAndCheckTheirFields() {
        startApp();
        // Without a real-name login, canRequestAd must refuse and queue the login dialog, which
        // shows once the looper is idled.
        assertFalse(AppLifecycleManager.getInstance().canRequestAd(new NoOpLoginListener()));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // First click with the privacy box unchecked: the dialog refuses with the not-accepted
        // toast.
        dialog.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error),
                ShadowToast.getTextOfLatestToast());

        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.edt_account)).setText("player");
        // The box is checked and an account is filled, but there is no password: the password
        // error toast must show, and the dialog stays open.
        dialog.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_login_password_error),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // the register button leads to the register form, which refuses empty fields
        dialog.findViewById(R.id.btn_register).performClick();
        // The register form is a new dialog, recognised by its ID field.
        Dialog register = ShadowDialog.getLatestDialog();
        assertNotNull(register.findViewById(R.id.edt_ID));
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // The form's text fields are still empty, so the register error toast is expected and the
        // form stays open.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_register_error_info),
                ShadowToast.getTextOfLatestToast());
        assertTrue(register.isShowing());
    }

    @Test
    public void confirmingTheLogoutDialogClearsTheAccountAndRunsTheCallersAction() {
        startApp();
        List<String> actions = new ArrayList<>();
        // Setting the listener on a started app brings up the logout dialog with its cancel and
        // confirm buttons.
        AppLifecycleManager.getInstance().setAdListener(() -> actions.add("logout"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_cancel));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirm must close the dialog and run the given action exactly once.
        assertEquals(List.of("logout"), actions);
    }

    @Test
    public void aCustomNotificationIsPostedWithItsLayout() {
        // Id 7 is the id the shadow NotificationManager is queried with below; the posted
        // notification must use the custom layout as its content view.
        NotificationHelper.getInstance(app).showNotification(app, new ChannelInfo("idiom", "idiom"), 7, null,
                "title", "content", "Title", "Content", 1, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(manager).getNotification(7);
        assertNotNull(posted);
        assertEquals(com.syvetor.basis.R.layout.notification_custom, posted.contentView.getLayoutId());
    }

    @Test
    public void anAlarmFiresItsCallback() throws Exception {
        List<Integer> fired = new ArrayList<>();
        // Ids 3 and 4 keep the fire check and the cancel check apart on the same scheduler.
        AlarmScheduler scheduler = new AlarmScheduler(app, "idiom.alarm");
        // Due 60 000 ms ahead; the callback is handed the alarm's id, so firing it leaves 3 in the
        // list.
        scheduler.scheduleAlarm(3, 60_000L, false, fired::add);
        assertTrue(scheduler.hasAlarm(3));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Sends the scheduled PendingIntent by hand instead of waiting the 60 s, then idles so its
        // callback runs.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();
        assertEquals(List.of(3), fired);
        // A fired alarm is no longer recorded by the scheduler.
        assertFalse(scheduler.hasAlarm(3));

        scheduler.scheduleAlarm(4, 60_000L, false, fired::add);
        // cancelAll must also drop alarms that have not fired yet.
        scheduler.cancelAll();
        assertFalse(scheduler.hasAlarm(4));
    }

    @Test
    public void withNoPlayTimeLeftTheCountdownShowsTheTimesUpDialog() {
        startApp();
        // Called only to start the login flow; its result is not checked here.
        AppLifecycleManager.getInstance().canRequestAd(new NoOpLoginListener());
        // as a successful real-name login does (AntiAddictionLoginController.onLoginResult), the play-time check starts
        AppLifecycleManager sdk = (AppLifecycleManager) AppLifecycleManager.getInstance();
        // The value from getAdInfo is cast to AntiDialogHost and made the session listener, so the
        // countdown reports to the SDK.
        SessionManager.getInstance().setListenerAndSelectMode((AntiDialogHost) sdk.getAdInfo());
        // Five minutes of looper time let the countdown run out; with no play time left, it shows
        // the times-up dialog whose button reads confirm and exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.module_anti_addiction_common_btn_confirm_and_exit),
                ((TextView) dialog.findViewById(R.id.tv_btn)).getText().toString());
        // Clears the listener so this test's countdown reaches no later test.
        SessionManager.getInstance().setListenerAndSelectMode(null);
    }

    @Test
    public void aTouristSessionRunsTheTouristTimerThatEndsItsSessionWhenTheTimeIsUp() {
        // a tourist's play time (platform 1) that has reached its hour
        DailyCountStore.getInstance().addToTotal(3_600_000);
        // Without a login the SDK must report platform 1, the tourist one, which selects the
        // tourist timer.
        assertEquals(1, AppLifecycleManager.getInstance().getPlatformId());
        final List<String> told = new ArrayList<>();
        SessionManager.getInstance().setListenerAndSelectMode(new AntiDialogHost() {
            public void showDialog() { told.add("show"); }
            public void hideDialog() { told.add("hide"); }
            public void onDialogAction() { told.add("action"); }
            public com.talratra.guang.pack.dialog.BaseAntiDialog getDialog() { return null; }
            public void onDialogDismissed() { told.add("time up"); }
        });
        // Eleven seconds of looper time are enough for the tourist timer to find the full hour
        // spent. Only onDialogDismissed may be called, once, recorded as time up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(List.of("time up"), told);
        SessionManager.getInstance().setListenerAndSelectMode(null);
    }

    @Test
    public void theAccountCancellationTipOpensWhenTheServerSaysSo() throws Exception {
        startApp();
        // The finally block stops this server even when an assert fails.
        StandInServer server = new StandInServer().start().useForStacks();
        try {
            // Every path answers with a Base64-encoded JSON object holding one field set to true,
            // under the decoded key.
            server.answer("/", new org.json.JSONObject().put(StringDecoder.decode(new byte[]{}, new byte[]{}), true).toString()).base64();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            LogoutConfigManager.getInstance(app).checkLogout(activity);
            Intent tip = null;
            long end = System.currentTimeMillis() + 10_000;
            // The check finishes off the main thread, so each round idles the looper and sleeps 20
            // ms. The loop ends once an activity starts or ten seconds of wall time pass.
            while (tip == null && System.currentTimeMillis() < end) {
                idle();
                tip = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(20);
            }
            assertNotNull("no tip", tip);
            assertEquals(LogoutTipActivity.class.getName(), tip.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** A new process: the recorder reads its stored request times again, the SDK sees this test's Application. */
    private PermissionRecorder freshRecorder() throws Exception {
        Field application = AdSdkManager.class.getDeclaredField("application");
        application.setAccessible(true);
        // Writes this test's Application into AdSdkManager's static field before the instance is
        // cleared, so the new recorder reads its stored request times through it.
        application.set(null, app);
        Field field = PermissionRecorder.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        return PermissionRecorder.getInstance();
    }

    @Test
    public void aPermissionRequestShowsItsTipAndARefusalWithinADaySendsTheUserToTheSettings() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionRecorder recorder = freshRecorder();
        // the tip comes up 500 ms after the request starts and goes when the request is over
        recorder.logEvent("tip");
        // 500 ms of looper time is exactly the delay before the tip screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent tipIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionTipActivity.class.getName(), tipIntent.getComponent().getClassName());
        PermissionTipActivity tip = Robolectric.buildActivity(PermissionTipActivity.class, tipIntent).setup().get();
        // flushLog ends the request, which must finish the tip activity.
        recorder.flushLog();
        idle();
        assertTrue(tip.isFinishing());

        List<String> results = new ArrayList<>();
        // Both callbacks append to results, so the order in which they are called is recorded.
        recorder.requestPermission(activity, null, () -> results.add("granted"), () -> results.add("refused"));
        idle();
        // the permission's name is hidden and not in the manifest: blankj answers with both callbacks at once
        assertEquals(List.of("granted", "refused"), results);
        // No settings page opens after this first request.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // the next start, within 24 h of that request: no new request, the app's settings page instead
        results.clear();
        // A fresh recorder reads back the request just stored, so within 24 hours it calls only
        // the refusal callback and opens the settings page. That page's data URI carries the app's
        // package name.
        freshRecorder().requestPermission(activity, null, () -> results.add("granted"), () -> results.add("refused"));
        assertEquals(List.of("refused"), results);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    public void theDebugPanelListsItsPagesAndOpensTheSdkInformation() {
        ForegroundTracker.getInstance().registerCallbacks(app); // a new process: the SDK tracks this test's activities
        AppSettings.getInstance().setFlagTrue();
        Activity main = StartApp.launch();
        // Shows a list dialog with two entries; clicking entry 1, the second one, must open a
        // separate SDK information dialog.
        DebugPermissionHelper.requestPermissionsAndShowDebug(main);
        idle();
        android.app.AlertDialog panel = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertEquals(2, panel.getListView().getAdapter().getCount());
        shadowOf(panel).clickOnItem(1);
        idle();
        android.app.AlertDialog sdkInfo = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sdkInfo != panel && sdkInfo.isShowing());
    }

    @Test
    public void theFeedbackLinksAreBuiltFromTheAppServiceTheRegistryHandsOut() {
        // The registry must hand out SdkApiImpl for AppService, the object the feedback links are
        // built from.
        assertTrue(ComponentRegistry.getInstance(AppService.class) instanceof SdkApiImpl);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppLauncher.sendFeedback(activity);
        AppLauncher.sendDeviceIdInfo(activity);
        // The registry's ContextLifecycleListener is entered with the same activity, then the
        // looper runs whatever it posted.
        ComponentRegistry.getInstance(ContextLifecycleListener.class).onEnter(activity);
        idle();
        // the link's address and its jump-action wrapper are hidden strings: no handler takes it, nothing opens
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anApkDownloadThatCantBeQueuedIsReportedWithATip() throws Exception {
        // Cleared first so the loop below waits for a toast from this download and not from an
        // earlier test.
        ShadowToast.reset();
        // The URL points at port 1 on the loopback address.
        AppDownloader.getInstance(app).downloadAsync("game", "http://127.0.0.1:1/game.apk", "com.example.game", true);
        long end = System.currentTimeMillis() + 10_000;
        // The download reports from a background thread, so each round idles the looper and sleeps
        // 20 ms. The loop ends once a toast shows or ten seconds pass.
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // Android 10+ takes only a standard public folder as the destination; the code names the app's own folder
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("game"));
        // The failure comes before queueing, so the shadow DownloadManager holds no request.
        assertEquals(0, shadowOf(app.getSystemService(android.app.DownloadManager.class)).getRequestCount());
    }
}
