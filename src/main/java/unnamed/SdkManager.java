/*
 * Holds a single SdkManager for the process and builds the ad SDK's AdConfig once. buildSdk fills
 * the AdConfig builder from InitParams, AppConfigConstants, device, channel and switch helpers,
 * and app resources and metadata. It caches the result in an instance field, so every later call
 * returns that first object. toLogConfigs turns the thirteen flags of a BooleanFlags into the log
 * categories passed as extraData.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.syhsdk.R;
import com.talratra.guang.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.List;

/**
 * 给外部提供SdkManger对象
 * <p>
 * 双重检查锁定单例的等价变体是使用初始化类与内部类成语：静态内部类的单例实现为线程安全
 */
public class SdkManager {

    /**
     * Written only by the first buildSdk call that finds it null and never cleared, so the
     * InitParams of any later call are not used.
     */
    private AdConfig cachedSdk;
    /**
     * Copied from InstanceHolder, so this field and InstanceHolder.INSTANCE refer to the same
     * object.
     */
    private static final SdkManager INSTANCE = InstanceHolder.getInstance();

    /**
     * Get初始化SDK的Manager对象
     *
     * @return SdkManager
     */
    public static SdkManager getInstance() {
        return INSTANCE;
    }

    private SdkManager() {

    }

    public static class InstanceHolder {
        private static final SdkManager INSTANCE = new SdkManager();

        private InstanceHolder() {

        }

        /**
         * Returns the same object as SdkManager.getInstance, so either entry point gives the one
         * shared manager.
         */
        public static SdkManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Adds one category for each set flag, checked in order from first to thirteenth. With bf
     * present but no flag set, the result is an empty array, unlike the null case. Example: only
     * the fifth and eleventh flags set gives [AD_LOAD, AD_SOURCE], which is the same as the null
     * default.
     */
    private LogConfigE[] toLogConfigs(BooleanFlags bf) {
        // 未提供开关时使用默认日志类别
        if (bf == null) {
            return new LogConfigE[]{LogConfigE.AD_LOAD, LogConfigE.AD_SOURCE};
        }

        List<LogConfigE> logConfigEList = new ArrayList<>();
        if (bf.getFirstFlag()) {
            logConfigEList.add(LogConfigE.USER_TAG);
        }
        if (bf.getSecondFlag()) {
            logConfigEList.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        }
        if (bf.getThirdFlag()) {
            logConfigEList.add(LogConfigE.AD_STATIST_LOG);
        }
        if (bf.getFourthFlag()) {
            logConfigEList.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        }
        if (bf.getFifthFlag()) {
            logConfigEList.add(LogConfigE.AD_LOAD);
        }
        if (bf.getSixthFlag()) {
            logConfigEList.add(LogConfigE.HIGH_ECPM);
        }
        if (bf.getSeventhFlag()) {
            logConfigEList.add(LogConfigE.NET_REQUEST);
        }
        if (bf.getEighthFlag()) {
            logConfigEList.add(LogConfigE.INNER_SENSORS_DATA);
        }
        if (bf.getNinthFlag()) {
            logConfigEList.add(LogConfigE.WIND_CONTROL);
        }
        if (bf.getTenthFlag()) {
            logConfigEList.add(LogConfigE.BEHAVIOR);
        }
        if (bf.getEleventhFlag()) {
            logConfigEList.add(LogConfigE.AD_SOURCE);
        }
        if (bf.getTwelfthFlag()) {
            logConfigEList.add(LogConfigE.PUSH);
        }
        if (bf.getThirteenthFlag()) {
            logConfigEList.add(LogConfigE.AD_LOADER_INTERCEPT);
        }
        // Passing a zero-length array lets toArray allocate a LogConfigE array of exactly the
        // list's size.
        return logConfigEList.toArray(new LogConfigE[0]);
    }

    /**
     * mParams supplies splashUrl, autoPlayEnabled, privacyUrl and flags, but only on the first
     * call. A later call with different params still returns the first config unchanged.
     */
    public AdConfig buildSdk(@NonNull InitParams mParams) {
        if (cachedSdk == null) {
            // orientation is 0 when isPresetToken is true, else 2 when isPresetTokenAlt is true,
            // else 1, so both false gives 1. placementId is 1 or 0 from isEnabledBySwitch.
            // bannerUrl and preloadEnabled are given as lambdas, so the provider and the privacy
            // state are read whenever those lambdas run, not during this build. preloadEnabled
            // passes the negation of PrivacyManager's isAgreed, so it is true until the user
            // agrees.
            cachedSdk = AdConfig.builder()
                    .splashUrl(mParams.splashUrl)
                    .orientation(DeviceInfoHelper.isPresetToken() ? 0 : (DeviceInfoHelper.isPresetTokenAlt() ? 2 : 1))
                    .extraParams(AppConfigConstants.configTheme)
                    .iconUrl(AppConfigConstants.configSuffix)
                    .rewardAdId(AppConfigConstants.configIcon)
                    .timeoutMillis(AppConfigConstants.configIcon)
                    .cacheEnabled(StringDecoder.decode(new byte[]{},
                            new byte[]{}
                    ))
                    .legacyFlag(AppConfigConstants.configMode)
                    .userId(ChannelManager.getChannel(AppHelper.getApplication()))
                    .appName(AppConfigConstants.configLoader)
                    .appKey(AppConfigConstants.configRetention)
                    .debugEnabled(AppConfigConstants.configVersionCode)
                    .appLabel(AppHelper.getApplication().getResources().getString(R.string.app_name))
                    .bannerUrl(() -> ComponentManager.Companion.getInstance().getProvider().getBannerUrl())
                    .secureFlag(AppConfigConstants.configName)
                    .preloadEnabled(() -> DeviceInfoHelper.buildDeviceJson(AppHelper.getApplication(), false, !PrivacyManager.getInstance().isAgreed()))
                    .sdkVersion(AppConfigConstants.configStatus)
                    .signature(AppConfigConstants.configVariant)
                    .contentUrl(AppConfigConstants.configOwner)
                    .loadTimeoutSeconds(AppConfigConstants.configQueue)
                    .adActivityClass(AppConfigConstants.configBuffer)
                    .channelId(AppConfigConstants.configSorter)
                    .appId(AppConfigConstants.configBatchSize)
                    .adCallbackHandler(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{},
                            new byte[]{}
                    )))
                    .cacheKey(AppConfigConstants.configParser)
                    .configId(StringDecoder.decode(new byte[]{},
                            new byte[]{}
                    ))
                    .autoPlayEnabled(mParams.autoPlayEnabled)
                    .logoPath(DebugConfig.getLogoPath())
                    .regionCode(true)
                    .splashActivityClass(ComponentEventHandler.class)
                    .rewardActivityClass(SwitchUtils.isBlocked())
                    .placementId(SwitchUtils.isEnabledBySwitch() ? 1 : 0)
                    .tagName(0)
                    .fallbackId(SwitchUtils.getWhitelist())
                    .retryCount(new Listener())
                    .privacyUrl(mParams.privacyUrl)
                    .priority(DeviceChecker.getChannelName(AppHelper.getApplication()))
                    .adStrategy(DeviceChecker.getDeviceBrand())
                    .extraData(toLogConfigs(mParams.flags))
                    .build();
        }
        // Every call after the first returns this same cached instance.
        return cachedSdk;
    }
}
