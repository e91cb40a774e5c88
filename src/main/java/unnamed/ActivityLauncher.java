/*
 * Links context lifecycle callbacks to AppLauncher: entering a context sends custom info and
 * exiting sends preferred info.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher extends BaseAdService implements ContextLifecycleListener {

    private void startActivityWithIntent(Context context, Class<?> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, cls);
        // setFlags replaces every flag the caller's intent had with NEW_TASK alone, which Android
        // needs when an activity is started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivitySafely(context, intent);
    }

    @Override
    public void onEnter(Context context) {
        AppLauncher.sendCustomInfo(context);
    }

    @Override
    public void onExit(Context context) {
        AppLauncher.sendPreferredInfo(context);
    }
}
