/*
 * Fetches an ID once through the Main library and reports it to a Callback. The constructor only
 * stores the callback. init() posts a 3000 ms timeout on the main looper, initialises Main with
 * the context, app ID and two config pairs, and after 200 ms on a background thread asks
 * getOpenAnmsID for the ID. The listener cancels the timeout, reports failure with -1 for an empty
 * value or one of three decoded values, and success otherwise. If the timeout fires first, it
 * reports failure and clears the callback, so a later result reaches nobody.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

public class OaidRequester {

    public static final int ERROR_CODE = -1;
    public static final int DELAY_SHORT_MS = 200;
    public static final int DELAY_MEDIUM_MS = 500;
    /**
     * Counted from the start of init(). It covers the 200 ms delay as well as the library call.
     */
    private static final long TIMEOUT_MS = 3000L;
    private Handler timeoutHandler;
    private Runnable timeoutTask;
    private Callback callback;

    public OaidRequester(Callback callback) {
        this.callback = callback;
    }

    /**
     * The timeout reports failure with DELAY_MEDIUM_MS, which is 500, as its error code. It then
     * nulls the callback so that no success or failure follows it.
     */
    private void onTimeout() {
        if (callback == null) {
            return;
        }
        callback.onFailure(DELAY_MEDIUM_MS);
        AppLog.error(null,StringDecoder.decode(new byte[]{},
                new byte[]{}));
        callback = null;
    }

    public void init(final Context context, String appId) {
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutTask = () -> onTimeout();
        timeoutHandler.postDelayed(timeoutTask, TIMEOUT_MS);
        Main.init(context, appId);
        Main.setConfig(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 延迟200ms后获取ID
        ThreadHelper.postBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String s) {
                        // Removes the pending timeout so that it cannot fire after a result has
                        // arrived. The fields are nulled so a second listener call skips this
                        // block.
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            timeoutHandler = null;
                        }
                        // The three decoded strings are treated like an empty result and reported
                        // as ERROR_CODE.
                        if (TextUtils.isEmpty(s) || StringDecoder.decode(new byte[]{},
                                new byte[]{}).equals(s)
                                || StringDecoder.decode(new byte[]{},
                                new byte[]{}).equals(s)
                                || StringDecoder.decode(new byte[]{},
                                new byte[]{}).equals(s)) {
                            AppLog.error(null,StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + s);
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                            return;
                        }
                        AppLog.error(null,StringDecoder.decode(new byte[]{},
                                new byte[]{}) + s);
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }
                });
            }
        }, DELAY_SHORT_MS);
    }

    public interface Callback {

        void onSuccess(@NonNull String oaid);

        void onFailure(int errCode);
    }
}
