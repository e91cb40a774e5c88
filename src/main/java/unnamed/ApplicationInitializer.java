/*
 * Contract for start-up code that receives the Application to configure.
 */
package unnamed;

import android.app.Application;

public interface ApplicationInitializer {
    void init(Application application);
}
