/*
 * Requests one runtime permission through PermissionUtils and, when it is granted, shows a debug
 * panel holding an InformationEdit item built from the stored activity. resolveChannel is
 * independent of this: it maps the value from DeviceInfoHelper.getOaidOrDefault to a label.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationEdit;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

public class DebugPermissionRequester {
    private Activity activity;

    public DebugPermissionRequester(Activity activity) {
        this.activity = activity;

    }

    /**
     * Static accessor so the anonymous callback can reach the activity through
     * DebugPermissionRequester.this.
     */
    public static Activity getActivity(DebugPermissionRequester requester) {
        return requester.activity;
    }

    /**
     * Compares the device value against four fixed strings in order and returns the label of the
     * first match, or an empty string when none match.
     */
    public static String resolveChannel() {
        String sqlString3 = DeviceInfoHelper.getOaidOrDefault(true);
        String sqlString1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (sqlString1.equals(sqlString3)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        if (AppConfigConstants.configSize.equals(sqlString3)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sqlString3)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sqlString3)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return "";
    }

    public void requestPermission() {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((activity, request) -> request.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // The manager comes from AdManagerHolder for the application. The model is
                        // built, given its one item and added, and then show is called on the
                        // chained result.
                        AdManagerHolder.getManager(AppHelper.getApplication())
                                .addModel(DebugModel.newDebugModel(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                                                .appendItem(InformationEdit.createItem(getActivity(DebugPermissionRequester.this)))
                                )
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // A permanently denied permission first opens the finish dialog, and the
                        // toast below is shown in every denied case.
                        if (!deniedForever.isEmpty()) {
                            AppHelper.showFinishDialog(getActivity(DebugPermissionRequester.this), StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        ToastHelper.showTextToast(getActivity(DebugPermissionRequester.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
