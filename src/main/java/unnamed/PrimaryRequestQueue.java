package unnamed;

import com.android.volley.Request;

/** The host-app stack's queue: adds requests to {@link VolleyQueues#getPrimaryQueue}. */
public final class PrimaryRequestQueue {

    private PrimaryRequestQueue() {
    }

    /**
     * Uses the application context, so callers need no Context.
     */
    public static <T> Request<T> add(Request<T> request) {
        return VolleyQueues.getPrimaryQueue(AppHelper.getApplication()).add(request);
    }
}
