/*
 * A Volley request that turns a response body into a String for the success listener. It also
 * attaches a cache entry parsed from the response headers.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringResponseRequest extends BaseRequest {

    public StringResponseRequest(String url, Callbacks.SuccessListener<String> listener, Callbacks.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public StringResponseRequest(int method, String url, Callbacks.SuccessListener<String> listener, Callbacks.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The body is decoded with a decoded charset name. If the runtime rejects that name,
            // the platform default charset is used instead.
            parsed = new String(response.data, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // parseCacheHeaders builds the cache entry from the response headers so Volley can cache
        // the result.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
