/*
 * Turns the outcome of a position config lookup into one ad id for an AdIdListener, always
 * delivered on the main thread through ThreadHelper. onSuccess takes the ad id from the first
 * config entry. A null bean, an empty list or onError goes to notifyResult. notifyResult hands
 * over the configId given through setConfigId when it is non-empty, and otherwise forwards the
 * error code and message.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public final class AdConfigCallback implements ConfigCallback {
    private final String positionId;
    /**
     * Fallback id; it is read inside the posted runnable, so the value at delivery time on the
     * main thread counts.
     */
    private String configId;
    private final AdIdListener listener;
    private String logTag;

    public AdConfigCallback (String positionId, AdIdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    @Override
    public void onSuccess(PositionConfigBean bean) {
        String adId = "";
        // Only entry 0 is used and any later entries are ignored; a null bean or a null or empty
        // list takes the else branch.
        if (bean != null && bean.getAdConfig() != null && bean.getAdConfig().size() > 0) {
            AppLog.debug(logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            PositionConfigBean.PositionConfigItem item = bean.getAdConfig().get(0);
            adId = item.getAdId();
            if (listener != null) {
                // Effectively final copy so the anonymous Runnable can capture it.
                String finalAdId = adId;
                ThreadHelper.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdId(finalAdId);
                    }
                });
            }
        } else {
            AppLog.error(logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Code -1 marks "no usable config", but the listener receives configId instead of this
            // error whenever configId is non-empty.
            notifyResult(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onError(int code, String message) {
        AppLog.error(logTag, positionId + message);
        // The failure is reported with positionId and message before the listener is notified,
        // even when a configId fallback will be delivered.
        AdReporter.getInstance(AdSdkManager.getApplication()).reportEvent(
                3, positionId, "", "", message
        );
        notifyResult(code, message);
    }

    // 有备用 configId 时回传它，否则回传错误
    private void notifyResult(final int code, final String message) {
        if (listener == null) {
            return;
        }
        ThreadHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(configId)) {
                    listener.onError(code, message);
                } else {
                    listener.onAdId(configId);
                }
            }
        });
    }


    /**
     * Lets a listener be passed wherever a ConfigCallback is expected; onSuccess is final and
     * empty, so subclasses receive results only through onAdId, and onError does nothing unless
     * overridden.
     */
    static public abstract class AdIdListener implements ConfigCallback {
        abstract public void onAdId(String adId);

        @Override
        public void onError(int code, String message) {

        }

        @Override
        @Deprecated
        public final void onSuccess(PositionConfigBean bean) {

        }
    }
}
