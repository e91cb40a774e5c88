/*
 * Times each OkHttp call. The factory makes a new listener for every call, so the startNanos set
 * in callStart belongs to that call alone. callEnd or callFailed then logs the URL with the
 * elapsed milliseconds.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/** OkHttp event listener of the shared client: logs each call's end or failure with its duration. */
public class CallTraceListener extends EventListener {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private long startNanos;

    public static EventListener.Factory get() {
        return call -> new CallTraceListener();
    }

    @Override
    public void callStart(Call call) {
        startNanos = System.nanoTime();
    }

    @Override
    public void callEnd(Call call) {
        // Integer division truncates the duration: 2,499,999 ns is logged as 2ms.
        AppLog.debug(TAG, call.request().url() + " " + (System.nanoTime() - startNanos) / 1000000L + "ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        AppLog.debug(TAG, call.request().url() + " " + (System.nanoTime() - startNanos) / 1000000L + "ms " + ioe);
    }
}
