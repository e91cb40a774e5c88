package unnamed;

import com.android.volley.Request;

/** The host-app stack's queue: adds requests to {@link VolleyQueues#getPrimaryQueue}. */
public final class RequestQueue2 {

    private RequestQueue2() {
    }

    public static <T> Request<T> add(Request<T> request) {
        return VolleyQueues.getPrimaryQueue(AppHelper.getApplication()).add(request);
    }
}
