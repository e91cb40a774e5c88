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
import com.talratra.guang.antiaddictionsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SDK's dialogs and system services (H1-H11), each from where the program calls it. */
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
        assertFalse(AppLifecycleManager.getInstance().canRequestAd(new NoOpLoginListener()));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error),
                ShadowToast.getTextOfLatestToast());

        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.edt_account)).setText("player");
        dialog.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_login_password_error),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // H2: the register button leads to the register form, which refuses empty fields
        dialog.findViewById(R.id.btn_register).performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        assertNotNull(register.findViewById(R.id.edt_ID));
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(app.getString(R.string.module_anti_addiction_dialog_register_error_info),
                ShadowToast.getTextOfLatestToast());
        assertTrue(register.isShowing());
    }

    @Test
    public void confirmingTheLogoutDialogClearsTheAccountAndRunsTheCallersAction() {
        startApp();
        List<String> actions = new ArrayList<>();
        AppLifecycleManager.getInstance().setAdListener(() -> actions.add("logout"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_cancel));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("logout"), actions);
    }

    @Test
    public void aCustomNotificationIsPostedWithItsLayout() {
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
        AlarmScheduler scheduler = new AlarmScheduler(app, "idiom.alarm");
        scheduler.scheduleAlarm(3, 60_000L, false, fired::add);
        assertTrue(scheduler.hasAlarm(3));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();
        assertEquals(List.of(3), fired);
        assertFalse(scheduler.hasAlarm(3));
    }

    @Test
    public void withNoPlayTimeLeftTheCountdownShowsTheTimesUpDialog() {
        startApp();
        AppLifecycleManager.getInstance().canRequestAd(new NoOpLoginListener());
        // as a successful real-name login does (DialogController2.onLoginResult), the play-time check starts
        AppLifecycleManager sdk = (AppLifecycleManager) AppLifecycleManager.getInstance();
        SessionManager.getInstance().setListenerAndSelectMode((AntiDialogHost) sdk.getAdInfo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.module_anti_addiction_common_btn_confirm_and_exit),
                ((TextView) dialog.findViewById(R.id.tv_btn)).getText().toString());
        SessionManager.getInstance().setListenerAndSelectMode(null);
    }
}
