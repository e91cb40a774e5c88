/*
 * Decides whether to show LogoutTipActivity by combining an account status check with a flag kept
 * in shared preferences or fetched through ConfigApi. checkLogout asks AccountStatusManager for
 * status; when it reports not loaded, queryConfig answers from a stored preference or fetches
 * config, and applyConfig persists the fetched values via saveConfig before calling back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class LogoutConfigManager {

    private static volatile LogoutConfigManager sInstance;
    private static final String prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final ConfigApi store;

    private LogoutConfigManager(Context context) {
        // Holding the application context keeps the singleton from retaining whichever Activity
        // first called getInstance.
        this.store = new ConfigApi(context.getApplicationContext());
    }

    /**
     * 单例入口
     */
    public static LogoutConfigManager getInstance(Context context) {
        // Double-checked locking relies on sInstance being volatile; calls after the first ignore
        // their context argument.
        if (sInstance == null) {
            synchronized (LogoutConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new LogoutConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 直接获取配置（异步）
     */
    public void fetchConfig(Callbacks.SuccessListener<JSONObject> cb, Callbacks.ErrorListener err) {
        store.fetchConfig(cb, err);
    }

    public interface ConfigCallback {
        void onResult(boolean enabled);
    }

    /**
     * 查询配置：先查本地缓存，未命中时再通过 store 请求
     */
    public void queryConfig(ConfigCallback cb) {
        PrefsHelper sp = new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean local = sp.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // A stored true answers at once without a request; false or absent falls through to the
        // remote fetch.
        if (local) {
            cb.onResult(true);
            return;
        }

        // No error listener is passed, so within this class cb is only reached through a
        // successful response handled by applyConfig.
        store.fetchConfigAlt(json -> applyConfig(cb, json), null);
    }

    private void applyConfig(ConfigCallback cb, JSONObject json) {
        boolean enabled = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        boolean cacheEnabled = json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // The time is read only when the feature is enabled; otherwise 0 is stored.
        long loginTime = enabled ? json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L) : 0L;
        saveConfig(enabled, cacheEnabled, loginTime);
        cb.onResult(enabled);
    }

    public void checkLogout(Activity activity) {
        AccountStatusManager.getInstance()
                .requestAd(new LoadListener() {
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onStatusChanged(boolean isLoaded) {
                        // Only a not-loaded status goes on to check the config, and the captured
                        // activity is started only if that config is enabled.
                        if (isLoaded) {
                            return;
                        }
                        LogoutConfigManager.this.queryConfig(enabled -> {
                            if (!enabled) {
                                return;
                            }
                            LogoutTipActivity.start(activity);
                        });
                    }
                });
    }

    public void saveConfig(boolean enabled, boolean type, long time) {
        PrefsHelper sp = new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        sp.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        sp.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        sp.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
    }

    public boolean isFeatureEnabled() {
        return new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{})).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }
}
