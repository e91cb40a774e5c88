/*
 * Stands in as an ad loader for the ERROR source type and never produces an ad. Its load step logs
 * the position, reports a load failure that carries the position, source id and ad platform, and
 * then calls loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

public class ErrorAdLoader extends AdLoader {

    public String sourceId;
    public String adPlatform;
   public BaseTask adData;

    public ErrorAdLoader(
            Context context,
            BaseTask adData,
            PositionConfigBean.PositionConfigItem adConfig,
            AdLoaderListener listener,
            AdContainerParams container,
            String containerId
    ) {
        super(context, adData, adConfig, listener, container, containerId);
        // With no task the source id is an empty string. The adConfig argument must not be null,
        // because the next line calls a method on it.
        sourceId = (adData != null) ? adData.getLogTag() : "";
        adPlatform = adConfig.getAdPlatform();
       // The superclass receives the raw argument, which may be null. This field swaps a null for
       // a DefaultSettings instance, so getAdData never returns null.
       this.adData = adData == null ? new DefaultSettings() : adData;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    @Override
    public BaseTask getAdData() {
        return adData;
    }

    /**
     * Intentionally empty, since this loader holds no activity-bound state.
     */
    @Override
    public void onActivityChanged(Activity activity) {

    }

 
    @Override
    public void load() {

        AppLog.info(null, StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
        reportLoadFailure(StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + StringDecoder.decode(
                new byte[]{},new byte[]{}
        ) + sourceId + StringDecoder.decode(new byte[]{},new byte[]{}) + adPlatform + StringDecoder.decode(new byte[]{},new byte[]{}));
        // The failure is logged and reported before loadNext is called, so the report is recorded
        // before the next step runs.
        loadNext();
    }
 
}
