/*
 * Price-reporting ad load observer: for qualifying loaders it asks ArpuTracker for a decimal
 * value, logs it, and passes the value's text to the caller's error callback.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class BidPriceLoader implements AdLoadObserver {
    private static final String logTag= StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );

    /**
     * Ignores the supplied callback, because loadAd takes its callback on each call instead.
     */
    @Override
    public void setCallback(AdLoadObserver.ErrorCallback callback) {
    }

    @Override
    public void loadAd(AdLoader adLoader, AdLoadObserver.ErrorCallback callback) {
        // A null loader is ignored and the callback is never touched.
        if (adLoader == null) {
            return;
        }
        // Only loaders of type 5 ask for a price and report it back
        if (adLoader.getLoaderType() == 5) {
            String slotData = adLoader.getLoaderName();
            ArpuTracker.getInstance().dispatchDecimal(
                adLoader.getPriceTarget(),
                arpu -> {
                    AppLog.debug(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    ) + slotData);
                    AppLog.debug(logTag, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    ) + arpu.toString());
                    // The price text travels through onError. The callback must be non-null for
                    // type 5 loaders, since it is dereferenced here inside the result lambda.
                    callback.onError(arpu.toString());
                }
            );
        }
    }

    @Override
    public int getPriority() {
        return 6;
    }
}
