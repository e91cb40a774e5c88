/*
 * Returns a ClickAdLoader only when the task's log tag equals a fixed decoded name and the item's
 * ad type is 1; in every other case it returns null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class ClickAdLoaderFactory {
    public static AdLoader createAdLoader(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem item, AdLoaderListener AdLoaderListener, AdContainerParams AdContainerParams, String ttPositionId) {
        String cacheKey = baseTask != null ? baseTask.getLogTag() : "";
        // A null item gives type -1, which fails the type test, so the method returns null instead
        // of throwing.
        int adType = item != null ? item.getAdType() : -1;
        if (cacheKey.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && adType == 1) {
            return new ClickAdLoader(context, baseTask, item, AdLoaderListener, AdContainerParams, ttPositionId);
        }
        return null;
    }
}
