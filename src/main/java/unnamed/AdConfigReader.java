/*
 * Reads ad timeout and user-group settings kept in MMKV storage and matches them against the
 * current user's code from CodeUtils. getTimeout lazily parses a JSON array of
 * FirstSplashTimeoutBean entries, taken from setTimeoutJson or from storage. It picks the entry
 * whose userGroup equals CodeUtils.getCurrentDigit() and caches the result in the singleton.
 * getGroupValue scans the pairs given to setUserGroups for the first code the current user
 * matches.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class AdConfigReader {

    /**
     * Built through InstanceHolder, so every caller shares one object and one cached timeout.
     */
    private final static AdConfigReader INSTANCE = InstanceHolder.getInstance();
    private final MMKV storage;
    // timeout配置的缓存值
    private int cachedTimeout = -1;
    private final int defaultTimeout = -2;
    private String timeoutJson;
    private String userGroups;
    public final static String ENTRY_SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static AdConfigReader getInstance() {
        return INSTANCE;
    }

    public int getTimeout() {
        // 尚未获取过
        if (cachedTimeout == -1) {
            // Storage is read only when no string was set in this process.
            if (TextUtils.isEmpty(timeoutJson)) {
                timeoutJson = storage.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (!TextUtils.isEmpty(timeoutJson)) {
                List<FirstSplashTimeoutBean> configBeans = null;
                try {
                    // Malformed JSON is swallowed, leaving configBeans null, which ends in the -2
                    // marker.
                    configBeans = JSON.parseArray(timeoutJson, FirstSplashTimeoutBean.class);
                } catch (Exception ignored) {}
                // 配置格式正常，读取配置值
                if (configBeans != null) {
                    int currentUserGroup = CodeUtils.getCurrentDigit();
                    // 当前用户组是否在配置内
                    for (FirstSplashTimeoutBean entry : configBeans) {
                        // The null check must come first because == against an int unboxes the
                        // Integer. Example: entries
                        // [{userGroup:3,timeout:null},{userGroup:4,timeout:8}] give 5 for digit 3,
                        // 8 for digit 4, and -2 for digit 7.
                        if (entry.userGroup != null && entry.userGroup == currentUserGroup) {
                            Integer configTimeout = entry.timeout;
                            // 配置项未设置超时时间，默认为5
                            cachedTimeout = configTimeout == null ? 5 : configTimeout;
                            // 找到配置项就可以退出遍历
                            break;
                        }
                    }
                }
            }
        }

        // 配置项无效，默认不设置上限
        if (cachedTimeout == -1) {
            cachedTimeout = defaultTimeout;
        }
        return cachedTimeout;
    }

    public void setTimeoutJson(String json) {
        // 保存配置信息
        if (!TextUtils.isEmpty(json)) {
            timeoutJson = json;
            storage.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        }
    }

    public void setUserGroups(String rawUserGroups) {
        // 保存配置信息
        if (!TextUtils.isEmpty(rawUserGroups)) {
            userGroups = rawUserGroups;
            storage.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), rawUserGroups);
        }
    }

    public String getGroupValue() {
        // Uses only the in-memory field, so stored groups are seen only after setUserGroups runs
        // in this process.
        if (userGroups == null) {
            return null;
        }
        String[] entries = userGroups.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String entry : entries) {
            // Entries without a second part are skipped; the first matching code wins.
            String[] kv = entry.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (kv.length > 1) {
                String code = kv[0];
                String group = kv[1];
                if (CodeUtils.containsCurrentCode(code)) {
                    return group;
                }
            }
        }
        return null;
    }

    private boolean containsUserGroup(String userGroups) {
        if (TextUtils.isEmpty(userGroups)) {
            return false;
        }
        String currentUserGroup = String.valueOf(CodeUtils.getCurrentDigit());
        try {
            String[] splitUserGroups = userGroups.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String splitUserGroup : splitUserGroups) {
                if (currentUserGroup.equals(splitUserGroup)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            return false;
        }
        return false;
    }

    public boolean hasTimeout() {
        // Triggers the lazy load, so the first call may read storage and parse JSON.
        return getTimeout() != defaultTimeout;
    }


    private AdConfigReader() {
        this.storage = MMKV.defaultMMKV();
    }

    public static class InstanceHolder {
        private final static AdConfigReader instance = new AdConfigReader();

        public static AdConfigReader getInstance() {
            return instance;
        }

        private InstanceHolder() {
        }

    }

}
