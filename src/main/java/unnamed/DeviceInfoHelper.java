/*
 * Builds device-description JSON payloads and timestamped token strings. Token strings join a key
 * with caller arguments, decoded separators and System.currentTimeMillis. The key comes from
 * getOaidOrDefault, getOaidChannel or getDefaultKey, which pick between the AdTokenStore token (in
 * debug mode or when asked) and configured constants. buildDeviceJson gathers device,
 * package-signature, channel, time-zone, screen and identifier fields, then adds an MD5 digest of
 * a string that reuses the payload's own timestamp; while cacheEnabled is set it hands off to
 * getCachedDeviceInfo, which keeps the slow-changing fields in the static cachedInfo and refreshes
 * the rest on each call. Wrapper methods nest a payload under a decoded key next to two integer
 * flags.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share the cache fields below, and only
 * getCachedDeviceInfo takes a lock.
 */
public class DeviceInfoHelper {

    /**
     * Changed only through setCacheEnabled and read by buildDeviceJson outside any lock.
     */
    private static boolean cacheEnabled = false; //默认关闭缓存，关闭后每次都重新获取
    /**
     * Holds the encodeOaid result. getCachedDeviceInfo computes it once, while it is empty, and
     * clearCachedOaid empties it again.
     */
    private static String cachedOaid;
    private static StringBuilder builderCache;
    /**
     * Created on the first getCachedDeviceInfo call with a non-null context, then changed in place
     * on every later call; callers get a copy of it.
     */
    private static JSONObject cachedInfo;



