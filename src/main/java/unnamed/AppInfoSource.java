/*
 * Declares read-only accessors for the app's fixed identity and configuration: application ids and
 * keys, per-slot ad position ids, third-party platform keys, channel and build data, device
 * identifiers and a few numeric tuning values. It holds no state or behaviour of its own, and
 * every value comes from whatever implements it. None of the methods takes arguments, so callers
 * can read them in any order.
 */
package unnamed;

import android.app.Application;

/**
 * 应用的固定信息（应用 id、各广告位 id、第三方平台 key 等），由 {@link AppInfoProvider} 提供
 */
public interface AppInfoSource {
    String getAppId();

    String getAppKey();

    String getSplashAppId();

    String getAppName();

    /**
     * The only member that hands back a live object rather than a plain value: the Application the
     * host runs in.
     */
    Application getApplication();

    String getVersionName();

    String getSdkVersion();

    String getProductCode();

    String getReportAppId();

    String getBuildType();

    String getMarketName();

    String getPlatformName();

    String getMainAppId();

    String getChannel();

    String getMetaDataChannel();

    String getFlavorName();

    /**
     * A boxed Float, unlike the int and long getters, so an implementation may return null, and
     * unboxing it unchecked would throw.
     */
    Float getRatio();

    String getWallpaperPosId();

    String getFloatPosId();

    String getNotificationPosId();

    String getUmengAppKey();

    String getPushAppSecret();

    String getNativePosId();

    String getDrawVideoPosId();

    String getLockScreenPosId();

    String getGamePosId();

    String getExitPosId();

    String getOaid();

    String getWeiboAppKey();

    String getAndroidId();

    String getFullScreenVideoPosId();

    String getAgreementVersion();

    int getMaxCacheSize();

    int getStatusCode();

    String getNewsPosId();

    String getTaskPosId();

    String getSignInPosId();

    String getWithdrawPosId();

    String getRewardVideoPosId();

    String getDeviceModel();

    String getIconPosId();

    String getPrivacyVersion();

    String getCustomData();

    String getInstallSource();

    String getUserId();

    String getHotSplashPosId();

    String getLotteryPosId();

    String getQqAppId();

    String getExpressPosId();

    String getPushAppKey();

    String getVideoPosId();

    int getMinInterval();

    String getBuglyAppId();

    String getUmengChannel();

    String getFeedPosId();

    String getPushAppId();

    String getExtraJson();

    String getBannerPosId();

    long getRefreshIntervalMillis();

    int getSampleRate();

    String getInterstitialPosId();

    String getSplashPosId();

    String getWechatAppId();

    String getUserTag();

    String getWechatSecret();

    String getAbTestGroup();
}
