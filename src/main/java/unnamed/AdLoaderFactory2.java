package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载工厂类
 */
public interface AdLoaderFactory2 {

    AdLoader createAdLoader(Context context,
                            BaseTask task,
                            PositionConfigBean.PositionConfigItem positionData,
                            AdEventListener4 listener,
                            AdContainer2 adContainer,
                            String ecpms);
}
