/*
 * Builds ad analytics events from AdPositionConfig records and hands them to ReportManager. Each
 * static report method fills a JSONObject using the shared helpers, adds its own fields, and then
 * calls sendToServer or sendToLocal on the lazily created singleton. Both senders go through
 * buildEventObject. It starts from device and app parameters computed once in the constructor,
 * then adds network type, city and a timestamp for each event. sendToServer also forwards two
 * event names to TrackingService. reportAdFailure filters some errors through the sErrors table
 * before anything is sent.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatReporter {
    /**
     * Log tag for the debug JSON dumps. It is public and not final, so any code can reassign it.
     */
    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    // Error code -> expected message(s); an empty message matches any message for that code
    private static final Map<Integer, String> sErrors = new HashMap<>();
    /**
     * Device and app parameters built once by the constructor. Every event object starts as a copy
     * of them.
     */
    private final Map<String, Object> commonParams;

    static {
        // Each known code maps to a text that isIgnoredError compares with the failure message.
        sErrors.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sErrors.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sErrors.put(40006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sErrors.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sErrors.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sErrors.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sErrors.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sErrors.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Code 200 maps to an empty text, so any 200 failure counts as ignorable whatever its
        // message.
        sErrors.put(200, "");
    }

    /**
     * Holder idiom. The instance is created when SingletonHolder is first accessed, and class
     * initialization runs once, so concurrent first calls still share a single instance.
     */
    public static class SingletonHolder {
        private static final AdStatReporter instance = new AdStatReporter();

        private SingletonHolder() {
        }

        public static AdStatReporter getInstance() {
            return instance;
        }
    }

    /**
     * The common parameters are captured here once, so later changes such as screen rotation never
     * show up in events.
     */
    private AdStatReporter() {
        this.commonParams = buildCommonParams();
    }

    /**
     * Order matters. The common fields, network type, city and timestamp go in first; data is then
     * copied in through DeviceReporter.copyJson. Fields put after that copy take precedence over a
     * data field with the same name.
     */
    private JSONObject buildEventObject(String eventName, JSONObject data) throws JSONException {
        JSONObject json = new JSONObject(this.commonParams);
        String netTypeStr = NetworkTypeNames.getNetworkTypeName(AdSdkManager.getApplication());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netTypeStr);
        UserInfo userInfo = ComponentRegistry.getInstance(UserApi.class).getUserInfo();
        String city = userInfo != null ? userInfo.getCurrentCity() : null;
        // A missing user info gives a null city. JSONObject.put with a null value removes the key,
        // so the field is simply absent.
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
        // java.sql.Timestamp.toString renders local time as yyyy-mm-dd hh:mm:ss.fffffffff.
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString());
        DeviceReporter.copyJson(data, json);
        // getNetworkTypeName must return a non-null string here, since equals is called on it.
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netTypeStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netTypeStr);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        // Debug builds log either the raw data or the whole event under the event name. The choice
        // depends on whether the name starts with a fixed prefix.
        if (AdSdkManager.isDebug()) {
            JSONObject logJson = new JSONObject();
            if (eventName.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                logJson.put(eventName, data);
            } else {
                logJson.put(eventName, json);
            }
            AppLog.debug(logTag, JsonUtils.formatJson(logJson.toString()));
        }
        return json;
    }

    /**
     * Null info sends nothing. Otherwise it sends the request fields plus start time, name tag,
     * render duration and extras to the server.
     */
    public static void reportRequest(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderDuration());
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the fields shared by every fillRequestFields event and by the impression, performance
     * and completion reports. Its JSONException is caught inside, so a failed put skips the
     * remaining puts while the caller carries on.
     */
    private static void fillBaseFields(AdPositionConfig info, JSONObject json) {
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getChannelName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSlotType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPositionAlias());
            String sourceCode = info.getSourceCode();
            // An empty source code puts slot type and source name into the two source fields.
            // Otherwise source code and slot value fill them.
            if (TextUtils.isEmpty(sourceCode)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSlotType());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSourceName());
            } else {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceCode);
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSlotValue());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSourceName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getFormat());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRequestMode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdTypeCodeValue());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEndTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigKey());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getConfig().isCustomFlag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getDisplayFlag());
            // Optional strings are left out when null or empty. For the unconditional puts, a null
            // value removes the key under org.json rules.
            if (!TextUtils.isEmpty(info.getDeprecatedName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getDeprecatedName());
            }
            if (!TextUtils.isEmpty(info.getAdTypeTagName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdTypeTagName());
            }
            // Ip and city are written only when both the UserApi component and its user info
            // exist.
            UserApi userApi = ComponentRegistry.getInstance(UserApi.class);
            if (userApi != null) {
                UserInfo userInfo = userApi.getUserInfo();
                if (userInfo != null) {
                    String ip = userInfo.getCurrentIp();
                    String city = userInfo.getCurrentCity();
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ip);
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
                }
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRuleGroup());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The click event adds sort order, the config-from-cache flag, module id when present, elapsed
     * time and the algorithm-strategy flag to the request fields.
     */
    public static void reportClick(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSortOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isConfigFromCache());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            if (info.getModuleId() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getModuleId());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getElapsedTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isAlgStrategy());
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a small event with slot type, strategy id, config key and the custom flag, using
     * neither fill helper.
     */
    public static void reportDeviceInfo(AdPositionConfig info) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSlotType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigKey());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getConfig().isCustomFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // addExtras and the send sit outside the try, so a failed put still sends whatever was
        // written.
        addExtras(json, info);
        getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Gathers OS release, brand, model, app version, screen size, Android ID and SDK settings.
     * Fallback strings replace a null release or an empty model, and the model is trimmed.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String osVersion = StringDecoder.decode(new byte[]{}, new byte[]{});
        String release = Build.VERSION.RELEASE;
        params.put(osVersion, release == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : release);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), release == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : release);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceReporter.getBrandName());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceReporter.getBrandName());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
        }
        // A failed package lookup is swallowed, and the version fields are simply absent from
        // every event.
        try {
            PackageInfo info = AdSdkManager.getApplication().getPackageManager().getPackageInfo(AdSdkManager.getApplication().getPackageName(), 0);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.versionName);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.versionCode);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.versionName);
        } catch (Exception e) {
        }
        // Display metrics supply the first size. On API 17 and later, getRealSize replaces it with
        // the full display size, including system bars.
        DisplayMetrics metrics = AdSdkManager.getApplication().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        try {
            WindowManager manager = (WindowManager) AdSdkManager.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = manager.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // Each key gets one of the two DeviceReporter selections made from the rotation and
            // the width and height.
            params.put(StringDecoder.decode(new byte[]{9, 66, 83, 70, 86, 92, 89, 105, 67, 91, 73, 69, 88}, new byte[]{}), DeviceReporter.selectValueForMode(rotation, width, height));
            params.put(StringDecoder.decode(new byte[]{9, 66, 83, 70, 86, 92, 89, 105, 92, 87, 68, 86, 88, 64}, new byte[]{}), DeviceReporter.selectAltValueForMode(rotation, width, height));
            params.put(StringDecoder.decode(new byte[]{85, 92, 111, 71, 80, 75, 82, 83, 90, 109, 90, 88, 84, 64, 91}, new byte[]{}), DeviceReporter.selectValueForMode(rotation, width, height));
            params.put(StringDecoder.decode(new byte[]{85, 92, 111, 71, 80, 75, 82, 83, 90, 109, 69, 84, 89, 83, 91, 77}, new byte[]{}), DeviceReporter.selectAltValueForMode(rotation, width, height));
        } catch (Exception e2) {
            // If reading the window manager fails, the raw metrics width and height are written as
            // they are, without any rotation handling.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
        }
        // The Android ID is included only when non-empty.
        String androidId = DeviceInfo2.getAndroidId(AdSdkManager.getApplication());
        if (!TextUtils.isEmpty(androidId)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
        }
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getSecretKey());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 30011);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Wrapped unmodifiable, so the shared map cannot change after construction;
        // buildEventObject only copies it.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Shared accessor through which every static report method reaches the single sender instance.
     */
    private static AdStatReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Sent locally, not to the server; AdLoadStatReporter.loadAd calls it. Ad mode 2 leaves out
     * the full-screen flag and the whole status block.
     */
    public static void reportAdInfo(AdPositionConfig ad) {
        JSONObject json = new JSONObject();
        try {
            int statusCode = ad.getStatusCode();
            boolean isBanner = ad.getAdMode() == 2;
            addBaseAdFields(ad, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getDuration());
            if (!isBanner) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.isFullScreen());
            }
            // Status codes 2 and 4 add the priority text, price, request count and, when
            // non-empty, placement and source. Example: status 2 in mode 1 includes them, while
            // status 2 in mode 2 does not.
            boolean hasFallbackFlag = statusCode == 2 || statusCode == 4;
            if (!isBanner && hasFallbackFlag) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.codeToString(ad.getPriority()));
                if (!TextUtils.isEmpty(ad.getPlacementId())) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getPlacementId());
                }
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getPrice());
                if (!TextUtils.isEmpty(ad.getAdSource())) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdSource());
                }
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getRequestCount());
            }
            // Added whenever non-empty, whatever the mode. AdLoadStatReporter sets it from the
            // strategy id.
            if (!TextUtils.isEmpty(ad.getSlotName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getSlotName());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendToLocal(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Returns a new id on every call, from the same generator AdLoadStatReporter uses for request
     * ids; nothing is cached.
     */
    public static String getAppChannel() {
        return IdGenerator.generateUniqueId();
    }

    /**
     * Merges the request fields with the code and message, optional metrics, identity fields from
     * the optional ad record, device fields, extras and bidding fields with the ecpm ratio.
     */
    public static void reportAdRequest(AdPositionConfig info, AdPositionConfig ad, int code, String msg) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
            // Render elapsed is a string and is left out when empty.
            if (!TextUtils.isEmpty(info.getRenderElapsed())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderElapsed());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStatusFlag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSceneId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            if (info.getModuleId() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getModuleId());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAppChannelName());
            // An ecpm limit level of -1.0 marks it unset, and a non-positive duration is also left
            // out.
            if (info.getEcpmLimitLevel() != -1.0d) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmLimitLevel());
            }
            long elapsedTime = info.getRequestDuration();
            if (elapsedTime > 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), elapsedTime);
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheKey());
            if (!TextUtils.isEmpty(info.getStgName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgName());
            }
            // ad may be null; then its request id and source tag are left out.
            if (ad != null) {
                if (!TextUtils.isEmpty(ad.getSdkVersion())) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getSdkVersion());
                }
                if (ad.getAdSourceTag() != null) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdSourceTag());
                }
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRequestOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRequestRound());
            if (info.getAdPosAlias() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosAlias());
            }
            if (info.getCacheFlagIndex() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheFlagIndex());
            }
            // MAC address and adb status are read through DeviceInfo2 for every request report.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.getMacAddress(AdSdkManager.getApplication()));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isAdbEnabled(AdSdkManager.getApplication()));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getChannel());
            if (info.getEcpmBid() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmBid());
            }
            addExtras(json, info);
            addAdFields(json, info, true);
            // Both branches send to the server. Whether the code is 200 picks which of the two
            // event names is used.
            if (code == 200) {
                getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            } else {
                getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request fields and extras. No try block is needed because fillRequestFields catches its
     * own JSONException and addExtras throws none; reportAdExpose, reportAdReward and reportAdTap
     * work the same way.
     */
    public static void reportAdShow(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillRequestFields(info, json);
        addExtras(json, info);
        getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Starts from fillBaseFields rather than fillRequestFields, so it carries the smaller field
     * set plus ecpm, bidding values and the optional page lists.
     */
    public static void reportAdImpression(AdPositionConfig info) {
        JSONObject json = new JSONObject();
        try {
            fillBaseFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPriorityFour());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmValue());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmBaseDouble());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmBaseDouble());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getDefaultEcpm());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderDuration());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBiddingType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBiddingTag());
            addOptionalLists(json, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Extras and the send sit outside the try, so a failed put still sends a partial event.
        addExtras(json, info);
        getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * The close event adds sort order, the config-from-cache flag, start time, name tag and
     * elapsed-since-start to the request fields.
     */
    public static void reportAdClose(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSortOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isConfigFromCache());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getElapsedSinceStart());
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies limits from the rule into info and sends nothing. A non-empty limit strategy sets
     * composite count 7; otherwise the count is 0.
     */
    public static void applyPositionLimits(AdPositionConfig info, PositionConfigBean rule) {
        if (!TextUtils.isEmpty(rule.getLimitStg())) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rule.getLimitStg());
            info.setLimitStg(rule.getLimitStg());
            info.setCompositeCount(7);
        } else {
            info.setCompositeCount(0);
        }
        // A null or empty ad id or platform limit leaves the record's earlier values in place,
        // because neither is overwritten.
        if (rule.getLimitAdId() != null && rule.getLimitAdId().length() > 0) {
            if (AdSdkManager.isDebug()) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(rule.getLimitAdId()));
            }
            info.setLimitAdIds(rule.getLimitAdId());
        }
        if (rule.getLimitPlatform() != null && rule.getLimitPlatform().length() > 0) {
            if (AdSdkManager.isDebug()) {
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(rule.getLimitPlatform()));
            }
            info.setLimitPlatforms(rule.getLimitPlatform());
        }
    }

    /**
     * Sends a caller-built body along the local path under the given name.
     */
    public static void sendEvent(String eventName, JSONObject body) {
        getInstance().sendToLocal(eventName, body);
    }

    /**
     * Does nothing when the record has no extra JSON; otherwise its fields are copied into the
     * event through DeviceReporter.copyJson.
     */
    private static void addExtras(JSONObject json, AdPositionConfig info) {
        if (info.getExtraInfoJson() != null) {
            DeviceReporter.copyJson(info.getExtraInfoJson(), json);
        }
    }

    /**
     * The largest event: base and bidding fields, the caller's three times, level and count
     * values, bid details and the optional page lists.
     */
    public static void reportAdPerformance(AdPositionConfig info, long startTime, long endTime, long waitTime) {
        JSONObject json = new JSONObject();
        try {
            fillBaseFields(info, json);
            addAdFields(json, info, true);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdTitle2Key());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosTypeName2());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPriorityFour());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdCode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdSubCode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdSubType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCpCode());
            int levelIndex = info.getLevelIndex();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), levelIndex);
            // Level index 0 reports zero for both time fields instead of the record's start and
            // end times.
            if (levelIndex == 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } else {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getTimeStart());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getTimeEnd());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSortOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isConfigFromCache());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPlatform());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosTypeAlias());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), startTime);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), endTime);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), waitTime);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheKey());
            if (!TextUtils.isEmpty(info.getStgName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgName());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getLevelCount());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getMaxCount());
            // -1.0 marks an unset floor or prediction, so that key is left out. Show duration
            // appears only when positive.
            if (info.getEcpmFloor() != -1.0d) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmFloor());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmRank());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBidRound());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPredictEcpm());
            if (info.getPredictEcpmValue() != -1.0d) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPredictEcpmValue());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getMinLevelValue());
            if (info.getShowDuration() > 0L) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getShowDuration());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getExtraCode());
            if (!TextUtils.isEmpty(info.getPageIdsText())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPageIdsText());
            }
            if (info.getPageIdList() != null && info.getPageIdList().size() > 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPageIdList());
            }
            if (info.getPageIds() != null && info.getPageIds().size() > 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPageIds());
            }
            if (!TextUtils.isEmpty(info.getAdName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdName());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdCount());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isUseLocalConfig());
            if (!TextUtils.isEmpty(info.getTargetUrl())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getTargetUrl());
            }
            if (!TextUtils.isEmpty(info.getStrategyTag())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStrategyTag());
            }
            if (info.getBidResult() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBidResult());
            }
            if (info.getEcpmBid() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmBid());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderTime());
            if (info.getBidResult() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBidResult());
            }
            addOptionalLists(json, info);
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as reportRequest, with the caller's flag added.
     */
    public static void reportStatus(AdPositionConfig info, int flag) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderDuration());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the ad with fastjson, using JsonFieldPreFilter for the object's class, then
     * reparses the text into an org.json object and sends it. A parse failure only prints the
     * trace.
     */
    public static void reportObject(AbstractBaseAd response) {
        String data = JSON.toJSONString(response, new JsonFieldPreFilter(response.getClass()), new SerializerFeature[0]);
        try {
            JSONObject json = new JSONObject(data);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like reportAdClose, plus the position alias when present.
     */
    public static void reportAdFill(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSortOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isConfigFromCache());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getElapsedSinceStart());
            if (info.getAdPosAlias() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosAlias());
            }
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the code is listed and its text is empty or matches the message exactly. A
     * text containing the separator is split and compared part by part; any other text must equal
     * the whole message.
     */
    private static boolean isIgnoredError(int errorCode, String errorMessage) {
        if (sErrors.containsKey(errorCode)) {
            String error = sErrors.get(errorCode);
            // Example: code 200 with the message "timeout" is ignorable because its text is empty.
            // An unlisted code is never ignorable.
            if (TextUtils.isEmpty(error)) {
                return true;
            }
            if (error != null) {
                if (error.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    for (String item : error.split(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (item.equals(errorMessage)) {
                            return true;
                        }
                    }
                } else if (error.equals(errorMessage)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like reportClick, plus the callback extra when present.
     */
    public static void reportAdSuccess(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSortOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isConfigFromCache());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            if (info.getModuleId() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getModuleId());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getElapsedTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isAlgStrategy());
            if (info.getCallbackExtra() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCallbackExtra());
            }
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent locally with just the position key, request id and channel code.
     * AdLoadStatReporter.onRequestStart calls it right after a new id is made.
     */
    public static void reportAdStat(AdPositionConfig ad) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdPosKey());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getSdkVersion());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getChannelCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendToLocal(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Four caller strings sent along the local path; a null value removes its key.
     */
    public static void reportCustomEvent(String eventKey, String actionKey, String name, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventKey);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), actionKey);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendToLocal(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Error code, plus type and message when non-empty, together with the request fields and
     * scene, timing and order values.
     */
    public static void reportAdEvent(AdPositionConfig info, String errorType, int errorCode, String errorMsg) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            if (!TextUtils.isEmpty(errorMsg)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMsg);
            }
            if (!TextUtils.isEmpty(errorType)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorType);
            }
            if (!TextUtils.isEmpty(info.getRenderElapsed())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderElapsed());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStatusFlag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSceneId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            if (info.getModuleId() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getModuleId());
            }
            // -1.0 marks an unset ecpm limit level, which is then left out.
            if (info.getEcpmLimitLevel() != -1.0d) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmLimitLevel());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRequestOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRequestRound());
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three outcomes. A record not from the network is never sent, only logged in debug
     * builds. A failure with a matching cp code, on any platform other than one given platform,
     * whose code and message pass isIgnoredError is also only logged. Everything else is sent to
     * the server.
     */
    public static void reportAdFailure(AdPositionConfig info, int errorCode, String errorMessage) {
        if (info == null) {
            return;
        }
        // Ends the method here in every build. The debug branch only builds and logs the event
        // that would have been sent.
        if (!info.isFromNetwork()) {
            if (AdSdkManager.isDebug()) {
                try {
                    JSONObject obj = new JSONObject();
                    fillRequestFields(info, obj);
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderDuration());
                    if (info.getCacheDuration() > 0L) {
                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheDuration());
                    }
                    if (info.getCacheDuration() > 0L) {
                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheDuration());
                    }
                    JSONObject wrapper = new JSONObject();
                    wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
                    AppLog.debug(logTag, JsonUtils.formatJson(wrapper.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (info.getCpCode().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || info.getCpCode().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(info.getPlatform())) {
                // Ignored errors return before the send, so the event below is skipped entirely.
                if (isIgnoredError(errorCode, errorMessage)) {
                    if (AdSdkManager.isDebug()) {
                        try {
                            JSONObject obj2 = new JSONObject();
                            fillRequestFields(info, obj2);
                            obj2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                            obj2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                            obj2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
                            obj2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
                            obj2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderDuration());
                            if (info.getCacheDuration() > 0L) {
                                obj2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheDuration());
                            }
                            if (info.getCacheDuration() > 0L) {
                                obj2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheDuration());
                            }
                            JSONObject errorWrapper = new JSONObject();
                            errorWrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            errorWrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj2);
                            AppLog.debug(logTag, JsonUtils.formatJson(errorWrapper.toString()));
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                    return;
                }
            } else {
                // On the excluded platform isIgnoredError is not consulted. An info line is
                // logged, and the event is sent below.
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        JSONObject json2 = new JSONObject();
        try {
            fillRequestFields(info, json2);
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderDuration());
            if (info.getCacheDuration() > 0L) {
                json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheDuration());
            }
            if (info.getCacheDuration() > 0L) {
                json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCacheDuration());
            }
            if (info.getEcpmBid() != null) {
                json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmBid());
            }
            if (!TextUtils.isEmpty(info.getExtraInfo())) {
                json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getExtraInfo());
            }
            // putEcpm false: failure events carry the bidding fields but no ecpm ratio.
            addAdFields(json2, info, false);
            addExtras(json2, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json2);
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Runs the whole failure report, including its filtering, later on ThreadHelper's background
     * thread, with the arguments as passed.
     */
    public static void reportAdFailureAsync(AdPositionConfig info, int errorCode, String errorMessage) {
        ThreadHelper.postToBackground(() -> reportAdFailure(info, errorCode, errorMessage));
    }

    /**
     * Adds the fields most per-ad events share on top of fillBaseFields. Its own JSONException is
     * caught, so a failed put skips only the rest of this helper.
     */
    private static void fillRequestFields(AdPositionConfig info, JSONObject json) {
        fillBaseFields(info, json);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdTitle2Key());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosTypeName2());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosKey());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPrivacyUrl());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPriorityFour());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdCode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdSubCode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdSubType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCpCode());
            long time = info.getCacheTime();
            // -1 marks no cache time, so the key is left out.
            if (time != -1) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
            }
            if (!TextUtils.isEmpty(info.getCrowdIdExt())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCrowdIdExt());
            }
            if (!TextUtils.isEmpty(info.getTraceTag())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getTraceTag());
            }
            if (!TextUtils.isEmpty(info.getSubTraceTag())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSubTraceTag());
            }
            if (!TextUtils.isEmpty(info.getGroupTag())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getGroupTag());
            }
            if (!TextUtils.isEmpty(info.getBatchTag())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBatchTag());
            }
            if (!TextUtils.isEmpty(info.getSessionTag())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSessionTag());
            }
            if (!TextUtils.isEmpty(info.getPlanId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPlanId());
            }
            if (!TextUtils.isEmpty(info.getPlanName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPlanName());
            }
            if (!TextUtils.isEmpty(info.getUnitId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getUnitId());
            }
            if (info.getUnitInfo() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getUnitInfo());
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getTimeStart());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getTimeEnd());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getLoadMode());
            String extraTag = info.getExtraTag();
            if (!TextUtils.isEmpty(extraTag)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraTag);
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBidType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBidMode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPlatform());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosTypeAlias());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosTypeLabel());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdStyle());
            if (!TextUtils.isEmpty(info.getCreativeId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCreativeId());
            }
            // Material type goes in only with a non-empty material url, and video type only with a
            // non-empty video url.
            if (!TextUtils.isEmpty(info.getMaterialUrl())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getMaterialType());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getMaterialUrl());
            }
            if (!TextUtils.isEmpty(info.getVideoUrl())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        info.getVideoType());

                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        info.getVideoUrl());
            }
            // The current price is added only when AdConfigManager allows showing and the price is
            // not null.
            boolean showAdFlag = AdConfigManager.isShowAllowed();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getShowFlag());
            if (showAdFlag) {
                Double price = AdConfigManager.getCurrentPrice();
                if (price != null) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), price.doubleValue());
                }
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isUseLocalConfig());
            if (!TextUtils.isEmpty(info.getTargetUrl())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getTargetUrl());
            }
            if (!TextUtils.isEmpty(info.getStrategyTag())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStrategyTag());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A compact result event: one of two texts chosen by empty, the init code as a string, titles,
     * start time and one label.
     */
    public static void reportAdResult(AdPositionConfig info, boolean empty, int initCode) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), empty ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(initCode));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdTitle2Key());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosTypeName2());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getTimeStart());
            // The label falls back from the type label to the strategy id and then to an empty
            // string.
            if (!TextUtils.isEmpty(info.getAdPosTypeLabel())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdPosTypeLabel());
            } else if (!TextUtils.isEmpty(info.getStgId())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            } else {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addExtras(json, info);
        getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Adds bidding details, omitting empty strings. The winner price goes in only together with a
     * non-empty winner name.
     */
    private static void addAdFields(JSONObject json, AdPositionConfig info, boolean putEcpm) throws JSONException {
        if (!TextUtils.isEmpty(info.getBiddingCode())) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBiddingCode());
        }
        // A negative bidding price marks it unset. Example: -1.0 is left out, while 0.0 is sent.
        if (info.getBiddingPrice() >= 0.0d) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBiddingPrice());
        }
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBiddingState());
        if (!TextUtils.isEmpty(info.getWinnerName())) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getWinnerName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getWinnerPrice());
        }
        if (!TextUtils.isEmpty(info.getLossReason())) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getLossReason());
        }
        if (!TextUtils.isEmpty(info.getBiddingTag())) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBiddingTag());
        }
        // putEcpm is true for the request and performance reports and false for failures.
        if (putEcpm) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmRatio());
        }
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getBiddingType());
    }

    /**
     * Takes the code and message from the error object, plus elapsed-since-start.
     */
    public static void reportAdSource(AdPositionConfig info, AdErrorInfo error) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getCode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getElapsedSinceStart());
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null record logs an error and sends nothing. Otherwise it logs the type name and sends the
     * request fields with the init code as a string.
     */
    public static void reportAdLoadStart(AdPositionConfig info, int initCode) {
        if (info == null) {
            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + info.getAdPosTypeName2() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderDuration());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(initCode));
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request fields and extras, sent to the server.
     */
    public static void reportAdExpose(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillRequestFields(info, json);
        addExtras(json, info);
        getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Each of the three page id values is added only when non-empty. The impression, performance
     * and completion reports share this helper.
     */
    private static void addOptionalLists(JSONObject json, AdPositionConfig info) throws JSONException {
        if (!TextUtils.isEmpty(info.getPageIdsText())) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPageIdsText());
        }
        if (info.getPageIdList() != null && info.getPageIdList().size() > 0) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPageIdList());
        }
        if (info.getPageIds() != null && info.getPageIds().size() > 0) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPageIds());
        }
    }

    /**
     * Goes through sendEvent, the local path. A JSONException is swallowed without logging.
     */
    public static void reportError(int code, String str) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
            sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
        }
    }

    /**
     * Fields shared by reportAdInfo and reportAdDetail.
     */
    private static void addBaseAdFields(AdPositionConfig ad, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdPosKey());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getSdkVersion());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getChannelCode());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdFormat());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getLoadTime());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getLandingPage());
        // With an empty package name, the position key and format stand in for package name and
        // source id.
        if (TextUtils.isEmpty(ad.getPackageName())) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdPosKey());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdFormat());
        } else {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getPackageName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getSourceIdText());
        }
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdTitle());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdDesc());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getIconUrl());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdMode());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getImageUrl());
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getVideoUrl());
    }

    /**
     * Only request fields and extras, sent to the server.
     */
    public static void reportAdReward(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillRequestFields(info, json);
        addExtras(json, info);
        getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * One key and one value sent along the local path.
     */
    public static void reportKeyValue(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendToLocal(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
    }

    /**
     * Only request fields and extras, sent to the server.
     */
    public static void reportAdTap(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillRequestFields(info, json);
        addExtras(json, info);
        getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Sent locally; AdLoadStatReporter.finishRequest calls it after storing the line index.
     */
    public static void reportAdDetail(AdPositionConfig ad) {
        JSONObject json = new JSONObject();
        try {
            addBaseAdFields(ad, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getResultCodeValue());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getMediaUrl());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getRequestUrl());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getRequestSource());
            long loadTime = ad.getLoadTimeValue();
            // Load time appears only when positive. The line index is sent as codeToString text.
            if (loadTime > 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loadTime);
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getRemainingTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getRetryCount());
            int code = ad.getLineIndex();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.codeToString(code));
            int maxRetry = ad.getMaxRetry();
            // A non-positive max retry is reported as -1. Example: 0 gives -1, while 3 gives 3.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), maxRetry > 0 ? maxRetry : -1);
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loadTime
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.getRemainingTime()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.getRetryCount()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxRetry
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        getInstance().sendToLocal(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Callback event: sort order, the config-from-cache flag, start time, name tag, the callback
     * flag and, when present, the callback extra.
     */
    public static void reportAdCallback(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSortOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isConfigFromCache());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCallbackFlag());
            if (info.getCallbackExtra() != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCallbackExtra());
            }
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on fillBaseFields, like the impression report, with cp code, ad codes, ecpm values,
     * timing and the optional page lists.
     */
    public static void reportAdComplete(AdPositionConfig info) {
        JSONObject json = new JSONObject();
        try {
            fillBaseFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCpCode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPriorityFour());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdCode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdSubCode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getAdSubType());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmValue());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpmBaseDouble());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderDuration());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStgId());
            addOptionalLists(json, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addExtras(json, info);
        getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Timeout event: sort order, the config-from-cache flag, start time, name tag and reward type
     * on top of the request fields.
     */
    public static void reportAdTimeout(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillRequestFields(info, json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSortOrder());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isConfigFromCache());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getNameTag());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRewardType());
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts through ReportManager as sendToLocal does. Two specific event names are also reported
     * to TrackingService. A JSONException while building drops the event silently.
     */
    public void sendToServer(String eventName, JSONObject data) {
        try {
            JSONObject eventObject = buildEventObject(eventName, data);
            ReportManager.getInstance(AdSdkManager.getApplication()).post(eventName, eventObject);
            // Only these two names reach TrackingService; every other server event goes to
            // ReportManager alone.
            if (eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                TrackingService.getInstance().report(AdSdkManager.getApplication(), eventName, eventObject);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Posts through ReportManager only. A failed build drops the event without logging.
     */
    public void sendToLocal(String eventName, JSONObject data) {
        try {
            JSONObject eventObject = buildEventObject(eventName, data);
            ReportManager.getInstance(AdSdkManager.getApplication()).post(eventName, eventObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Reports the fetch of the fill-only position mappings: when it started, when it ended and how long it took.
     */
    public static void reportPlaceholder(AdPositionConfig info) {
        if (info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getStartTime());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getRenderTime());
            // Clamped at 0, so a render time before the start time reports 0. Example: start 1200
            // and render 1000 give 0; start 1000 and render 1350 give 350.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Math.max(0L, info.getRenderTime() - info.getStartTime()));
            addExtras(json, info);
            getInstance().sendToServer(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdReady(AdPositionConfig info) {
    }
}
