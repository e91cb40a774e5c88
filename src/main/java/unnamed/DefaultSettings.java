/*
 * A BaseTask that does nothing: it loads no data, reports itself as running and is neither enabled
 * nor disabled for any media type.
 */
package unnamed;

import android.content.Context;

public class DefaultSettings extends BaseTask {
    @Override
    public String getLogTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Both media checks ignore mediaType and return false.
     */
    @Override
    public boolean isDisabledFor(int mediaType) {
        return false;
    }

    @Override
    public boolean isEnabledFor(int mediaType) {
        return false;
    }

    /**
     * Reports running unconditionally; no state in this class can change it.
     */
    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public void loadData(Context context, AdConfig configLoader) {
    }
}
