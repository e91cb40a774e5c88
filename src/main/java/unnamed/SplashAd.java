package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * Ad source of the splash type.
 */
public class SplashAd extends BaseAdSource {


    public SplashAd(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem configItem, AdLoaderListener listener, AdContainerParams adContainer, String positionId) {
        super(context, baseTask, configItem, listener, adContainer, positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
