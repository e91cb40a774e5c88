/*
 * Supplies fixed application settings through the AppInfoSource interface, so other code can query
 * identifiers, channel, version and placement values from one object. Identity-style values come
 * from StringDecoder.decode. The channel can also be read from the manifest meta-data. Every
 * placement id, third-party key and device-related getter returns a constant empty string, null or
 * a fixed number. The only state is the Application passed to the constructor, and no call order
 * is required.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

public class AppInfoProvider implements AppInfoSource {
    /**
     * Held only so getApplication can return it; no other getter in this class reads it.
     */
    private Application application;

    public AppInfoProvider(Application application) {
        this.application = application;
    }

    @Override
    public String getAppId() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAppKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSplashAppId() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAppName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Application getApplication() {
        return this.application;
    }

    @Override
    public String getVersionName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSdkVersion() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getProductCode() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Falls back to the main app id when no dedicated value is set
    @Override
    public String getReportAppId() {
        // The value is decoded twice, once for the emptiness check and again for the return, so
        // both calls must keep the same byte arrays for the check to describe what is returned.
        if (TextUtils.isEmpty(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return getMainAppId();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBuildType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getMarketName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPlatformName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getMainAppId() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getChannel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getMetaDataChannel() {
        // Unlike getChannel, this reads a meta-data entry from the app's manifest through
        // MetaDataUtils, using the decoded string as the entry name, so the result depends on the
        // installed package rather than on this class.
        return MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getFlavorName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Float getRatio() {
        // Returns a boxed zero rather than null, so callers that unbox it get 0.0f without a null
        // check.
        return Float.valueOf(0.0f);
    }

    @Override
    public String getWallpaperPosId() {
        return "";
    }

    @Override
    public String getFloatPosId() {
        return "";
    }

    @Override
    public String getNotificationPosId() {
        return "";
    }

    @Override
    public String getUmengAppKey() {
        return "";
    }

    @Override
    public String getPushAppSecret() {
        return "";
    }

    @Override
    public String getNativePosId() {
        return "";
    }

    @Override
    public String getDrawVideoPosId() {
        return "";
    }

    @Override
    public String getLockScreenPosId() {
        return "";
    }

    @Override
    public String getGamePosId() {
        return "";
    }

    @Override
    public String getExitPosId() {
        return "";
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public String getWeiboAppKey() {
        return "";
    }

    @Override
    public String getAndroidId() {
        return "";
    }

    @Override
    public String getFullScreenVideoPosId() {
        return "";
    }

    @Override
    public String getAgreementVersion() {
        return "";
    }

    @Override
    public int getMaxCacheSize() {
        // Both integer settings are delegated to AdConstants2, so changing them there changes what
        // this provider reports.
        return AdConstants2.MAX_CACHE_SIZE;
    }

    @Override
    public int getStatusCode() {
        return AdConstants2.STATUS_CODE_405;
    }

    @Override
    public String getNewsPosId() {
        return "";
    }

    @Override
    public String getTaskPosId() {
        return "";
    }

    @Override
    public String getSignInPosId() {
        return "";
    }

    @Override
    public String getWithdrawPosId() {
        return "";
    }

    @Override
    public String getRewardVideoPosId() {
        return "";
    }

    @Override
    public String getDeviceModel() {
        return "";
    }

    @Override
    public String getIconPosId() {
        return "";
    }

    @Override
    public String getPrivacyVersion() {
        return "";
    }

    @Override
    public String getCustomData() {
        return "";
    }

    @Override
    public String getInstallSource() {
        return "";
    }

    @Override
    public String getUserId() {
        // Returns null rather than the empty string most getters here use, so callers must
        // null-check before using the result.
        return null;
    }

    @Override
    public String getHotSplashPosId() {
        return "";
    }

    @Override
    public String getLotteryPosId() {
        return "";
    }

    @Override
    public String getQqAppId() {
        return "";
    }

    @Override
    public String getExpressPosId() {
        return "";
    }

    @Override
    public String getPushAppKey() {
        return "";
    }

    @Override
    public String getVideoPosId() {
        return "";
    }

    @Override
    public int getMinInterval() {
        return 0;
    }

    @Override
    public String getBuglyAppId() {
        return "";
    }

    @Override
    public String getUmengChannel() {
        return "";
    }

    @Override
    public String getFeedPosId() {
        return "";
    }

    @Override
    public String getPushAppId() {
        return "";
    }

    @Override
    public String getExtraJson() {
        // Like getUserId, this returns null, not an empty string.
        return null;
    }

    @Override
    public String getBannerPosId() {
        return "";
    }

    @Override
    public long getRefreshIntervalMillis() {
        // 600000 ms is ten minutes.
        return 600000;
    }

    @Override
    public int getSampleRate() {
        // A plain constant of 100; no field or configuration feeds it.
        return 100;
    }

    @Override
    public String getInterstitialPosId() {
        return "";
    }

    @Override
    public String getSplashPosId() {
        return "";
    }

    @Override
    public String getWechatAppId() {
        return "";
    }

    @Override
    public String getUserTag() {
        return "";
    }

    @Override
    public String getWechatSecret() {
        return "";
    }

    @Override
    public String getAbTestGroup() {
        return "";
    }
}
