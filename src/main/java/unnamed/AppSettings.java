/*
 * Reads and writes app settings held in four places: the default preferences file opened through
 * PrefsHelper, an MMKV store named by storeName, a string property in MediaSettingsStore, and an
 * in-memory HashMap that lasts only as long as the singleton. Instance methods are reached through
 * getInstance, whose lazily built object owns that map; the static counter helpers use MMKV
 * directly. Every key comes from StringDecoder.decode at the point of use. canShowAd,
 * isUserAllowed and setFlagAndNotify combine several of these reads, and isUserAllowed checks a
 * ComponentManager override before any stored value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.HashMap;

public class AppSettings {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile AppSettings instance;
    private final String boolKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String cachedFlagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String intKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String counterKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Lives only in memory and belongs to the singleton, so anything put here is gone once the
     * process ends; none of it is written to preferences or MMKV.
     */
    private HashMap<String, Object> cache = new HashMap<>();

    /**
     * Returns true only when the OAID is non-empty and its last char has an even code.
     */
    public static boolean isEvenLastDigit(Context context) {
        boolean z = false;
        String oaid = DeviceInfoHelper.resolveOaidFromSdk(context);
        if (!TextUtils.isEmpty(oaid)) {
            // The char widens to its int code, not its digit value: '4' gives 52 (even, so true)
            // and '7' gives 55 (odd). Because '0' is 48, digits keep their own parity.
            int start = Integer.valueOf(oaid.charAt(oaid.length() - 1));
            if (start % 2 == 0) {
                z = true;
            }

        }
        return z;
    }

    /**
     * Reads the current value through getCounter and writes back that value plus one, so a missing
     * entry becomes 1 on the first call. If getMmkv returns null, nothing is written.
     */
    public static void incrementCounter() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        if (mmkv != null) {
            mmkv.encode(counterKey, getCounter() + 1);
        }
    }


    /**
     * Returns 0 both when the MMKV store is unavailable and when the key has never been written.
     */
    public static long getCounter() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        if (mmkv != null) {
            return mmkv.decodeLong(counterKey, 0);
        }
        return 0;
    }

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null)
                    instance = new AppSettings();
            }
        }
        return instance;
    }

    @Nullable
    public String getStringOrNull() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), null);
    }

    /**
     * True only when hasStoredValue finds the key and isUserAllowed returns false. An override
     * from the component provider can therefore decide this result even when the stored flag says
     * otherwise.
     */
    public boolean canShowAd() {
        return getInstance().hasStoredValue() && !getInstance().isUserAllowed();
    }

    /**
     * Unlike the static helpers, this and the other MMKV instance methods use the result of
     * getMmkv without checking it for null.
     */
    public String getMmkvString() {
        return MmkvManager.getInstance().getMmkv(storeName).decodeString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Writes through commitAsync, while most other preference writers in this class call commit.
     */
    public void saveStringValue(String str) {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        openDefault.putString(StringDecoder.decode(new byte[]{},
                new byte[]{}), str);
        openDefault.commitAsync();
    }

    public void setMmkvString(String str) {
        MmkvManager.getInstance().getMmkv(storeName).encode(StringDecoder.decode(new byte[]{},
                new byte[]{}), str);
    }

    public boolean getMmkvBoolean() {
        return MmkvManager.getInstance().getMmkv(storeName).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }

    /**
     * Stores under cachedFlagKey, which isCachedEnabled reads back.
     */
    public void setCachedBoolean(boolean z) {
        cache.put(cachedFlagKey, z);
    }

    public void storeMmkvString(String str) {
        MmkvManager.getInstance().getMmkv(storeName).encode(StringDecoder.decode(new byte[]{},
                new byte[]{}), str);
    }

    /**
     * parseInt throws NumberFormatException when the stored or default text is not a whole number.
     * A stored 0 is replaced by AppConfig.CONFIG_VERSION_CODE, so 0 is never returned; any other
     * value, negative ones included, passes through.
     */
    public int getIntSetting() {
        int parseInt = Integer.parseInt(MediaSettingsStore.getInstance().getString(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        return parseInt == 0 ? AppConfig.CONFIG_VERSION_CODE : parseInt;
    }

    public String getStringOrEmpty() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
    }

    /**
     * Also acts as the gate in isUserAllowed and setFlagAndNotify.
     */
    public boolean hasCachedFlag() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }

    public void saveBoolean(boolean z) {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        openDefault.putBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), z);
        openDefault.commit();
    }

    public void saveFlag(boolean z) {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        openDefault.putBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), z);
        openDefault.commit();
    }

    public void setFlagTrue() {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        openDefault.putBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), true);
        openDefault.commit();
    }

    public void setCachedInt(int i) {
        cache.put(intKey, i);
    }

    public boolean getCachedBoolean() {
        if (cache.containsKey(boolKey)) {
            return (boolean) cache.get(boolKey);
        }
        return false;
    }

    public void saveLong(long j) {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        openDefault.putLong(StringDecoder.decode(new byte[]{},
                new byte[]{}), j);
        openDefault.commit();
    }

    /**
     * Returns false only when the stored string, read with "" as its default, equals the decoded
     * constant; any other stored value, or a missing one that does not match, returns true. The
     * extra decode calls discard their results and do not affect the outcome.
     */
    public boolean hasNonDefaultString() {
        String string = PrefsHelper.openDefault(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
        if (StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(string)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return false;
        }
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        return true;
    }

    public String getMmkvText() {
        return MmkvManager.getInstance().getMmkv(storeName).decodeString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    public boolean isFeatureDisabled() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }


    public boolean isUserAllowed() {
        // A value from the component provider takes precedence over the stored flag
        Boolean override = ComponentManager.Companion.getInstance().getSettingsProvider().getUserAllowedOverride();
        if (override != null)
            return override;
        // When this gate is false the method returns false whatever the second flag holds. When it
        // is true, the second flag is read with a default of true, so a missing entry counts as
        // allowed.
        if (hasCachedFlag()) {
            boolean z = PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                    new byte[]{}), true);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            String stringBuilder2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + z;
            return z;
        }
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        return false;
    }

    /**
     * A missing entry reads as 0; saveInt writes an int under a decoded key.
     */
    public int getIntValue() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getInt(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0);
    }

    public void setBooleanFlag(boolean flag) {
        PrefsHelper prefs = PrefsHelper.openDefault(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        prefs.commit();
    }

    /**
     * Saves and commits first, then posts FlagChangedEvent with the new value, but only when
     * hasCachedFlag is true at that moment; otherwise the value is saved silently.
     */
    public void setFlagAndNotify(boolean z) {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        openDefault.putBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), z);
        openDefault.commit();
        if (hasCachedFlag()) {
            EventDispatcher.getDefault().post(new FlagChangedEvent(z));
        }
    }

    /**
     * Checks only whether the key is present, not what it holds, so a stored false still counts.
     */
    public boolean hasStoredValue() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).contains(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isDisabledFlagSet() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }

    public boolean isLegacyFlagSet() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }

    // True when no date is stored or the stored date is more than 55 days before today
    public boolean shouldRefreshDate() {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        String string = openDefault.getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
        String today = DateUtils.formatYmd(new Date());
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(today))
            return true;
        // daysBetween is given today first and the stored date second. A gap of 56 returns true,
        // while 55 or fewer returns false.
        if (DateUtils.daysBetween(today, string) > 55)
            return true;
        return false;
    }

    /**
     * Always returns false and reads no storage.
     */
    public boolean isFeatureDisabledLegacy() {
        return false;
    }

    public void saveMmkvString(String str) {
        MmkvManager.getInstance().getMmkv(storeName).encode(StringDecoder.decode(new byte[]{},
                new byte[]{}), str);
    }

    public void saveInt(int i) {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        openDefault.putInt(StringDecoder.decode(new byte[]{},
                new byte[]{}), i);
        openDefault.commit();
    }

    public String getStoredStringValue() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
    }

    /**
     * No commit call follows the put in this method, unlike saveStringValueNow, which writes the
     * same kind of value and commits it.
     */
    public void setStringValue(String value) {
        PrefsHelper.openDefault(AppHelper.getApplication()).putString(StringDecoder.decode(new byte[]{},
                new byte[]{}), value);
    }

    /**
     * An empty value is set to one decoded constant. A value equal to a second decoded constant is
     * overwritten with a third. Any other value is left unchanged, so repeat calls rewrite nothing
     * once neither case matches.
     */
    public void initDefaultValue() {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        String string = openDefault.getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
        if (TextUtils.isEmpty(string)) {
            openDefault.putString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            openDefault.commit();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(string)) {
            openDefault.putString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            openDefault.commit();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public void saveFlagValue(boolean flag) {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        openDefault.putBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), flag);
        openDefault.commit();
    }

    /**
     * Stores the int as text through writePropertyQ; getIntSetting parses text back from
     * MediaSettingsStore.
     */
    public void setIntValue(int value) {
        MediaSettingsStore.getInstance().writePropertyQ(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                String.valueOf(value));
    }

    public boolean isEnabledByDefault() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), true);
    }

    /**
     * Defaults to true when setCachedBoolean has never run in this process.
     */
    public boolean isCachedEnabled() {
        if (cache.containsKey(cachedFlagKey)) {
            return (boolean) cache.get(cachedFlagKey);
        }
        return true;
    }

    public void setMmkvBoolean(boolean z) {
        MmkvManager.getInstance().getMmkv(storeName).encode(StringDecoder.decode(new byte[]{},
                new byte[]{}), z);
    }

    public String getMmkvPlainString() {
        return MmkvManager.getInstance().getMmkv(storeName).decodeString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }


    public void saveStringValueNow(String value) {
        PrefsHelper prefs = PrefsHelper.openDefault(AppHelper.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{},
                new byte[]{}), value);
        prefs.commit();
    }

    /**
     * Returns -1 when the key is absent, when it maps to null, or when the stored object is not an
     * Integer, because the failed cast is caught. After setCachedInt(5) it returns 5, so callers
     * cannot tell a stored -1 from no value.
     */
    public int getCachedInt() {
        if (cache.containsKey(intKey)) {
            Object obj = cache.get(intKey);
            if (obj != null) {
                try {
                    return (int) obj;
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * A missing entry reads as true, the same default as isEnabledByDefault.
     */
    public boolean isOptInEnabled() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), true);
    }

    public long getStoredLong() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getLong(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0);
    }

    // 用户是否已同意隐私协议（与 setBooleanFlag 对应）
    public boolean getBooleanFlag() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }

    public boolean isActivationReported() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }

    public boolean isEnabled() {
        return PrefsHelper.openDefault(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }

    // 记下本次打开的日期；第一次记下的日期即首次打开日
    public void setLastOpenDate(String date) {
        // The first key is written only while it is empty, so the first date passed is kept from
        // then on. The second key is overwritten on every call, and one commit saves both.
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        if (TextUtils.isEmpty(openDefault.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
            openDefault.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), date);
        }
        openDefault.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), date);
        openDefault.commit();
    }

    // 新用户：最近一次打开与首次打开在同一天
    public boolean isNewUser() {
        PrefsHelper openDefault = PrefsHelper.openDefault(AppHelper.getApplication());
        String firstDate = openDefault.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String lastDate = openDefault.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // An empty first date returns false even when the last date is empty too. Once
        // setLastOpenDate has been called with two different strings, this stays false.
        return !TextUtils.isEmpty(firstDate) && firstDate.equals(lastDate);
    }
}
