package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载回调。
 */
public interface AdLoadCallback {
    /**
     * 广告加载回调
     *
     * @param position 广告位
     * @param loader   广告加载器
     */
    void onAdLoaded(AdPositionConfig position, AdLoader loader);
}
