/*
 * Volley request that yields the reply body as text. parseNetworkResponse turns the bytes into a
 * String using the charset from the response headers and attaches Volley's cache entry.
 * deliverResponse then passes the string to the listener, unless cancel has already cleared it.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A Volley request whose reply is the body as a string (in the charset its headers name), handed to the listener.
 */
public class BaseRequest extends Request<String> {

    /**
     * Guards listener, because cancel and delivery may run on different threads and must see the
     * same value.
     */
    private final Object lock = new Object();
    private Response.Listener<String> listener;

    public BaseRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public BaseRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> target;
        // Reads the listener under the lock but calls it outside the lock, so a slow listener
        // never holds up cancel.
        synchronized (lock) {
            target = listener;
        }
        if (target != null) {
            target.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
