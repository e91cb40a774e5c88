/*
 * Implements PlatformAdLoaderFactory for one ad source. It logs the task tag and ad type, and
 * returns null with an error log when the tag does not match the source's decoded tag, ignoring
 * case. Otherwise it delegates to KsAdLoaderCreator and logs either the chosen loader class or a
 * warning with the ad type.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class KsAdLoaderFactory implements PlatformAdLoaderFactory {
    @Override
    public AdLoader createAdLoader(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener adEventListener, AdContainerParams adContainer, String extras) {
        String taskTag;
        if (baseTask!=null){
            taskTag =baseTask.getLogTag();
        } else {
            taskTag = "";
        }
        int adType=-1;
        if(positionConfigItem!=null){
            adType=positionConfigItem.getAdType();
        }
        // The log tag wraps extras between two decoded fragments, so every log line of this
        // request carries the extras value.
        String logTag=new StringBuilder().append(StringDecoder.decode(new byte[]{},new byte[]{})).append(extras).append(StringDecoder.decode(new byte[]{},new byte[]{})).toString();
        AppLog.info(logTag, new StringBuilder().append(StringDecoder.decode(new byte[]{},new byte[]{})).append(taskTag).append(StringDecoder.decode(new byte[]{},new byte[]{})).append(adType).toString());
        // The comparison ignores case, and a null baseTask reaches it as an empty tag.
        if (!taskTag.equalsIgnoreCase(StringDecoder.decode(new byte[]{},new byte[]{}))){


            AppLog.error(logTag, new StringBuilder().append(StringDecoder.decode(new byte[]{},new byte[]{})).append(taskTag).append(StringDecoder.decode(new byte[]{},new byte[]{})).toString());
            return null;
        }

        // The creator runs its own tag check and type switch, so a loader is still not guaranteed
        // here.
        AdLoader adLoader= KsAdLoaderCreator.createLoader(context,baseTask,positionConfigItem,adEventListener,adContainer,extras);
        if (adLoader!=null) {
            AppLog.info(logTag, new StringBuilder().append(StringDecoder.decode(new byte[]{},new byte[]{})).append(adLoader.getClass().getSimpleName()).toString());
        }else{
            // A null from the creator is only logged as a warning; the caller still receives null
            // and must handle it.
            AppLog.warn(logTag,new StringBuilder().append(StringDecoder.decode(new byte[]{},new byte[]{})).append(adType).append(StringDecoder.decode(new byte[]{},new byte[]{})).toString());
        }
        return adLoader;
    }
}
