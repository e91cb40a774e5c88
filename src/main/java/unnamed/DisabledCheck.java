/*
 * Opts out of URL handling by answering false to every shouldHandle call.
 */
package unnamed;

import android.content.Context;

/**
 * 始终不处理
 */
public class DisabledCheck extends BaseUrlInterceptor {

    @Override
    public boolean shouldHandle(Context context, String url) {
        return false;
    }
}
