/*
 * Lets a loader be created only when the task's log tag matches a decoded name, ignoring case. It
 * then delegates to BaiduAdLoaderCreator and logs the outcome under a tag built from the position
 * id. A null task or item is read as an empty tag or as ad type -1 instead of throwing.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The Baidu {@link PlatformAdLoaderFactory}: checks that the task is the Baidu source and lets
 * {@link BaiduAdLoaderCreator} create the loader for the position's ad type (as {@link AdLoaderCreator}
 * does for GDT).
 */
public class BaiduAdLoaderFactory implements PlatformAdLoaderFactory {

    @Override
    public AdLoader createAdLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem item,
                                   AdLoaderListener listener, AdContainerParams adContainer, String positionId) {
        String logTag = task != null ? task.getLogTag() : "";
        int adType = item != null ? item.getAdType() : -1;
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);
        // The creator repeats this check with case-sensitive equals, so the tag must match exactly
        // there to get a loader.
        if (!logTag.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLog.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + logTag + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        AdLoader loader = BaiduAdLoaderCreator.createLoader(context, task, item, listener, adContainer, positionId);
        // A null loader means the creator's own check failed or it had no case for this ad type.
        // It is logged as a warning and returned as null.
        if (loader != null) {
            AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getClass().getSimpleName());
        } else {
            AppLog.warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return loader;
    }
}
