/*
 * Shows the GDT SDK's open-or-install app dialog, relays the user's choice to an ApkTypeListener,
 * and reports each step as a tracked event with two numeric fields. The dialog's return value is
 * kept in a static field. Both button paths read that field to pick INSTALL when it is 1 and OPEN
 * for any other value, so showOpenOrInstallDialog has to run first for the field to reflect that
 * dialog.
 */
package unnamed;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.apk.GdtApkType;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtAppOpenHelper {

    /**
     * Holds -100 until a dialog has been shown. Any value other than 1 sends both click paths to
     * OPEN.
     */
    private static int lastDialogResult = -100;

    public static void onOpenClick(ApkTypeListener listener) {
        notifyOpenOrInstall(listener);
    }

    /**
     * 显示打开或安装应用弹窗
     *
     * @param listener 结果回调
     */
    public static void showOpenOrInstallDialog(final ApkTypeListener listener) {
        // Button value 1 goes to onOpenClick and every other value goes to onInstallClick. Both
        // read lastDialogResult, which is assigned only after this call returns.
        int result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
            @Override
            public void onButtonClick(int i) {
                if (i == 1) {
                    onOpenClick(listener);
                } else {
                    onInstallClick(listener);
                }
            }
        });
        lastDialogResult = result;
        // Result 0 finishes at once with NO_APP. Results 1 and 2 only report an event. Any other
        // result neither notifies the listener nor reports. All three reported events use -100 as
        // the second field.
        switch (result) {
            case 2:
                reportAppAction(2, -100);
                break;
            case 1:
                reportAppAction(1, -100);
                break;
            case 0:
                listener.onApkTypeFinished(GdtApkType.Type.NO_APP);
                reportAppAction(0, -100);
                break;
        }
    }

    /**
     * 按弹窗结果通知安装或打开
     */
    private static void notifyOpenOrInstall(ApkTypeListener listener) {
        // On this path the listener gets onApkTypeStarted, and the second event field is 0. The
        // install path below calls onApkTypeFinished and reports 1 instead.
        if (lastDialogResult == 1) {
            listener.onApkTypeStarted(GdtApkType.Type.INSTALL);
            reportAppAction(1, 0);
        } else {
            listener.onApkTypeStarted(GdtApkType.Type.OPEN);
            reportAppAction(2, 0);
        }
    }

    private static void reportAppAction(int updateType, int updateFunction) {
        // A JSON failure is only printed and the event is dropped. Callers invoke the listener
        // before this method, so the listener is unaffected.
        try {
            JSONObject objext = new JSONObject();
            objext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateType);
            objext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateFunction);
            EventTracker2.getInstance(AdSdkManager.getApplication())
                    .dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), objext);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public static void onInstallClick(ApkTypeListener listener) {
        notifyInstallOrOpen(listener);
    }

    private static void notifyInstallOrOpen(ApkTypeListener listener) {
        if (lastDialogResult == 1) {
            listener.onApkTypeFinished(GdtApkType.Type.INSTALL);
            reportAppAction(1, 1);
        } else {
            listener.onApkTypeFinished(GdtApkType.Type.OPEN);
            reportAppAction(2, 1);
        }
    }
}
