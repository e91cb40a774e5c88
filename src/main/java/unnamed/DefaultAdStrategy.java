/*
 * Fallback ad strategy that starts its task as soon as it is built, loads nothing, and reports
 * itself enabled for every orientation.
 */
package unnamed;

import android.content.Context;

/**
 * 默认广告获取策略
 *
 *
 */
public class DefaultAdStrategy extends BaseTask {

    public DefaultAdStrategy() {
        super();
        // start() runs inside the constructor, so the task is already running when the caller
        // receives the instance.
        start();
    }

    @Override
    public String getLogTag() {
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    @Override
    public void loadData(Context context, AdConfig config) {
    }

    @Override
    public boolean isEnabledFor(int orientation) {
        return true;
    }

    @Override
    public boolean isDisabledFor(int orientation) {
        return false;
    }
}
