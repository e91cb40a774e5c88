/*
 * Initializes the GDT ad SDK from an AdConfig, falling back to the first entry of a config list
 * when the app URL is empty, and on API 23 and above asks for three runtime permissions when an
 * activity attaches. The resolved id is kept for getAppId, and start is called only after the SDK
 * has been initialized; an empty id logs an error and stops there. logResult passes the user's
 * privacy consent to the SDK's global setting.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

//广点通
public class GdtSdkInitializer extends BaseTask {

    private String appId;

    /**
     * Collects only the permissions not yet granted and requests them together with request code
     * 1024; when all are granted no request is made.
     */
    @TargetApi(23)
    private void requestMissingPermissions(Activity activity) {
        List<String> permList = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                != PackageManager.PERMISSION_GRANTED) {
            permList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                != PackageManager.PERMISSION_GRANTED) {
            permList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            permList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (permList.size() > 0) {
            String[] permissions = new String[permList.size()];
            permList.toArray(permissions);
            activity.requestPermissions(permissions, 1024);
        }
    }

    /**
     * 初始化广点通 SDK
     */
    @Override
    public void loadData(Context activity, AdConfig adConfig) {
        String appIdField = StringDecoder.decode(new byte[]{}, new byte[]{});

        // getAppUrl is tried first; the list keyed by the decoded field name is read only when it
        // is empty, and only its first element is used.
        appId = adConfig.getAppUrl();
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = adConfig.getTestDeviceIdList(appIdField);
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }

        if (TextUtils.isEmpty(appId)) {
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        //不收集应用安装状态
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        // Install-status collection is switched off before init, and multi-process mode is set
        // right after it.
        GDTAdSdk.init(activity, appId);
        MultiProcessFlag.setMultiProcess(true);

        // Reached only when an app id was found, so start never runs without an initialized SDK.
        start();
    }

    @Override
    public String getLogTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 广点通sdk ID
     *
     * @return SDK Id
     */
    public String getAppId() {
        // Logs the id on every call; it is null until loadData has assigned one.
        AppLog.info(null, getLogTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appId);
        return appId;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);

        // checkSelfPermission and requestPermissions exist only from API 23, matching the
        // TargetApi on requestMissingPermissions.
        if (Build.VERSION.SDK_INT >= 23) {
            requestMissingPermissions(activity);
        }
    }

    @Override
    public String getExtraInfo() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void logResult(boolean isAgree) {
        GlobalSetting.setAgreePrivacyStrategy(isAgree);
        AppLog.warn(null, getLogTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isAgree);
    }

    @Override
    public boolean isEnabledFor(int sceneType) {
        return sceneType == 6;
    }

    @Override
    public boolean isDisabledFor(int sceneType) {
        // Scene 6 returns true here and from isEnabledFor; scene 12 returns true only here.
        return sceneType == 6 || sceneType == 12;
    }


    @Override
    public int getRetryCount() {
        return 30002;
    }
}
