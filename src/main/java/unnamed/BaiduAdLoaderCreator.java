package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Creates the Baidu loader for an ad type; called by {@link BaiduAdLoaderFactory}. Built like the GDT
 * ({@link GdtAdLoaderCreator}) and Kuaishou ({@link KsAdLoaderCreator}) factories. The type codes follow the
 * Baidu table of {@link AdSourceResolver} (code → ad source type); loaders that table has no matching code
 * for take codes after it.
 */
public class BaiduAdLoaderCreator {

    public static AdLoader createLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem item,
                                        AdLoaderListener listener, AdContainerParams container, String positionId) {
        // Only a task whose log tag equals the expected name gets a loader. Any other task gets
        // null.
        String sourceName = task != null ? task.getLogTag() : "";
        // A null item maps to -1, which reaches the default branch and returns null.
        int adType = item != null ? item.getAdType() : -1;
        if (!sourceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return null;
        }
        // Only codes 2 through 12 produce a loader. Any other code, including 0 and 1, returns
        // null, so callers must handle a null result.
        switch (adType) {
            case 2:
                return new SplashAdapter(context, task, item, listener, container, positionId);
            case 3:
                return new BaiduExpressFeedAd(context, task, item, listener, container, positionId);
            case 4:
                return new BaiduFeedAd(context, task, item, listener, container, positionId);
            case 5:
                return new BaiduFeedAd2(context, task, item, listener, container, positionId);
            case 6:
                return new BaiduRewardVideoAd(context, task, item, listener, container, positionId);
            case 7:
                return new BaiduBannerLoader(context, task, item, listener, container, positionId);
            case 8:
                return new BaiduInterstitialAd(context, task, item, listener, container, positionId);
            case 9:
                return new BaiduFeedAd3(context, task, item, listener, container, positionId);
            case 10:
                return new BaiduInteractionAd(context, task, item, listener, container, positionId);
            case 11:
                return new BaiduFeedAdLoader2(context, task, item, listener, container, positionId);
            case 12:
                return new FullVideoAdLoader(context, task, item, listener, container, positionId);
            default:
                return null;
        }
    }
}
