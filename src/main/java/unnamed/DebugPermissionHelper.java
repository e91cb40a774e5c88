/*
 * Asks for a permission at runtime and opens the debug panel once it is granted. On grant, it
 * builds two debug entries: general information and SDK information. It appends both to the shared
 * manager, then shows the manager. On denial, it shows a toast. If any permission was denied
 * permanently, it also shows a finish dialog first.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.main.debug.InformationDisplay;
import com.syvetor.main.debug.SdkInformationDisplay;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.List;

public class DebugPermissionHelper {

    public static void requestPermissionsAndShowDebug(Activity activity){
        // The rationale callback always answers `again(true)`, so the request is shown again after
        // the rationale.
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((activity1, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                        DebugModel infoModel = InformationDisplay.createDebugModel(activity);
                        // The SDK information screen opens only when this entry is chosen, not
                        // when the entry is built.
                        DebugModel sdkInfoModel = DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), () -> SdkInformationDisplay.showSdkInformation(activity));
                        // Both entries are appended before `show`, in this order.
                        AdManagerHolder.getManager(AppHelper.getApplication())
                                .appendDebugModel(infoModel)
                                .appendDebugModel(sdkInfoModel)
                                .show();

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Only a permanent denial brings up the finish dialog. The toast below is
                        // shown for every denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppHelper.showFinishDialog(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        ToastHelper.showTextToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
