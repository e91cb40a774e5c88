/*
 * Adapter that answers the AdService and AppService interfaces by forwarding each call to the
 * SDK's shared state, mostly static getters on AdSdkManager, its config and its extra params. Stat
 * and event calls go to AdStatReporter, and jump actions go to AdJumpHelper. The event filter list
 * and the stat upload switch are read from the strategy config that AdCacheStore has cached. Many
 * getters return a value whose source has a different name from the getter, so callers get exactly
 * what the delegated call returns. Methods that dereference getConfig() directly need the config
 * to be loaded first.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class SdkApiImpl extends BaseAdService implements AdService, AppService {

    /**
     * Builds the log text for a list: a decoded prefix, then each item followed by a decoded
     * separator, then a decoded suffix. For [a, b] this gives prefix, a, sep, b, sep, suffix, so
     * the separator also follows the last item. A null or empty list yields only the prefix and
     * the suffix.
     */
    private String formatList(List<?> list) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                sb.append(item);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sb.toString();
    }

    /**
     * Reads the agreement flag from the SDK config; isEnabled below asks PrivacyManager instead.
     */
    @Override
    public boolean isPrivacyAgreed() {
        return AdSdkManager.getConfig().isPrivacyAgreed();
    }

    @Override
    public void init(Application app) {
        super.init(app);
    }

    @Override
    public String getChannel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Class<? extends AdServiceProvider> getActivityClass() {
        return AdSdkManager.getConfig().getActivityClass();
    }

    @Override
    public void trackEvent(Context context, String url) {
        AdJumpHelper.handleJsonAction(context, url);
    }

    @Override
    public String getChannelName() {
        return AdSdkManager.getConfig().getChannelName();
    }

    @Override
    public boolean isFirstLaunch() {
        return AdSdkManager.isFlagEnabled();
    }

    @Override
    public String getImei() {
        return AdSdkManager.getExtraParams().getImei();
    }

    @Override
    public String getDeviceId() {
        return AdSdkManager.getVersionName(AdSdkManager.getApplication());
    }

    @Override
    public String getSessionId() {
        return AdSdkManager.getConfig().getSessionId();
    }

    /**
     * Only getToken and getCityCode guard against a missing config and return null for it; getters
     * such as getSessionId call through without a check.
     */
    @Override
    public String getToken() {
        return AdSdkManager.getConfig() != null ? AdSdkManager.getConfig().getToken() : null;
    }

    @Override
    public String getAppId() {
        return AdSdkManager.getSecretKey();
    }

    @Override
    public void onEvent(String eventName,JSONObject extra) {
        AdStatReporter.sendEvent(eventName, extra);
    }

    @Override
    public int getLaunchCount() {
        return AdSdkManager.getLoginType();
    }

    @Override
    public String getDeviceBrand() {
        return AdSdkManager.getCustomTag();
    }

    @Override
    public boolean isOpenPush() {
        return AdSdkManager.isInitializing();
    }

    @Override
    public String getUserToken() {
        return AdSdkManager.getChannel();
    }

    @Override
    public JSONObject getConfigJson() {
        return AdSdkManager.buildUserProfile();
    }

    @Override
    public String getAndroidId() {
        return AdSdkManager.getExtraParams().getAndroidId();
    }

    @Override
    public String getSerialNumber() {
        return AdSdkManager.getExtraParams().getSerialNumber();
    }

    @Override
    public String getCityCode() {
        return AdSdkManager.getConfig() != null ? AdSdkManager.getConfig().getCityCode() : null;
    }

    /**
     * Agreement state kept by PrivacyManager; StatHandler skips its flush whenever this returns
     * true.
     */
    @Override
    public boolean isEnabled() {
        return PrivacyManager.getInstance().isAgreed();
    }

    @Override
    public boolean isDebug() {
        return AdSdkManager.isDebug();
    }

    /**
     * Returns the cached strategy's filterEventList, which is null when no strategy is cached and
     * may also be null inside a cached one.
     */
    @Override
    public List<String> getCachedItems() {
        AdStrategyConfig config = AdCacheStore.loadAdConfig();
        List<String> events = null;
        if (config == null) {
            AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            events = config.filterEventList;
            AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + formatList(events));
        }
        return events;
    }

    /**
     * Uploading counts as allowed only when a strategy is cached and its uploadMarkStatus is
     * exactly 1. A status of 0 or 2 gives false, as does having no config at all.
     */
    @Override
    public boolean isStatEnabled() {
        AdStrategyConfig config = AdCacheStore.loadAdConfig();
        boolean allowed = config != null && config.uploadMarkStatus == 1;
        if (config == null) {
            AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            String statusStr = config.uploadMarkStatus == 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + statusStr);
        }
        return allowed;
    }

    @Override
    public boolean isConfigMissing() {
        return AdSdkManager.getConfig() == null;
    }

    /**
     * In debug builds, a positive numeric channel string overrides the package's version code. For
     * example, "12" returns 12, while "0", "-3", "abc" or null fall through to the installed
     * package's version code.
     */
    @Override
    public int getAppVersionCode() {
        Context context = AdSdkManager.getApplication();
        if (isDebug()) {
            String channelCode = ReflectUtils2.getChannel();
            try {
                if (channelCode != null && Integer.parseInt(channelCode) > 0) {
                    return Integer.parseInt(channelCode);
                }
            } catch (NumberFormatException e) {
                // not a number: the package's version code applies
            }
        }
        return AppUtils2.getAppVersionCode(context, context.getPackageName());
    }

    @Override
    public String getAppName() {
        return AdSdkManager.getAppSecret();
    }

    /**
     * Requires a loaded config, since getConfig() is dereferenced without a null check.
     */
    @Override
    public int getRetryCount() {
        return AdSdkManager.getConfig().getRetryCount();
    }

    /**
     * Turns a JSON event into an ErrorInfo report that has a fixed error type and reads its
     * message and source from two keys. A key that is missing gets optString's default rather than
     * throwing an exception.
     */
    @Override
    public void saveEvent(JSONObject eventData) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});

        String errorMsg = eventData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String errorSrc = eventData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorInfo.resultInfo = errorMsg;
        errorInfo.errorSrc = errorSrc;
        AdStatReporter.reportObject(errorInfo);
    }

    @Override
    public boolean isAutoUpdate() {
        return AdSdkManager.isNewUser();
    }

    @Override
    public int getSDKVersionCode() {
        return 30011;
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    /**
     * The version name of the package currently running, looked up through the application
     * context.
     */
    @Override
    public String getVersionName() {
        Context context = AdSdkManager.getApplication();
        return AppUtils2.getAppVersionName(context, context.getPackageName());
    }

    /** The user the SDK knows (the id kept by {@link AdSdkManager#putToken}). */
    @Override
    public String getUserName() {
        return AdSdkManager.getExtraParams().getUserId();
    }

    /** The app gives no text of its own for the feedback links: they use the carrier, version and user. */
    @Override
    public String getPreferredName() {
        return null;
    }

    @Override
    public String getCustomValue() {
        return null;
    }
}
