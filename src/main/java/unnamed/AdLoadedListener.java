/*
 * Callback interface with a no-argument start() hook and an onAdLoaded hook that receives an
 * AdLoader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoadedListener {
    void start();

    void onAdLoaded(AdLoader ad);
}
