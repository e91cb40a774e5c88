/*
 * A factory that hands out a loader only when adConfig's log tag matches one expected value,
 * ignoring case. If the tag does not match, it logs an error and returns null. If it matches, it
 * delegates to GdtAdLoaderCreator.createLoader and logs either the loader's class name or a
 * warning with the ad type.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载工厂
 */
public class AdLoaderCreator implements PlatformAdLoaderFactory {

    @Override
    public AdLoader createAdLoader(Context context, BaseTask adConfig, PositionConfigBean.PositionConfigItem item,
                                   AdLoaderListener eventListener, AdContainerParams headerItem, String posid) {
        // A null adConfig gives an empty tag instead of a NullPointerException in the comparison
        // below.
        String logTag = adConfig != null ? adConfig.getLogTag() : "";
        // Stays -1 when item is null and is used only in log messages.
        int adType = -1;
        if (item != null) {
            adType = item.getAdType();
        }
        // Built around posid and used as the log tag for every message from this call.
        String headText = StringDecoder.decode(new byte[]{}, new byte[]{}) + posid + StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLog.info(headText, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                adType
        );
        if (!logTag.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLog.error(headText, StringDecoder.decode(new byte[]{}, new byte[]{}) + logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }

        // May be null. It is passed back unchanged after logging.
        AdLoader adLoader = GdtAdLoaderCreator.createLoader(context, adConfig, item, eventListener, headerItem, posid);

        if (adLoader != null) {
            AppLog.info(headText, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getClass().getSimpleName());
        } else {
            AppLog.warn(headText, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }


}
