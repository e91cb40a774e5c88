package unnamed;

import java.io.UnsupportedEncodingException;

public class StringResponseRequest extends BaseRequest {

    public StringResponseRequest(String url, Callbacks.SuccessListener<String> listener, Callbacks.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public StringResponseRequest(int method, String url, Callbacks.SuccessListener<String> listener, Callbacks.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Callbacks<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Callbacks.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
