package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Told the outcome of loading an ad position's strategy (AdPositionConfigLoader, AdConfigCallback, PositionConfigQuery). */
public interface ConfigCallback {

    void onSuccess(PositionConfigBean config);

    /**
     * No config is passed. code and message describe the failure.
     */
    void onError(int code, String message);
}
