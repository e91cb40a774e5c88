/*
 * Contract for a login provider that also receives lifecycle callbacks: set up with an app id, log
 * in or authorize from an Activity, with results sent to the given callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface LoginPlatform extends LifecycleListener {
    void login(Activity activity, boolean isStatic, AdEventListener2 adEventListener2);

    void init(Context context, String appId);

    void authorize(Activity activity, String appId, String scope, ResultCallback8 resultCallback8);
}
