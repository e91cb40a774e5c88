/*
 * Contract to initialize with a Context and to deliver a Boolean availability result through a
 * callback.
 */
package unnamed;

import android.content.Context;

public interface AdViewHandler {
    void init(Context context);

    void checkAvailable(ResultCallback10<Boolean> resultCallback);
}
