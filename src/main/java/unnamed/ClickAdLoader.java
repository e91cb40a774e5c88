package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The loader {@link ClickAdLoaderFactory} makes for ad type 1 of its source. That source's SDK is not part of
 * the app, so the loader has no ad to load and reports the load as failed, which moves the chain on.
 */
public class ClickAdLoader extends AdLoader {

    public ClickAdLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem item,
                         AdLoaderListener listener, AdContainerParams container, String positionId) {
        super(context, task, item, listener, container, positionId);
    }

    @Override
    public void loadAd() {
        // Reports failure at once instead of loading, so the caller goes on to its next loader.
        loadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
