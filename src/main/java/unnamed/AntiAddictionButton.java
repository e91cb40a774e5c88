/*
 * Shows an anti-addiction dialog whose text and button caption depend on an integer button type.
 * The constructor picks a ButtonStyle through ButtonStyleFactory and installs a confirm listener.
 * Later, getContentText and getButtonText ask that stored style for its label and title resource,
 * and resolve them against the application returned by AdSdkManager.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.StringRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.talratra.guang.antiaddictionsdk.R;

/**
 * Anti-addiction button dialog.
 */
public class AntiAddictionButton extends AntiAddictionContentDialog {

    private static final int DEFAULT_RES = 0;

    private static final int NONE_RES = 0;

    private static final String encodedLabel =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    private ButtonStyle style;

    /**
     * The style is fixed here for the dialog's lifetime. The confirm listener runs the lifecycle
     * manager's callback before the click is reported to the analytics helper.
     */
    public AntiAddictionButton(int buttonType) {
        this.style = ButtonStyleFactory.styleFor(buttonType);
        this.setConfirmListener(v -> {
            SimpleCallback callback = AppLifecycleManager.getInstance().getAdConfig();
            // When no callback is registered, the click is only tracked.
            if (callback != null) {
                callback.onComplete();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public static AntiAddictionContentDialog create(int buttonType) {
        return new AntiAddictionButton(buttonType);
    }

    @Override
    public String getContentText() {
        // The style builds the label, using the SDK's application as its Context.
        return style.getLabel(AdSdkManager.getApplication());
    }

    @Override
    public String getButtonText() {
        String defaultText = AdSdkManager.getApplication().getResources()
                .getString(R.string.module_anti_addiction_common_btn_confirm);
        // A title resource of 0 means no override, so the common confirm string stays.
        // ExitButtonStyle returns the confirm-and-exit string, which replaces it.
        if (style.getTitleRes() != 0) {
            defaultText = AdSdkManager.getApplication().getResources()
                    .getString(style.getTitleRes());
        }
        return defaultText;
    }

    /**
     * Supplies both texts for one button type; getTitleRes may return 0 to defer to the default
     * caption.
     */
    public interface ButtonStyle {
        /** Button title resource, or 0 to use the default confirm text. */
        @StringRes int getTitleRes();
        String getLabel(Context context);
    }

    public static final class DefaultButtonStyle implements ButtonStyle {
        private DefaultButtonStyle() {}

        @Override
        public int getTitleRes() {
            return 0;
        }

        @Override
        public String getLabel(Context context) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static final class ConfirmButtonStyle implements ButtonStyle {
        private ConfirmButtonStyle() {}

        @Override
        public int getTitleRes() {
            return 0;
        }

        @Override
        public String getLabel(Context context) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * This is the only style with a nonzero title resource, so its button shows the
     * confirm-and-exit text.
     */
    public static final class ExitButtonStyle implements ButtonStyle {
        private ExitButtonStyle() {}

        @Override
        public int getTitleRes() {
            return R.string.module_anti_addiction_common_btn_confirm_and_exit;
        }

        @Override
        public String getLabel(Context context) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static final class ButtonStyleFactory {
        private ButtonStyleFactory() {}

        /**
         * Builds a new style object on each call.
         */
        public static ButtonStyle styleFor(int buttonType) {
            return createStyle(buttonType);
        }

        private static ButtonStyle createStyle(int buttonType) {
            // Type 1 gives ConfirmButtonStyle and 0 gives DefaultButtonStyle; any other value,
            // such as 2 or -1, falls through to ExitButtonStyle.
            if (buttonType == 1) {
                return new ConfirmButtonStyle();
            }
            if (buttonType == 0) {
                return new DefaultButtonStyle();
            }
            return new ExitButtonStyle();
        }
    }
}
