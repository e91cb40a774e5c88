/*
 * Initializes the Baidu ad SDK and the MdidSdkHelper device-identifier (OAID) SDK as a BaseTask.
 * loadData checks the config, gives each secondary process its own WebView data directory on
 * Android P and later, and initializes Baidu only in processes named after the package. It then
 * starts the OAID lookup and logs its return code. onActivityAttached later sets the Baidu
 * permission switches once, while enabled is still set, and then clears enabled so later
 * attachments skip that step.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 广告SDK的初始化
 * <p>百度联盟init,OAID init</p>
 */
public class AdSdkInitializer extends BaseTask {
    /**
     * Preference key in the PrefsHelper store used by requestAppPermissions to remember that the
     * app-list switch has already been set.
     */
    private static final String appListFlagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Value returned by getLogTag.
     */
    private static final String channelName = StringDecoder.decode(new byte[]{}, new byte[]{});

    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 初始化百度的SDK
     */
    private void initBaiduAds(Context context, AdConfig config) {
        // The appsid comes from getOrientation, which loadData has already checked is non-empty;
        // the app name comes from getSignature.
        BDAdConfig baiduSDKConfig = new BDAdConfig.Builder()// 在百度后台注册的应用名称
                .setAppName(config.getSignature())
                .setAppsid(config.getOrientation()) // 百度后台创建的应用的APPID
                .build(context.getApplicationContext());
        baiduSDKConfig.init();

        // 允许百度移动广告sdk读取设备id（imei，imsi，android id）信息
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    /**
     * 收到OAID
     */
    private static void onOaidReceived(boolean isSupported, IdSupplier idSupplier) {
        // A null supplier logs nothing; isSupported is not consulted.
        if (null != idSupplier) {
            String oaid = idSupplier.getOAID();
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
        }
    }

    /**
     * 根据权限授予情况设置百度SDK的权限开关
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestAppPermissions(Activity activity) {
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        // The store is opened per call under a decoded name, so repeated calls share the same
        // boolean.
        PrefsHelper prefStore = new PrefsHelper(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 应用列表权限只在首次设置
        if (!prefStore.getBoolean(appListFlagKey, false)) {
            // The flag is written before the switch is turned on, so later calls see true and
            // leave the app-list switch untouched.
            prefStore.putBoolean(appListFlagKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
    }

    @Override
    public void loadData(Context context, AdConfig config) {
        // 初始化百度广告联盟广告
        if (TextUtils.isEmpty(config.getOrientation())) {
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String curProcessName = AppUtils2.getProcessName(context);
        // On Android P and later WebView will not share one data directory between processes, so
        // each non-main process gets a suffix named after the process. The call must come before
        // any WebView exists in that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!context.getPackageName().equals(curProcessName)) {
                WebView.setDataDirectorySuffix(curProcessName);
            }
        }
        // For example, with package "com.example", both "com.example" and "com.example:push" pass;
        // a null name skips Baidu.
        if (curProcessName != null && curProcessName.startsWith(context.getPackageName())) {
            // 只在本应用的进程中初始化百度广告联盟SDK
            initBaiduAds(context, config);
            start();
        }

        int result;
        try {
            // Runs in every process that got past the config check, not only where Baidu was
            // initialized. The lambda forwards the result to onOaidReceived.
            result = MdidSdkHelper.InitSdk(AdSdkManager.getApplication(), true,
                    (isSupport, idSupplier) -> AdSdkInitializer.onOaidReceived(isSupport, idSupplier));
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as a class missing at runtime. The method
            // then returns without logging a result.
            e.printStackTrace();
            return;
        }
        String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // Logging failures are swallowed so they never escape loadData.
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);
        // checkSelfPermission exists only from API 23, which matches the TargetApi annotation on
        // requestAppPermissions.
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置百度SDK的权限开关
            requestAppPermissions(activity);
        }
        // Cleared even when the branch was skipped, so the switches are set at most once per task
        // instance unless enabled is set again elsewhere.
        enabled = false;
    }

    @Override
    public boolean isEnabledFor(int adPos) {
        //! 打开所有广告
        return true;
    }

    @Override
    public boolean isDisabledFor(int adPos) {
        // Only positions 5 and 6 report as disabled; every other value returns false.
        return adPos == 6 || adPos == 5;
    }

    @Override
    public String getLogTag() {
        return channelName;
    }
}
