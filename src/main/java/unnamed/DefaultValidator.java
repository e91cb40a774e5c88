package unnamed;

import android.content.Context;

/**
 * Last link of the jump chain: nothing before it took the action, so it is logged and left unhandled.
 */
public class DefaultValidator extends BaseUrlInterceptor {

    @Override
    public boolean shouldHandle(Context context, String url) {
        AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        // Returning false leaves the url unhandled. The url is written into the log.
        return false;
    }
}
