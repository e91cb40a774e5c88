/*
 * Delivers success or error results to an AdCallback on the main thread, doing nothing when the
 * callback is null.
 */
package unnamed;

/**
 * 回调辅助类
 */
public class CallbackUtil {

    public static <T> void notifySuccess(AdCallback<T> callback, T data) {
        if (callback != null) {
            // Posting lets callers report results from any thread while the callback runs on the
            // main one.
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
    }

    public static void notifyFailure(AdCallback callback, String message) {
        if (callback != null) {
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(message);
                }
            });
        }
    }
}
