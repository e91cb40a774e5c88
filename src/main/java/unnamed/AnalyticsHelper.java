/*
 * Sets up the Sensors analytics SDK and reports app and user data through it. init builds the SDK
 * config, starts the SDK, registers properties that are added to later events, and then records
 * app-info profile values and the install event. Later calls such as trackEvent, setProfile and
 * enableWebViewTracking go through SensorsDataAPI.sharedInstance(), so they rely on init having
 * run first. Property keys and event names are produced by StringDecoder.decode.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * 初始化神策埋点
     */
    public static void init(Application app) {
        // The value from DeviceInfoHelper is compared with AppConfigConstants.configSize, and the
        // result picks which decoded server URL is used.
        String testServerUrl = DeviceInfoHelper.getOaidOrDefault(DebugConfig.isDebugEnabled());
        String serverUrl;
        if (!AppConfigConstants.configSize.equals(testServerUrl)) {
            serverUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            serverUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // A non-null value from DeviceInfoUtils replaces the URL chosen above. It must be applied
        // before the options object is built from serverUrl.
        String standIn = DeviceInfoUtils.standInServer();
        if (standIn != null) serverUrl = standIn; // stand-in server
        SAConfigOptions configOptions = new SAConfigOptions(serverUrl);
        //采集使用（$AppStart 和 $AppEnd）事件
        configOptions.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START |
                        SensorsAnalyticsAutoTrackEventType.APP_END)
                .enableLog(DebugConfig.isDebugEnabled());
        // When the AppSettings flag is false, data collection is disabled in the options before
        // the SDK starts, so the SDK never starts in a collecting state.
        if (!AppSettings.getInstance().getBooleanFlag()) {
            configOptions.disableDataCollect();
        }
        // The options are consumed here, so every setting above must be applied before this call.
        // Every sharedInstance() call below runs against the SDK started here.
        SensorsDataAPI.startWithConfigOptions(app, configOptions);
        // Mode, channel, package signature, version code and SDK level are registered as super
        // properties, which the SDK attaches to every event tracked afterwards. Any exception is
        // swallowed, so a failing lookup leaves none of them registered, and init still continues.
        try {
            JSONObject superProperties1 = new JSONObject();
            superProperties1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfigConstants.configMode);
            superProperties1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelManager.getChannel(app));
            superProperties1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PackageInfoUtils.getPackageSignature(app, app.getPackageName()));
            superProperties1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfigConstants.configVersionCode);
            superProperties1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties1);
        } catch (Exception e) {
        }
        // App-info profile values are written before the installation event is reported.
        trackAppInfo(app);
        trackInstall();
    }

    /**
     * 设置用户属性，永久保存
     */

    public static void trackProfileValue(String value) {
        // The value is stored under one decoded key with once=true, so only the first value ever
        // set for that key is kept. setProfile also adds the current date to the same object.
        try {
            JSONObject profileProperty = new JSONObject();
            profileProperty.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            setProfile(profileProperty, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析渠道参数，触发激活埋点
    public static void trackInstall() {
        // Reports the install through the SDK's trackInstallation call, using a decoded event
        // name.
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns true when configMode matches either of two decoded mode names.
     */
    private static boolean isKnownMode() {
        String mode = AppConfigConstants.configMode;
        return mode.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || mode.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 设置用户属性
     *
     * @param once       true:永久保留存储属性; false:可重复覆盖属性
     */
    public static void setProfile(JSONObject properties, boolean once) {
        // A null object is ignored and nothing is sent to the SDK.
        if (properties == null) {
            return;
        }
        try {
            // Adds today's date, formatted as YYYY_MM_DD, to the caller's own JSONObject, so the
            // caller sees this extra key afterwards. With once=true the stored date is the date of
            // the first save.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.formatDate(new java.util.Date(), com.syvetor.basis.utils.date.DateStyle.YYYY_MM_DD));
            if (once) {
                //首次保存，后续不覆盖
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
            } else {
                //每次调用都覆盖
                SensorsDataAPI.sharedInstance().profileSet(properties);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void enableWebViewTracking(WebView webView) {
        // A null WebView is skipped. Otherwise the SDK's bridge is enabled for it, with both
        // boolean options set to true.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
        }
    }

    public static void trackAppInfo(Context context) {
        // The channel from the app provider is preferred. When it is null or empty, the
        // ChannelManager channel is used, so both stored channel fields then hold the same value.
        String finalChannel = ComponentManager.Companion.getInstance().getAppProvider().getChannel();
        String channel = ChannelManager.getChannel(context);
        if (TextUtils.isEmpty(finalChannel)) {
            finalChannel = channel;
        }
        // This first group (mode, formatter, both channels and version code) is saved with
        // once=true, so later calls cannot change it.
        try {
            JSONObject profileProperty = new JSONObject();
            profileProperty.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfigConstants.configMode);
            profileProperty.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfigConstants.configFormatter);
            profileProperty.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            profileProperty.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finalChannel);
            profileProperty.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfigConstants.configVersionCode);
            setProfile(profileProperty, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The signature and the tracking-limit state are saved with once=false, so each call
        // overwrites them with current values. Each group has its own try block, so a JSON error
        // in one group does not stop the other.
        try {
            JSONObject profileProperty = new JSONObject();
            profileProperty.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PackageInfoUtils.getPackageSignature(context, context.getPackageName()));
            profileProperty.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TrackingLimitChecker.isTrackingLimited());
            setProfile(profileProperty, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计事件
     */
    public static void trackEvent(String event, JSONObject properties) {
        // The event is always sent. The block below runs only in debug mode.
        SensorsDataAPI.sharedInstance().track(event, properties);
        if (DebugConfig.isDebugEnabled()) {
            // Wraps the event name and its properties in one JSON object and runs the text through
            // JsonUtils.formatJson. A JSON error is ignored.
            try {
                JSONObject total = new JSONObject();
                total.put(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
                total.put(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                JsonUtils.formatJson(total.toString());
            } catch (JSONException ignore) {
            }
        }
    }

    public static void reserved() {

    }

}
