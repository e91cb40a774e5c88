/*
 * Turns server JSON into AdConfig2, TrackingUrls and AdResponse objects. parseFullConfig passes
 * its AdResponse to fillDetail for the shared fields and then reads its own keys, so both types
 * carry the fields fillDetail writes. Missing or mistyped keys fall back to the opt defaults
 * instead of throwing. JSON arrays become lists through toStringList. When AdSdkManager reports
 * debug mode, each public parser logs its result serialized with fastjson.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json -> 内部对象
 */
public class ConfigParser {

    /**
     * Never returns null. A null response makes fillDetail return early, so the result keeps
     * whatever a new AdConfig2 holds rather than the opt defaults, such as clickable being true.
     */
    public static AdConfig2 parseUserInfo(JSONObject response) {
        final AdConfig2 res = new AdConfig2();
        fillDetail(res, response);

        // for debug
        if (AdSdkManager.isDebug()) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(res));
        }
        return res;
    }


    /**
     * Returns null only for null or empty text. If the text is not valid JSON, the constructor
     * throws before any list is set and the error is printed. A TrackingUrls with its fields as
     * constructed is still returned and logged.
     */
    public static TrackingUrls parseConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        final TrackingUrls res = new TrackingUrls();
        try {
            final JSONObject json = new JSONObject(response);
            res.clickUrls = toStringList(json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
            res.closeUrls = toStringList(json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
            res.impressionUrls = toStringList(json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // for debug
        if (AdSdkManager.isDebug()) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(res));
        }
        return res;
    }

    /**
     * Reads the shared fields with opt calls, so absent keys give defaults: clickable is true,
     * adCount is 1, and retryCount and timestamp are 0. The other booleans are false, strings are
     * empty and imageUrls is an empty list. A null json leaves info untouched.
     */
    private static void fillDetail(AdConfig2 info, JSONObject json) {
        if (json == null) {
            return;
        }

        // 广告位ID
        info.posId = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 是否可点击
        info.clickable = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

        // 重试次数
        info.retryCount = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

        // 广告数量
        info.adCount = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);

        // 配置开关
        info.placement = parseSwitch(json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));

        // 是否启用
        info.enabled = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

        info.title = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 是否自动执行
        info.autoPlay = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

        // 图片URL，为空时得到空List
        info.imageUrls = toStringList(json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));

        // 时间戳
        info.timestamp = json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    /**
     * Always returns an object. For a null response every field keeps the AdResponse constructor's
     * value, and the result is still logged in debug mode.
     */
    public static AdResponse parseFullConfig(JSONObject response) {
        final AdResponse res = new AdResponse();
        if (response != null) {
            // 基础字段
            fillDetail(res, response);

            // 成功状态
            res.success = response.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

            // 回执信息
            res.message = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 请求ID
            res.requestId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 当前广告源
            res.adSourceName = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 当前广告位
            res.adCode = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 是否缓存
            res.cached = response.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

            // 是否预加载
            res.preload = response.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

            // 过期时间
            if (response.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Reached only when the key exists, so a missing key keeps the constructor's value
                // instead of becoming 0. A present but non-numeric value still becomes 0.
                res.expireTime = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            }

            // 是否需要刷新
            res.needRefresh = response.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

            // 签名
            res.sign = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            res.extraInfo = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // URL集合
            final JSONArray array = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            res.urls = toStringList(array);

            res.ext = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            res.ext2 = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // for debug
        if (AdSdkManager.isDebug()) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(res));
        }
        return res;
    }

    /**
     * Always returns a new, non-null list. Each element is read with optString, so non-string
     * values become text and empty strings are dropped: ["a", "", 5] gives ["a", "5"]. A null or
     * empty array gives an empty list.
     */
    private static List<String> toStringList(JSONArray array) {
        final List<String> res = new ArrayList<>();
        if (array != null && array.length() > 0) {
            final int length = array.length();
            for (int i = 0; i < length; i++) {
                final String record = array.optString(i);
                if (!TextUtils.isEmpty(record)) {
                    res.add(record);
                }
            }
        }
        return res;
    }

    /**
     * Returns null when the sub-object is absent. Otherwise missing keys give enabled as false and
     * timestampMillis as 0.
     */
    private static StateEntry parseSwitch(JSONObject json) {
        if (json == null) {
            return null;
        }
        final StateEntry sc = new StateEntry();
        sc.enabled = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        sc.timestampMillis = json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        return sc;
    }

}
