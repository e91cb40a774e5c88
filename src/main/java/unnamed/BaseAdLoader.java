package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The base of the network adapters that were written against the older name of {@link AdLoader}:
 * an {@code AdLoader} with the same constructor.
 */
public abstract class BaseAdLoader extends AdLoader {

    public BaseAdLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem config,
                        AdEventListener4 listener, AdContainer2 container, String positionId) {
        super(context, task, config, listener, container, positionId);
    }
}
