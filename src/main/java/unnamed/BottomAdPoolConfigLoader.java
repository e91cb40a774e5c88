/*
 * Parses a JSON string, decoded once per instance, into a BottomAdPoolConfig and passes it
 * synchronously to an optional callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;

public class BottomAdPoolConfigLoader {
    private final String configJson = StringDecoder.decode(new byte[]{}, new byte[]{});

    public void loadConfig(final ResultCallback10<BottomAdPoolConfig> callback) {
        BottomAdPoolConfig config = JSON.parseObject(configJson, BottomAdPoolConfig.class);
        // With a null callback, the parsed config is discarded, but parsing still runs first.
        if (callback != null) {
            callback.onSuccess(config);
        }
    }
}
