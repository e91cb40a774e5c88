/*
 * Declares how an ad loader is built for one ad source entry of a position, from its context,
 * task, listener, container params and ecpms string.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载工厂类
 */
public interface PlatformAdLoaderFactory {

    AdLoader createAdLoader(Context context,
                            BaseTask task,
                            PositionConfigBean.PositionConfigItem positionData,
                            AdLoaderListener listener,
                            AdContainerParams adContainer,
                            String ecpms);
}
