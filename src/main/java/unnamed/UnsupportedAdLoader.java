/*
 * Loader for unsupported sources. After the base load runs, it writes an info log with the source
 * id. logEvent writes an error line naming this class, the position, the ad name and the source.
 * The source falls back to the platform when the source id is empty or equals a decoded comparison
 * string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

public class UnsupportedAdLoader extends ErrorAdLoader {
    public UnsupportedAdLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem item, AdLoaderListener listener, AdContainerParams container, String extras) {
        super(context, task, item, listener, container, extras);
    }

    @Override
    public void load() {
        super.load();
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlatform + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void logEvent(String event) {
        String srcName = this.sourceId;
        // An empty source id, or one equal to the decoded comparison string, is replaced by the
        // platform name.
        if (TextUtils.isEmpty(srcName) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(srcName)) {
            srcName = this.adPlatform;
        }
        // A fixed locale keeps the formatted values independent of the device locale.
        String logMsg = String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}), UnsupportedAdLoader.class.getSimpleName(), positionId, getAdName(), srcName);
        AppLog.error(logTag, logMsg);
    }
}
