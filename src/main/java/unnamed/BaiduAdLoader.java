/*
 * loadAd logs the ad source name of each loader passed to it, and setCallback only stores the
 * callback it is given.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * An on-loaded observer of {@link AdLoadObserverRegistry}: logs each loaded loader of the Baidu network.
 */
public class BaiduAdLoader implements AdLoadObserver {

    private AdLoadObserver.ErrorCallback callback;

    @Override
    public void loadAd(AdLoader adLoader, AdLoadObserver.ErrorCallback errorCallback) {
        // A null loader or source returns before logging, so getSourceName is never called on
        // null.
        if (adLoader == null || adLoader.getAdSource() == null) {
            return;
        }
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), adLoader.getAdSource().getSourceName());
    }

    @Override
    public void setCallback(AdLoadObserver.ErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
