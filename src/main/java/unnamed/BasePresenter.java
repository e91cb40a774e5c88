package unnamed;

import android.app.Application;
import android.content.Context;

/** Base of a module provider: the app versions it serves (-1 for any) and the application it is bound to. */
public abstract class BasePresenter {
    protected Application application;

    /**
     * Returns -1 for no lower bound.
     */
    public abstract int getMinVersion(Context context);

    /**
     * Returns -1 for no upper bound.
     */
    public abstract int getMaxVersion(Context context);

    public void attachBaseContext(Application application) {
        this.application = application;
    }
}
