/*
 * Initializes KsAdSDK from an AdConfig, starts the task through the base class, and ties the SDK's
 * personal-recommendation flag to the value passed to logResult. loadData reads three config
 * values for the app id, key and web key. If the id is empty, it falls back to the first entry of
 * a per-source list, and it stops with an error log if the id is still empty. The custom
 * controller supplies device values from DeviceInfo2 and the extra params, and refuses package,
 * OAID and phone-state access. isDisabledFor rejects child-directed values 1 and 2, while
 * isEnabledFor returns false for every input.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

public class KsSdkAdapter extends BaseTask {

    @Override
    public void loadData(final Context context, AdConfig adConfig) {
        // adSource is the key passed to getTestDeviceIdList when the fallback id is looked up.
        String adSource = StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                });
        // These three values are used below as appId, appKey and appWebKey, in that order.
        String ksAppId = adConfig.getLoadTimeoutSeconds();
        String ksAppKey = adConfig.getSplashUrl();
        String ksAppWebKey = adConfig.getAppIdValue();
        // Fall back to the first configured id for this source when none is set
        if (TextUtils.isEmpty(ksAppId)) {
            List<String> testItems = adConfig.getTestDeviceIdList(adSource);
            if (testItems != null && testItems.size() > 0) {
                ksAppId = testItems.get(0);
            }
        }
        // With no id, neither KsAdSDK.init nor start() runs, so the task is left unstarted.
        if (TextUtils.isEmpty(ksAppId)) {
            AppLog.error(null,
                    StringDecoder.decode(
                            new byte[]{
                            },
                            new byte[]{
                            }));
            return;
        }
        // start() is reached only after init returns. A null key or web key is passed to the
        // builder as an empty string rather than null.
        KsAdSDK.init(
                context,
                new SdkConfig.Builder()
                        .appId(ksAppId)
                        .appName(adConfig.getSignature())
                        .showNotification(true)
                        .debug(adConfig.isDebugEnabled())
                        .appKey(ksAppKey == null ? "" : ksAppKey)
                        .appWebKey(ksAppWebKey == null ? "" : ksAppWebKey)
                        .customController(
                                new KsCustomController() {

                                    public String getAndroidId() {
                                        return DeviceInfo2.getUserAgent(context);
                                    }

                                    public String getImei() {
                                        return DeviceInfo2.getImei(context);
                                    }

                                    // The three can* methods return false, so the SDK is told not
                                    // to read installed packages, use OAID or use phone state,
                                    // even though getOaid still returns a value from the extra
                                    // params.
                                    public boolean canReadInstalledPackages() {
                                        return false;
                                    }

                                    public boolean canUseOaid() {
                                        return false;
                                    }

                                    @Override
                                    public String getOaid() {
                                        return AdSdkManager.getExtraParams().getExtraInfo();
                                    }

                                    public boolean canUsePhoneState() {
                                        return false;
                                    }
                                })
                        .build());
        start();
    }

    @Override
    public String getLogTag() {
        return StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                });
    }

    @Override
    public void logResult(boolean isCanUsePersonalAds) {
        super.logResult(isCanUsePersonalAds);
        // The parent's logging runs first, and then the same flag is passed on to the SDK.
        KsAdSDK.setPersonalRecommend(isCanUsePersonalAds);
    }

    @Override
    public boolean isEnabledFor(int childDirected) {
        return false;
    }

    @Override
    public boolean isDisabledFor(int childDirected) {
        // Only 1 and 2 disable. Any other value, for example 0, yields false here.
        return childDirected == 1 || childDirected == 2;
    }
}
