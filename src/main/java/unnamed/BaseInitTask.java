package unnamed;

import android.app.Application;

/** A start-up step run once by the host with the application. */
public abstract class BaseInitTask {
    protected final Application application;

    public BaseInitTask(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Does the step's work with the application given to the constructor.
     */
    public abstract void execute();
}
