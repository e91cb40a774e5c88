/*
 * Extends LifecycleListener with a pair of callbacks that receive a Context on entering and
 * exiting.
 */
package unnamed;

import android.content.Context;

public interface ContextLifecycleListener extends LifecycleListener {
    void onEnter(Context activity);

    void onExit(Context activity);

}
