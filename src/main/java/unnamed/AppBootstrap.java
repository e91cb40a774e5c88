/*
 * Sequences app start-up in two stages around the user's privacy consent. init() does the work
 * that runs before consent: storage, Umeng pre-initialization, console logging and foreground
 * tracking. launch(params) stores the InitParams that the ad provider later receives, starts the
 * ad provider in limited mode and the main provider, and registers Sensors super properties. If
 * the consent flag is already stored, launch runs the analytics stage at once; otherwise
 * onPrivacyAgreed() runs it later. The static started flag makes onPrivacyAgreed return early once
 * either path has begun that stage.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBootstrap {

    /**
     * Read once, when the singleton is built during class initialization, so AppHelper must
     * already hold the Application by the time this class is first touched.
     */
    private final Application application = AppHelper.getApplication();
    /**
     * Assigned only in launch. initComponents and trackLaunch both write targetClass into it, so
     * launch has to run before onPrivacyAgreed.
     */
    private InitParams callback;
    /**
     * Static and never reset, so it spans the whole process, not just one instance.
     */
    private static boolean started = false;

    private void initPush() {

        // Only console logging is configured here: no thread info, no method stack lines, a method
        // offset of 7 and a decoded tag.
        LogFormat config = LogFormat.newBuilder()
                .setShowThread(false)
                .setMethodCount(0)
                .setMethodOffset(7)
                .setTag(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .build();
        ConsoleLogAdapter.addLogAdapter(new ConsoleLogAdapter(config) {
            @Override
            public boolean isLoggable(int level, @Nullable String tag) {
                // The debug flag is read each time isLoggable is called, so release builds log
                // nothing through this adapter.
                return DebugConfig.isDebugEnabled();
            }
        });
    }

    private void initUmeng() {
        // Channel and app key match the values preInitUmeng used, so pre-init and full init
        // describe the same app.
        String channel1 = String.valueOf(ChannelManager.getChannel(AppHelper.getApplication()));
        String versionCodeStr = Integer.toString(PackageInfoUtils.getVersionCode(AppHelper.getApplication(), AppHelper.getApplication().getPackageName()));
        String versionName = PackageInfoUtils.getVersionName(AppHelper.getApplication(), AppHelper.getApplication().getPackageName());
        // In debug builds the build number comes from AppSettings, so it can be changed; otherwise
        // it is the fixed configVersionCode.
        String buildVersionStr = Integer.toString(DebugConfig.isDebugEnabled() ? AppSettings.getInstance().getIntSetting() : AppConfigConstants.configVersionCode);
        String umengAppKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));

        
        UMConfigure.init(AppHelper.getApplication(), umengAppKey, channel1, UMConfigure.DEVICE_TYPE_PHONE, AppConfigConstants.configParser);
        UMCrash.setAppVersion(versionName, buildVersionStr, versionCodeStr);
        // The callback captures buildVersionStr as it was at init time and returns it after a
        // decoded prefix.
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + buildVersionStr;
            }
        });
        LogWriter.getInstance().reportError(channel1, versionName, buildVersionStr);
    }

    private void initComponents() {

        // Limited mode is switched on before preInit, so the ad provider starts in its restricted
        // state before consent; trackLaunch switches it off again.
        ComponentManager.Companion.getInstance().getAdProvider().setLimitedMode(application, true);

        new BooleanFlags().enableMainFlags();
        // targetClass must be set before preInit, because preInit receives the same callback
        // object.
        callback.targetClass = MainActivity.class;
        ComponentManager.Companion.getInstance().getAdProvider().preInit(application, callback);
        // Debug builds register this device's OAID as an ad test device.
        if (DebugConfig.isDebugEnabled()) {
            String oaid = DeviceInfoHelper.resolveOaidFromSdk(application);
            ComponentManager.Companion.getInstance().getAdProvider().setTestDeviceId(oaid);
        }
        ComponentManager.Companion.getInstance().getMainProvider().init(application);
    }

    /**
     * Filled from SingletonHolder during this class's initialization, so both fields point to the
     * one instance built by the private constructor.
     */
    private static final AppBootstrap INSTANCE = SingletonHolder.getInstance();

    public static class SingletonHolder {
        private static final AppBootstrap INSTANCE = new AppBootstrap();

        private SingletonHolder() {
        }

        public static AppBootstrap getInstance() {
            return INSTANCE;
        }
    }

    private AppBootstrap() {
    }

    public static AppBootstrap getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化app在后台的状态
     */
    private void initBackground() {
        ComponentManager.Companion.getInstance().getBackgroundProvider().initBackgroundState();
    }

    /**
     * app启动埋点
     */
    private void trackLaunch() {

        // The channel stored by the user provider is preferred; ChannelManager's channel is used
        // when it is null or empty.
        String channel1 = ComponentManager.Companion.getInstance().getUserProvider().getChannel();
        String channel = TextUtils.isEmpty(channel1) ? ChannelManager.getChannel(AppHelper.getApplication()) : channel1;

        // A JSON or tracking failure is only printed, so the ad and push setup below still runs.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Limited mode must be lifted before the full init call so that the ad provider starts
        // unrestricted.
        ComponentManager.Companion.getInstance().getAdProvider().setLimitedMode(application, false);

        callback.targetClass = MainActivity.class;
        ComponentManager.Companion.getInstance().getAdProvider().init(application, callback);
        ComponentManager.Companion.getInstance().getPushProvider().init(AppHelper.getApplication());


        // The main provider is refreshed after the ad and push providers are initialized.
        refreshMain();
    }

    /**
     * 第三方统计 & 神策
     */
    private void initAnalytics() {
        // Order: launch tracking, full Umeng init, activation report, app-open stat and config
        // load, then the Sensors identity and device profile, and finally the launch provider.
        trackLaunch();
        initUmeng();

        // Activation is reported only for a signed-in user (non-empty ID) whose activation is not
        // yet marked as reported in AppSettings.
        if (!TextUtils.isEmpty(ComponentManager.Companion.getInstance().getUserProvider().getUserId()) && !AppSettings.getInstance().isActivationReported()) {
            ComponentManager.Companion.getInstance().getStatProvider().reportActivation();
        }
        ComponentManager.Companion.getInstance().getStatProvider().openApp();
        ComponentManager.Companion.getInstance().getConfigProvider().loadConfig();

        String oaid = DeviceInfoHelper.resolveOaidFromSdk(AppHelper.getApplication());
        // The distinct ID is configMode, then a decoded separator, then the OAID; onPrivacyAgreed
        // builds the same ID.
        SensorsDataAPI.sharedInstance().identify(AppConfigConstants.configMode + StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
        try {
            JSONObject deviceInfoObj = new JSONObject();

            // For an OAID ending in 'F', lastVal becomes 'f'. The profile stores that character,
            // its CodeUtils digit and the CodeUtils page index.
            if (!TextUtils.isEmpty(oaid)) {
                int lastIntVal;
                char lastVal = Character.toLowerCase(oaid.charAt(oaid.length() - 1));

                lastIntVal = CodeUtils.charToDigit(lastVal);
                int pageIndex = CodeUtils.getPageIndex(oaid);
                deviceInfoObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), lastVal);
                deviceInfoObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), lastIntVal);
                deviceInfoObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pageIndex);
            }

            // The manufacturer is added even when the OAID is empty.
            deviceInfoObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);


            AnalyticsHelper.setProfile(deviceInfoObj, true);
        } catch (Exception e) {
        }
        // Runs whether or not building or sending the profile threw, since the catch above is
        // empty.
        ComponentManager.Companion.getInstance().getLaunchProvider().initAfterPrivacy(application);
    }

    /**
     * 友盟预初始化
     */
    private void preInitUmeng() {
        // 调试版本开启日志输出
        UMConfigure.setLogEnabled(DebugConfig.isDebugEnabled());
        // Uses the same decoded metadata key as initUmeng, so pre-init and full init share one app
        // key.
        String umengAppKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 预初始化数据采集
        String channel = String.valueOf(ChannelManager.getChannel(application));
        // Pre-init runs before consent; UMConfigure.init in initUmeng completes it after consent.
        UMConfigure.preInit(application, umengAppKey, channel);

        // 统计SDK：页面统计，AUTO-sdk开启页面统计；MANUAL-只统计Activity，需要自己调用Fragment的页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    /**
     * Stage that runs before consent: MmkvProvider is started first, then Umeng pre-init, logging
     * and foreground callbacks.
     */
    public void init() {
        MmkvProvider.getInstance().init();
        preInitUmeng();
        initPush();
        ForegroundTracker.getInstance().registerCallbacks(application);
    }

    public void refreshMain() {
        ComponentManager.Companion.getInstance().getMainProvider().refresh();
    }

    /**
     * 用户同意隐私协议后，初始化其他逻辑
     */
    public void onPrivacyAgreed() {
        // Guards against a second tap and against launch having already started analytics.
        if (started) {
            // 防多次进入
            return;
        }
        started = true;
        // Persists a flag in AppSettings before the analytics stage runs.
        AppSettings.getInstance().setFlagTrue();
        initAnalytics();
        // Sensors data collection is enabled here only; the launch path that already has consent
        // does not call enableDataCollect.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(AppConfigConstants.configMode + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                DeviceInfoHelper.resolveOaidFromSdk(AppHelper.getApplication()));
    }


    public void launch(InitParams params) {
        // Stored first because initComponents and the later trackLaunch both write into this
        // object.
        callback = params;
        // openApp runs on every launch, and runs again inside initAnalytics when consent is
        // already stored.
        ComponentManager.Companion.getInstance().getStatProvider().openApp();

        DisplayUtil.init(application);

        AnalyticsHelper.init(application);
        // The background task queues loadUserInfo back onto the main thread and then warms
        // preferences on the background thread, so neither blocks the rest of launch.
        ThreadHelper.postToBackground(() -> {
            ThreadHelper.postToMain(() -> ComponentManager.Companion.getInstance().getUserProvider().loadUserInfo());
            PrefsHelper.warmUpPrefs();
        });

        initComponents();
        try {
            // Super properties carrying the ad SDK version code and name are attached to later
            // Sensors events; a JSONException just skips registering them.
            JSONObject pubProperties = new JSONObject();
            pubProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getAdProvider().getSDKVersionCode());
            pubProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getAdProvider().getSDKVersionName());
            SensorsDataAPI.sharedInstance().registerSuperProperties(pubProperties);
        } catch (JSONException e) {
        }

        // 用户已同意隐私协议
        if (AppSettings.getInstance().getBooleanFlag()) {
            // Set before initAnalytics so that a later onPrivacyAgreed returns early.
            started = true;
            initAnalytics();
        }
        // 初始化app在后台的状态
        initBackground();
    }
}
