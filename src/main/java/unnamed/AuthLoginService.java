/*
 * Both calls take a Context and report their outcome through the passed StatCallback.
 */
package unnamed;

import android.content.Context;

/** WeChat login and de-authorisation. */
public interface AuthLoginService {
    void authorize(Context context, StatCallback statCallback);

    void loginWithWeChat(Context context, StatCallback statCallback);
}
