package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface LoadListener2 {
    void start();

    void onAdLoaded(AdLoader ad);
}
