/*
 * CSJ platform factory. It reads the log tag from the task and the ad type from the item, then
 * logs both. It delegates to CsjAdLoaderFactory only when the tag matches a fixed name, ignoring
 * case; otherwise it logs an error and returns null. After delegation it logs the created loader's
 * class name, or a warning when the factory had no loader for that type.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class CsjAdLoaderProvider implements PlatformAdLoaderFactory {

    private static final String TAG = StringDecoder.decode(new byte[]{
    }, new byte[]{});

    @Override
    public AdLoader createAdLoader(Context context, BaseTask task,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   AdLoaderListener eventListener, AdContainerParams adContainer,
                                   String posIdFromDefault) {

        AdLoader loader = null;

        // A null task leaves the tag empty and a null item leaves the type at -1, so logging never
        // dereferences null.
        String logTag = "";
        if (task != null) {
            logTag = task.getLogTag();
        }

        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }

        // Wraps the position id in fixed text, so that every log line from one call carries the
        // same position-specific tag.
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{}) + posIdFromDefault
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLog.info(tag, StringDecoder.decode(new byte[]{
        }, new byte[]{}) + logTag + StringDecoder.decode(new byte[]{}, new byte[]{
        }) + adType);

        if (logTag.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{
        }))) {
            loader = CsjAdLoaderFactory.createLoader(context, task, positionConfigItem, eventListener,
                    adContainer, posIdFromDefault);
        } else {
            AppLog.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{
            }) + logTag + StringDecoder.decode(new byte[]{}, new byte[]{
            }));
            // Returning here skips the success and warning logs below.
            return null;
        }

        if (loader != null) {
            AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{
            }) + loader.getClass().getSimpleName());
        } else {
            // Reached when CsjAdLoaderFactory returns null for this type, for example a type code
            // absent from its switch.
            AppLog.warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{
            }) + adType + StringDecoder.decode(new byte[]{}, new byte[]{
            }));
        }

        return loader;

    }
}
