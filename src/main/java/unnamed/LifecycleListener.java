package unnamed;

import android.app.Application;

/** Base of every service that {@link ComponentRegistry} creates: told once when the registry starts it. */
public interface LifecycleListener {
    /**
     * Receives the Application object rather than an Activity context.
     */
    void onCreate(Application application);
}
