/*
 * Maps one ad request to a loader class for this source. createLoader reads the task's log tag and
 * the position's ad type. Only for one fixed decoded tag does it hand off to createLoaderForType,
 * whose switch builds the loader for that type. Every other case returns null. KsAdLoaderFactory
 * calls this after its own tag check.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 创建 AdLoader
 */
public class KsAdLoaderCreator {

    public static AdLoader createLoader(
            Context context,
            BaseTask adRequest,
            PositionConfigBean.PositionConfigItem adRequestType,
            AdLoaderListener callback,
            AdContainerParams container,
            String cpm
    ) {
        // A null task leaves an empty tag and a null position leaves type -1, so neither input is
        // dereferenced.
        String areaName = "";
        if (adRequest != null) {
            areaName = adRequest.getLogTag();
        }
        int type = -1;
        if (adRequestType != null) {
            // 广告类型
            type = adRequestType.getAdType();
        }
        if (areaName.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            // All six arguments pass through unchanged; only the type decides the class.
            return createLoaderForType(
                    type,
                    context,
                    adRequest,
                    adRequestType,
                    callback,
                    container,
                    cpm
            );
        }
        // Reached whenever the tag doesn't match, whatever the type.
        return null;
    }

    private static AdLoader createLoaderForType(
            int type,
            Context context,
            BaseTask adRequest,
            PositionConfigBean.PositionConfigItem adRequestType,
            AdLoaderListener callback,
            AdContainerParams container,
            String cpm
    ) {
        // Supported types are 1 to 5, 7 and 9 to 11. For example, 6, 8 or -1 hit default and give
        // null.
        switch (type) {
            case 1:
                return new KsRewardVideoController(context, adRequest, adRequestType, callback, container, cpm);
            case 2:
                return new FullScreenVideoAdWrapper(context, adRequest, adRequestType, callback, container, cpm);
            case 3:
                return new KsNativeAdWrapper(context, adRequest, adRequestType, callback, container, cpm);
            case 4:
                return new KuaishouFeedAd(context, adRequest, adRequestType, callback, container, cpm);
            case 5:
                return new DrawAdLoader(context, adRequest, adRequestType, callback, container, cpm);
            case 7:
                return new SplashAdAdapter(context, adRequest, adRequestType, callback, container, cpm);
            case 9:
                return new KsInterstitialAdAdapter(context, adRequest, adRequestType, callback, container, cpm);
            case 10:
                return new KsFullScreenVideoAdapter(context, adRequest, adRequestType, callback, container, cpm);
            case 11:
                return new InteractionAdLoader(context, adRequest, adRequestType, callback, container, cpm);
            default:
                return null;
        }
    }
}
