/*
 * Forwards the SDK lifecycle to a DailyFlagCache created in initSdk, so initSdk must run before
 * init or checkAvailable, which both use it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AdApplication extends BaseAdService implements ConfigSource {
    private DailyFlagCache adManager;

    @Override
    public void initSdk(Application app) {
        super.initSdk(app);
        adManager = new DailyFlagCache();
    }

    @Override
    public void init(Context context) {
        adManager.init(context);
    }

    @Override
    public void checkAvailable(ResultCallback10<Boolean> callback) {
        adManager.checkAvailable(callback);
    }
}
