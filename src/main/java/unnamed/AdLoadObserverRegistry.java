/*
 * Sends each loaded AdLoader to a fixed set of six observers, one pool task per observer. start
 * gives every observer a standing error callback, and onAdLoaded gives each a fresh one for that
 * load. Both callbacks pass the error to UserInfoManager.reportTagEvent, labelled with the
 * observer's getPriority value. The single instance is built lazily through a holder class.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class AdLoadObserverRegistry implements AdLoadedListener {

    private final List<AdLoadObserver> loaders = new ArrayList<>();

    private AdLoadObserverRegistry() {
        loaders.add(ArpuTracker.getInstance());

        loaders.add(new AdRevenueRecorder());

        loaders.add(new BidPriceLoader());

        loaders.add(new BaiduAdLoader());

        loaders.add(new AdShowCounter());

        loaders.add(new ImpressionCounter());
    }


    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call;
         * class initialisation runs this once.
         */
        private static final AdLoadObserverRegistry INSTANCE = new AdLoadObserverRegistry();

        private SingletonHolder() {
        }

        public static AdLoadObserverRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static AdLoadObserverRegistry getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void start() {
        for (AdLoadObserver loader : loaders) {
            // Each observer gets its own task, so one slow observer does not hold up the others.
            ThreadPoolHelper.runOnPool(() -> {
                bindErrorReporter(loader);
            });
        }
    }

    @Override
    public void onAdLoaded(AdLoader adLoader) {
        // A null loader is dropped before any task is queued.
        if (adLoader == null) {
            return;
        }
        for (AdLoadObserver loader : loaders) {
            ThreadPoolHelper.runOnPool(() -> {
                startLoading(loader, adLoader);
            });
        }
    }

    private void startLoading(AdLoadObserver loader, AdLoader adLoader) {
        loader.loadAd(adLoader, new AdLoadObserver.ErrorCallback() {
            @Override
            public void onError(String source) {
                UserInfoManager.getInstance().reportTagEvent(loader.getPriority(), source);
            }
        });
    }

    private void bindErrorReporter(AdLoadObserver loader) {
        loader.setCallback(new AdLoadObserver.ErrorCallback() {
            @Override
            public void onError(String source) {
                UserInfoManager.getInstance().reportTagEvent(loader.getPriority(), source);
            }
        });
    }
}
