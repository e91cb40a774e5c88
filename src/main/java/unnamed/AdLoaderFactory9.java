package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory9 {
    public static AdLoader createAdLoader(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem item, AdEventListener4 AdEventListener4, AdContainer2 AdContainer2, String ttPositionId) {
        String cacheKey = baseTask != null ? baseTask.getLogTag() : "";
        int adType = item != null ? item.getAdType() : -1;
        if (cacheKey.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && adType == 1) {
            return new ClickAdLoader(context, baseTask, item, AdEventListener4, AdContainer2, ttPositionId);
        }
        return null;
    }
}
