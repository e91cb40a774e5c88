/*
 * Loader subclass that passes every constructor argument unchanged to KsNativeAdWrapper and
 * overrides only the reported source type and showAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 来源类型为 INTERACTION 的广告加载器
 */
public class InteractionAdLoader extends KsNativeAdWrapper {

    public InteractionAdLoader(Context context, BaseTask originAdRequest, PositionConfigBean.PositionConfigItem adRequestType, AdLoaderListener callback, AdContainerParams container, String cpm) {
        super(context, originAdRequest, adRequestType, callback, container, cpm);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        // Delegates straight to the inherited showAdInternal, with no extra check on the activity.
        showAdInternal(activity);
    }
}
