package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;

/**
 * A Volley {@link JsonRequest} with a string body whose parse and delivery steps go through
 * {@link #parseResponse}, {@link #handleResponse} and {@link #handleError}, which subclasses override
 * (or they override Volley's own {@code parseNetworkResponse}/{@code deliverResponse}).
 */
public abstract class ParsedRequest<T> extends JsonRequest<T> {

    private final String path;

    public ParsedRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        // The URL exactly as given to the constructor.
        this.path = url;
    }

    /** Parse step of subclasses that don't override {@link #parseNetworkResponse}. */
    public Response<T> parseResponse(NetworkResponse response) {
        return Response.error(new ParseError(response));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseResponse(response);
    }

    @Override
    protected void deliverResponse(T response) {
        handleResponse(response);
    }

    /**
     * Passes the result to the Volley listener. An override that skips super never reaches the
     * listener.
     */
    public void handleResponse(T response) {
        super.deliverResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        handleError(error);
    }

    /**
     * Passes the error to the Volley error listener. An override that skips super never reaches
     * it.
     */
    public void handleError(VolleyError error) {
        super.deliverError(error);
    }

    /** The URL the request was made with. */
    public String getPath() {
        return path;
    }
}
