package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * An on-loaded observer of {@link AdLoaderRegistry2}: logs each loaded loader of the Baidu network.
 */
public class BaiduAdLoader implements AdLoadController4 {

    private AdLoadController4.ErrorCallback callback;

    @Override
    public void loadAd(AdLoader adLoader, AdLoadController4.ErrorCallback errorCallback) {
        if (adLoader == null || adLoader.getAdSource() == null) {
            return;
        }
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), adLoader.getAdSource().getSourceName());
    }

    @Override
    public void setCallback(AdLoadController4.ErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