    /**
     * 当前token是否等于预设值
     * @return
     */
    public static boolean isPresetToken() {
        // In non-debug mode the key is configSize, so the answer there depends only on that
        // constant; isPresetTokenAlt and isPresetTokenLegacy run the same comparison.
        return getOaidOrDefault(DebugConfig.isDebugMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{} ));
    }


    public static void clearCachedOaid() {
        // An empty string is enough because getCachedDeviceInfo tests it with TextUtils.isEmpty;
        // the next cached build that sees a non-empty ID calls encodeOaid again.
        cachedOaid = "";
    }

    /**
     * Looks at the token only in debug mode; a non-debug call or an empty token gives configLevel.
     * getToken is expected to be non-null, as isEmpty is called on it directly.
     */
    public static String getOaidChannel(boolean isDebugMode) {
        if (isDebugMode) {
            String tokenKey = AdTokenStore.getInstance().getToken();
            if (!tokenKey.isEmpty()) {
                // The markers are tested in order and the first match wins, so a token holding
                // both the first and second markers maps to the first result.
                if (tokenKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{} ))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{} );
                } else if (tokenKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{} ))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{} );
                } else if (tokenKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{} ))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{} );
                } else {
                    return AppConfigConstants.configLevel;
                }

            }

        }
        return AppConfigConstants.configLevel;

    }

    /*
     * 渠道键：给定渠道为空时用当前 token 对应的渠道
     * */
    public static String getDeviceChannel(String channel) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the token channel, and
        // a null from getOaidChannel becomes "". Example: getDeviceChannel(null) outside debug
        // mode returns configLevel, while getDeviceChannel("x") returns "x".
        if (TextUtils.isEmpty(channel)) {
            String oaidChannel = getOaidChannel(DebugConfig.isDebugMode());
            return oaidChannel == null ? "" : oaidChannel;
        }
        return channel;
    }

    /**
     * 当前token是否等于预设值
     * @return
     */
    public static boolean isPresetTokenAlt() {
        return getOaidOrDefault(DebugConfig.isDebugMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{} ));
    }


    /*
    * 获取oaid
    * */
    public static String getOaid2(Context context) {
        // Debug builds can override the value from MediaSettingsStore; a missing entry (default
        // null) or an empty one falls through to the normal path.
        if (DebugConfig.isDebugMode()) {
            String oaid = MediaSettingsStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{} ), null);
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
        }

        // Without the AppSettings flag the MDID provider is not asked at all and the result is "".
        if (AppSettings.getInstance().getBooleanFlag()) {

            return ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo().getOaid();
        } else {
            return "";
        }
    }

    /**
     * 当前token是否等于预设值
     * @return
     */
    public static boolean isPresetTokenLegacy() {
        return getOaidOrDefault(DebugConfig.isDebugMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{} ));
    }


    /*
    * 拼接带时间戳的token串
    * */
    public static String buildTimedToken(int bigNo, String extra) {
        // One timestamp per call, taken before the key is read.
        long timeStamp = System.currentTimeMillis();
        String oaid = getOaidOrDefault(DebugConfig.isDebugMode());

        // Layout: key, extra, two decoded pieces, bigNo, two decoded pieces, timestamp. Example:
        // bigNo 7 at time T gives key+extra+…+"7"+…+T. Unlike buildTokenRaw it carries no flag
        // digits.
        return oaid + extra + StringDecoder.decode(new byte[]{}, new byte[]{} )+ StringDecoder.decode(new byte[]{}, new byte[]{} )+ bigNo + StringDecoder.decode(new byte[]{}, new byte[]{} ) + StringDecoder.decode(new byte[]{}, new byte[]{} )+ timeStamp;

    }

    /*
     * 构建设备信息JSON
     * */
    public static JSONObject buildDeviceJson(Context context, boolean doSlash, boolean doContains) {
        //使用缓存的值
        if (cacheEnabled) {
            // The timing below is skipped on this path, and the caller gets the copy made by
            // getCachedDeviceInfo.
            return getCachedDeviceInfo( context,  doSlash,  doContains);
        }
        // elapsedRealtime is monotonic, so changes to the wall clock do not distort the measured
        // build time.
        long start = SystemClock.elapsedRealtime();

        JSONObject info = new JSONObject();

        // A null context yields an empty JSONObject, not null.
        if (context != null) {
            try {
                // getNetworkType returns the debug int setting or configVersionCode, not a network
                // state.
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), getNetworkType());
                // The raw value from resolveOaidFromSdk is added only when both flags are true;
                // doContains alone adds just the encoded form below.
                if (doSlash && doContains) {
                    info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), resolveOaidFromSdk(context));//获取oaid
                }

                if (doContains) {
                    try {
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ),
                                 ComponentManager.Companion.getInstance().getMdidProvider().encodeOaid(resolveOaidFromSdk(context)));
                    } catch (Exception e) {
                        // Falling back to the raw value under the same key means this key exists
                        // whenever doContains is true. resolveOaidFromSdk is re-run on each use,
                        // so each call rereads the settings.
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), resolveOaidFromSdk(context)); //转换失败，兜底用原值
                    }
                }

                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), Build.MODEL);
                // Both digests are for the app's own package, taken from context.getPackageName().
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), PackageInfoUtils.getSignatureMd5(context, context.getPackageName()));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), PackageInfoUtils.getSignatureSha1(context, context.getPackageName()));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), ChannelManager.getChannel(context));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), ComponentManager.Companion.getInstance().getDeviceProvider().getUniqueId());
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), Build.VERSION.RELEASE);
                // These four fields are always set to -1.
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), StringDecoder.decode(new byte[]{}, new byte[]{}));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), AppConfigConstants.configMode);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), DeviceInfo.getTimeZoneName());
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), DeviceInfo.getTimeZoneId());
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), DeviceInfo.getScreenSize(context));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), getDeviceId());
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), DeviceInfo.getNetworkType(context));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), Build.MANUFACTURER);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), UserAgentHolder.getSourceTag(context));
                // If the bean is null, neither optional field is written. A non-null bean OAID
                // only decides that the key is written; its value comes from getOaid2, so it
                // follows the debug override and can be "" when the AppSettings flag is off.
                MdidInfoBean bean = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
                if (bean != null) {
                    if (bean.getOaid() != null) {
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), getOaid2(context));
                    }
                    if (bean.getCdid() != null) {
                        info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), bean.getCdid());
                    }
                }
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), ScreenInfoHelper.getInstance().getScreenInfo(AppHelper.getApplication().getResources()));
                // One timestamp feeds both the payload field and the signature string, so the two
                // always match.
                long time = System.currentTimeMillis();
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), time);

                //签名串
                StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(AppConfigConstants.configMode);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (doContains) {
                    stringBuilder.append(resolveOaidFromSdk(context));
                }

                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{} ));
                stringBuilder.append(time).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                // MD5 of the joined string, lowercased so the hex digest is uniform.
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Md5Utils2.md5(stringBuilder.toString()).toLowerCase());


            } catch (JSONException e) {
                // Fields put before the failing put stay in info, so a partial object is returned.
                e.printStackTrace();
            }
        }
        long end = SystemClock.elapsedRealtime();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{} );
        // end - start is the build time in milliseconds, joined to a decoded prefix.
        String delta = StringDecoder.decode(new byte[]{}, new byte[]{}) + (end - start);
        return info;
    }

    /**
     * isDebugMode is used twice: it picks the key through getOaidOrDefault and sets the flag digit
     * in buildSignedToken (0 in debug, 1 otherwise).
     */
    public static String buildSignedParam(String oaid, String methodName, boolean isDebugMode) {
        String key = getOaidOrDefault(isDebugMode);

        return buildSignedToken(key, oaid, methodName, isDebugMode);
    }


    /**
     * 获取设备Id
     *
     * @return String
     */
    public static String getDeviceId() {
        // Asks the device provider on every call; nothing is cached here.
        return ComponentManager.Companion.getInstance().getDeviceProvider().getDeviceId();

    }

    public static String appendTimestamp(String url) {
        // The timestamp is added only when the URL lacks the decoded marker; a null URL is
        // returned as null.
        if (url != null && !url.contains(StringDecoder.decode(new byte[]{}, new byte[]{} ) )) {
            url = url + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
        }
        return url;
    }

    public static int getNetworkType() {
        if (DebugConfig.isDebugMode()) {
            // In debug builds an int from AppSettings replaces configVersionCode.
            return AppSettings.getInstance().getIntSetting();
        }
        return AppConfigConstants.configVersionCode;
    }

    public static JSONObject wrapJsonObject(JSONObject jsonObject, boolean useOaid) {
        JSONObject jsonObjectMain = new JSONObject();
        try {
            // The first flag is always 0; the second is 0 when useOaid is true and 1 otherwise.
            jsonObjectMain.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), 0);
            jsonObjectMain.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), useOaid ? 0 : 1);
            jsonObjectMain.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the input comes back unwrapped, so callers can receive either shape.
            return jsonObject;
        }
        return jsonObjectMain;

    }

    public static String buildTokenWithFlag(int bigNo, String extra, boolean useOaid) {
        // useOaid chooses between the stored token and configSize, and buildTokenRaw turns the
        // same flag into the inverse digit.
        String oaid = getOaidOrDefault(useOaid);
        return buildTokenRaw( bigNo,  extra,  oaid, useOaid);
    }

    public static JSONObject getWrappedDeviceInfo(Context context) {
        // Same as wrapDeviceInfo(context, true), which resolves to buildDeviceJson(context, false,
        // true): encoded ID and signature segment, no raw ID.
        return wrapDeviceInfo( context, true);
    }

    public static String buildTokenRaw(int bigNo, String extra, String tokenKey, boolean oaidFlag) {
        // The digit is the inverse of oaidFlag: true writes 0 and false writes 1.
        boolean targetBigNo = !oaidFlag;
        long timeNow = System.currentTimeMillis();
        StringBuilder built = new StringBuilder();
        // Layout: tokenKey, extra, two decoded pieces, bigNo, decoded piece, flag digit, decoded
        // piece, literal "0", decoded piece, time. Example: bigNo 3 with oaidFlag true at time T
        // gives tokenKey+extra+…+"3"+…+"0"+…+"0"+…+T.
        built.append(tokenKey)
                .append(extra)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{} ))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{} ))
                .append(bigNo)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{} ))
                .append(targetBigNo  ? 1 : 0)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{} ))
                .append("0")
                .append(StringDecoder.decode(new byte[]{}, new byte[]{} ))
                .append(timeNow);
        return built.toString();
    }

    public static String getOaidOrDefault(boolean useOaid) {
        // With useOaid true the stored token is used, or a decoded default when it is empty; with
        // false the store is not read and configSize is returned.
        if (useOaid) {
            String token = AdTokenStore.getInstance().getToken();
            if (!token.isEmpty()) {
                return token;
            } else {
                return StringDecoder.decode(new byte[]{}, new byte[]{} );
            }
        } else {
            return AppConfigConstants.configSize;
        }

    }

    public static String prependOaid(String url, boolean useOaid) {
        // Plain concatenation, so a null url is added as the text "null".
        return getOaidOrDefault(useOaid) + url;
    }

    public static String getDefaultKey(boolean oaidFlag) {
        // Returns the same decoded constant whatever oaidFlag is; the flag only matters later, in
        // buildTokenRaw.
        return StringDecoder.decode(new byte[]{}, new byte[]{} );
    }

    public static String buildTokenWithDefaultKey(int bigNo, String extra, boolean oaidFlag) {
        String tokenKey = getDefaultKey(oaidFlag);
        return buildTokenRaw( bigNo,  extra,  tokenKey, oaidFlag);
    }

    public static void setCacheEnabled(boolean enabled) {
        // Takes effect on the next buildDeviceJson call. Turning caching off leaves cachedInfo in
        // place, and it is reused if caching is turned back on.
        cacheEnabled= enabled;
    }

    public static String resolveOaidFromSdk(Context context){
         // Same debug override pattern as getOaid2, but past it this method returns the Android ID
         // from DeviceInfo instead of asking the MDID provider.
         if (DebugConfig.isDebugMode()) {
            String oaid = MediaSettingsStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
        }
        if (AppSettings.getInstance().getBooleanFlag()) {
          return   DeviceInfo.getAndroidId(context);
        } else {
            return "";
        }

    }

    public static JSONObject wrapDeviceInfo(Context context, boolean useOaid) {
        JSONObject jsonObjectMain = new JSONObject();
        try {
            // doSlash is false here, so the raw ID entry is never added; useOaid only controls the
            // encoded ID and the signature segment. A JSONException leaves the outer object empty.
            jsonObjectMain.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), buildDeviceJson( context, false, useOaid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectMain;
    }

    public static JSONObject getDeviceInfo(Context context) {
        // Resolves to buildDeviceJson(context, false, true).
        return getDeviceInfoWithFlag( context, false);

    }

    public static String buildSignedToken(String tokenKey, String oaid, String methodName, boolean isDebugMode) {
        long timeNow = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // Layout: tokenKey, methodName, oaid, decoded piece, digit (0 in debug, 1 otherwise),
        // decoded piece, literal "0", decoded piece, time. methodName comes before oaid here,
        // while buildTokenRaw puts extra right after the key.
        sb.append(tokenKey)
                .append(methodName)
                .append(oaid)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(isDebugMode ? 0 : 1)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append("0")
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(timeNow);
        return sb.toString();
    }

    public static JSONObject getDeviceInfoWithFlag(Context context, boolean useOaid) {
        // useOaid becomes doSlash and doContains is fixed at true, so useOaid true also adds the
        // raw ID entry.
        return buildDeviceJson( context, useOaid, true);
    }

    /**
     * Same wrapping and flag rules as wrapJsonObject, applied to a JsonBean; on failure the
     * response comes back unwrapped.
     */
    public static JsonBean wrapResponseBean(JsonBean response, boolean oaidFlag) {
        JsonBean jsonObjectMain = new JsonBean();
        try {

            jsonObjectMain.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), 0);
            jsonObjectMain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaidFlag ? 0 : 1);
            jsonObjectMain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), response);
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }

        return jsonObjectMain;
    }

    public static String getValidOaid(boolean useOaid) {
        if (useOaid) {
            String token = AdTokenStore.getInstance().getToken();
            // Calling equals on the decoded constant keeps the test working even for a null token;
            // a matching token is swapped for another decoded value before the emptiness check.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(token)) {
                token = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // An empty token falls through to configSize, whereas getOaidOrDefault returns a
            // decoded default in that case.
            if (!token.isEmpty()) {
                return token;
            }
        }

        return AppConfigConstants.configSize;
    }

    public static String buildTokenWithOaid(int bigNo, String extra, boolean useOaid) {
        // The key is a channel string from getOaidChannel, so it can differ from the key that
        // buildTokenWithFlag gets for the same arguments.
        String oaid = getOaidChannel(useOaid);
        return buildTokenRaw( bigNo, extra, oaid, useOaid);
    }

    /**
     * synchronized on the class, so concurrent calls cannot change cachedInfo at the same time;
     * buildDeviceJson checks cacheEnabled before it takes this lock.
     */
    public static synchronized JSONObject getCachedDeviceInfo(Context context, boolean doSlash, boolean doContains) {
        long start = SystemClock.elapsedRealtime();
        if (context != null) {
            try {
                // These fields are filled only on the first build, so later calls keep the first
                // context's values, including the getNetworkType result.
                if (cachedInfo == null) {
                    cachedInfo = new JSONObject();
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getNetworkType());
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PackageInfoUtils.getSignatureMd5(context, context.getPackageName()));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PackageInfoUtils.getSignatureSha1(context, context.getPackageName()));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelManager.getChannel(context));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfigConstants.configMode);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getTimeZoneName());
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getTimeZoneId());
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getScreenSize(context));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                }
                // Removing before the conditional put stops a value from an earlier call with both
                // flags set from lingering after the flags change.
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (doSlash && doContains) {
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resolveOaidFromSdk(context));
                }
                // Same removal for the encoded entry, which is written again only when doContains
                // is true.
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (doContains) {
                    String oaid = resolveOaidFromSdk(context);
                    //只转换一次并缓存结果
                    if (TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(oaid)) {
                        cachedOaid = ComponentManager.Companion.getInstance().getMdidProvider().encodeOaid(oaid);
                    }
                    try {
                        // When cachedOaid is still null, org.json's put with a null value removes
                        // the key instead of storing it.
                        cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cachedOaid);
                    } catch (Exception e) {
                        cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
                    }
                }
                // The unique ID is fetched only while the stored value is empty, so the first
                // non-empty one stays.
                if (TextUtils.isEmpty(cachedInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{} ), ""))) {
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), ComponentManager.Companion.getInstance().getDeviceProvider().getUniqueId());
                }
                // Same fetch-once rule for the device ID.
                if (TextUtils.isEmpty(cachedInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{} ), ""))) {
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), getDeviceId());
                }
                // Network type and source tag are removed and replaced on every call.
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{} ));
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), DeviceInfo.getNetworkType(context));
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{} ));
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), UserAgentHolder.getSourceTag(context));
                // Bean fields are overwritten when present but never removed, so an older OAID or
                // CDID stays when the bean or field later turns null.
                MdidInfoBean bean = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
                if (bean != null) {
                    if (bean.getOaid() != null) {
                        cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), getOaid2(context));
                    }
                    if (bean.getCdid() != null) {
                        cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), bean.getCdid());
                    }
                }
                // Screen info and the timestamp are replaced on every call.
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{} ));
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), ScreenInfoHelper.getInstance().getScreenInfo(AppHelper.getApplication().getResources()));
                long time = System.currentTimeMillis();
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{} ));
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{} ), time);


                //签名串
                StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(AppConfigConstants.configMode);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (doContains) {
                    stringBuilder.append(resolveOaidFromSdk(context));
                }

                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(time).append(StringDecoder.decode(new byte[]{}, new byte[]{} ));
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Md5Utils2.md5(stringBuilder.toString()).toLowerCase());
            } catch (JSONException e) {
                // Updates made before the failure stay in cachedInfo, which remains cached.
                e.printStackTrace();
            }
        }
        // With a null context nothing is updated, and the copy below reflects the state left by
        // earlier calls.
        long end = SystemClock.elapsedRealtime();
        try {
            //返回新的避免缓存被修改
            JSONObject JSONObjectnew = new JSONObject(cachedInfo.toString());
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{} );
            String delta = StringDecoder.decode(new byte[]{}, new byte[]{}) + (end - start);
            return JSONObjectnew;
        } catch (JSONException e) {
            // If parsing fails, the live cached object is returned, so changes the caller makes to
            // it also change the cache.
            return cachedInfo;
        }

    }

}
