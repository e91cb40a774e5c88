package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderRegistry2 implements LoadListener2 {

    private final List<AdLoadController4> loaders = new ArrayList<>();

    private AdLoaderRegistry2() {
        loaders.add(ArpuTracker.getInstance());

        loaders.add(new AdRevenueRecorder());

        loaders.add(new BidPriceLoader());

        loaders.add(new BaiduAdLoader());

        loaders.add(new AdShowCounter());

        loaders.add(new ImpressionCounter());
    }


    public static class SingletonHolder {
        private static final AdLoaderRegistry2 INSTANCE = new AdLoaderRegistry2();

        private SingletonHolder() {
        }

        public static AdLoaderRegistry2 getInstance() {
            return INSTANCE;
        }
    }

    public static AdLoaderRegistry2 getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void start() {
        for (AdLoadController4 loader : loaders) {
            ThreadPoolHelper.runOnPool(() -> {
                bindErrorReporter(loader);
            });
        }
    }

    @Override
    public void onAdLoaded(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        for (AdLoadController4 loader : loaders) {
            ThreadPoolHelper.runOnPool(() -> {
                startLoading(loader, adLoader);
            });
        }
    }

    private void startLoading(AdLoadController4 loader, AdLoader adLoader) {
        loader.loadAd(adLoader, new AdLoadController4.ErrorCallback() {
            @Override
            public void onError(String source) {
                UserInfoManager.getInstance().reportTagEvent(loader.getPriority(), source);
            }
        });
    }

    private void bindErrorReporter(AdLoadController4 loader) {
        loader.setCallback(new AdLoadController4.ErrorCallback() {
            @Override
            public void onError(String source) {
                UserInfoManager.getInstance().reportTagEvent(loader.getPriority(), source);
            }
        });
    }
}
