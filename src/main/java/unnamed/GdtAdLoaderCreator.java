/*
 * Picks the loader for one ad request. Only when the task's log tag equals one fixed decoded tag
 * does it switch on the position's ad type. It then builds the matching loader, passing the same
 * six arguments to each constructor. A tag mismatch or an ad type with no case gives null, so
 * callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器封装
 */
public class GdtAdLoaderCreator {

    /**
     * A null adConfig becomes an empty tag and a null positionConfig becomes type -1, so neither
     * is dereferenced.
     */
    public static AdLoader createLoader(Context context, BaseTask adConfig, PositionConfigBean.PositionConfigItem positionConfig, AdLoaderListener adListener, AdContainerParams adCallback, String configType) {
        String sourceType = adConfig != null ? adConfig.getLogTag() : "";
        int adType = positionConfig != null ? positionConfig.getAdType() : -1;
        // The tag check comes first, so for any other source even a known ad type returns null.
        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            switch (adType) {
                case 3:
                    return new NativeExpressAdProvider(context, adConfig, positionConfig, adListener, adCallback, configType);
                case 22:
                    return new SplashAdLoader(context, adConfig, positionConfig, adListener, adCallback, configType);
                case 23:
                    return new GdtFullScreenVideoAd(context, adConfig, positionConfig, adListener, adCallback, configType);
                case 12:
                    return new GdtInterstitialAdapter(context, adConfig, positionConfig, adListener, adCallback, configType);
                case 6:
                    return new RewardVideoAdWrapper(context, adConfig, positionConfig, adListener, adCallback, configType);
                case 13:
                    return new RewardVideoAd2(context, adConfig, positionConfig, adListener, adCallback, configType);
                case 7:
                    return new NativeUnifiedAdLoader(context, adConfig, positionConfig, adListener, adCallback, configType);
                case 8:
                    return new SplashAdWrapper(context, adConfig, positionConfig, adListener, adCallback, configType);
                case 9:
                    return new BiddingInterstitialAd(context, adConfig, positionConfig, adListener, adCallback, configType);
                case 10:
                    return new BannerAd(context, adConfig, positionConfig, adListener, adCallback, configType);
                // Types 7 and 11 both build a NativeUnifiedAdLoader.
                case 11:
                    return new NativeUnifiedAdLoader(context, adConfig, positionConfig, adListener, adCallback, configType);
            }
        }
        // Reached on a tag mismatch or for any type outside 3, 6 to 13, 22 and 23. For example,
        // type 5, 14 or -1 returns null.
        return null;
    }
}
