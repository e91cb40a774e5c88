/*
 * Shows a dialog whose body is a decoded format pattern filled with a year, month and day, and
 * whose confirm button runs the callback returned by AppLifecycleManager.getAdConfig and then
 * records the click with the Sensors analytics helper.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.talratra.guang.antiaddictionsdk.R;

import java.util.Calendar;

public class AntiAddictionDateDialog extends AntiAddictionContentDialog {

    public AntiAddictionDateDialog() {
        // The callback is looked up at click time and may be null, so it is checked first; the
        // click is tracked whether or not a callback ran.
        setConfirmListener(view -> {
            SimpleCallback Icb = AppLifecycleManager.getInstance().getAdConfig();
            if (Icb != null) {
                Icb.onComplete();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public String getButtonText() {
        return AdSdkManager.getApplication().getString(R.string.module_anti_addiction_common_btn_confirm);
    }

    @Override
    public String getContentText() {
        int[] dateComponents = computeDisplayDate();
        return String.format(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ), dateComponents[0], dateComponents[1], dateComponents[2]);
    }


    // From 22:00 on, the following day is shown
    private int[] computeDisplayDate() {
        Calendar calendar = Calendar.getInstance();
        // Example: at 22:15 on 31 December the offset is 1, and adding a day of year rolls the
        // calendar into 1 January of the next year, so the year changes too.
        int dayOffset = (calendar.get(Calendar.HOUR_OF_DAY) >= 22) ? 1 : 0;
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        // Calendar.MONTH is zero-based, so the +1 gives 1 to 12 for the format's second argument.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
