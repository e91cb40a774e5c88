package unnamed;

import android.app.Application;
import android.content.Context;

/** Base of the services registered in {@link ComponentRegistry}: keeps the application context. */
public abstract class BaseAdService implements LifecycleListener {
    protected Context context;

    @Override
    public void onCreate(Application application) {
        // init runs first and sets the context, so initSdk's null check keeps it. A subclass init
        // that skips super gets the application set here instead.
        init(application);
        initSdk(application);
    }

    public void init(Application application) {
        this.context = application;
    }

    public void initSdk(Application application) {
        if (this.context == null) {
            this.context = application;
        }
    }
}
