package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Base of an ad source loader that only names its ad source type ({@link SplashAd}). */
public abstract class BaseAdSource extends AdLoader {

    public BaseAdSource(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem configItem,
                        AdLoaderListener listener, AdContainerParams adContainer, String positionId) {
        // Passes every argument through unchanged; a subclass supplies only its source type.
        super(context, baseTask, configItem, listener, adContainer, positionId);
    }
}
