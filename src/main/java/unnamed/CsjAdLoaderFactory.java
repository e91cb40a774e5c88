package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Creates the CSJ (Pangle) loader for an ad type; called by the CSJ {@link PlatformAdLoaderFactory},
 * {@link CsjAdLoaderProvider}. Built like the GDT ({@link GdtAdLoaderCreator}) and Kuaishou
 * ({@link KsAdLoaderCreator}) factories. The type codes follow the CSJ table of {@link AdSourceResolver}
 * (code → ad source type); loaders that table has no matching code for take codes after it.
 */
public class CsjAdLoaderFactory {

    public static AdLoader createLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem item,
                                        AdLoaderListener listener, AdContainerParams container, String positionId) {
        String sourceName = task != null ? task.getLogTag() : "";
        int adType = item != null ? item.getAdType() : -1;
        // Exact match, case included. A task of any other source gets null without its ad type
        // being looked at.
        if (!sourceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return null;
        }
        // Codes outside this switch return null, for example 3, 9 to 11, 13 to 15, 18, 19 and 21
        // to 23, as does the -1 of a null item.
        switch (adType) {
            case 1:
                return new TTExpressInteractionAd(context, task, item, listener, container, positionId);
            case 2:
                return new RewardVideoAdAgent(context, task, item, listener, container, positionId);
            case 4:
                return new ExpressAdAdapter(context, task, item, listener, container, positionId);
            case 5:
                return new FullVideoAd(context, task, item, listener, container, positionId);
            case 6:
                return new InterstitialAd(context, task, item, listener, container, positionId);
            case 7:
                return new CsjSplashAdAdapter(context, task, item, listener, container, positionId);
            case 8:
                return new FeedAdAdapter(context, task, item, listener, container, positionId);
            case 12:
                return new ToutiaoFullScreenAd(context, task, item, listener, container, positionId);
            case 16:
                return new ToutiaoNativeAdLoader(context, task, item, listener, container, positionId);
            case 17:
                return new ToutiaoNativeAdProvider(context, task, item, listener, container, positionId);
            case 20:
                return new TtNativeBannerAd(context, task, item, listener, container, positionId);
            case 24:
                return new SplashAdSource(context, task, item, listener, container, positionId);
            case 25:
                return new TtFullScreenVideoAdapter(context, task, item, listener, container, positionId);
            case 26:
                return new ToutiaoNativeBidLoader(context, task, item, listener, container, positionId);
            default:
                return null;
        }
    }
}
