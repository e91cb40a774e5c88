/*
 * Volley JSON request that adds one fixed header to the ones from SignedServerJsonRequest and
 * gzip-compresses the body that superclass builds. Both constructors pass their arguments straight
 * through, and the second also passes a timeout in milliseconds.
 */
package unnamed;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.json.JSONObject;

public class HeaderJsonRequest extends SignedServerJsonRequest {

    public HeaderJsonRequest(int method, String url, JSONObject requestBody, String tag, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        super(method, url, requestBody, tag, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The header is put into the map the superclass returns, so that map must be mutable.
        Map<String, String> headers = super.getHeaders();
        headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        headers.remove(""); // the hidden header name reads "": a header without a name is no HTTP header
        return headers;
    }

    @Override
    public byte[] getBody() {
        // Compresses the bytes the superclass builds from requestBody, so gzip data is sent
        // instead of plain JSON text.
        return FileUtils3.gzipCompress(super.getBody());
    }

    public HeaderJsonRequest(int method, String url, JSONObject requestBody, String tag, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener, int timeoutMs) {
        super(method, url, requestBody, tag, listener, errorListener, timeoutMs);
    }
}
