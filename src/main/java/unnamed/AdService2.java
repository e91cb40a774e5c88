/*
 * Contract for an ad source that is also a LifecycleListener: it reports its name, timeout and
 * enabled state, and requests or shows ads by code id, answering through LoadCallback.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 广告服务接口
 */
public interface AdService2 extends LifecycleListener {

    interface LoadCallback {
        void onResult(boolean success, String code, String errMsg, JSONObject upJson);
    }

    long getTimeout();

    String getSourceName();

    void requestAd(String adCodeId, String request, LoadCallback callback);

    boolean isEnabled();

    void showAd(String adCodeId, AdService2.LoadCallback callback);
}
