/*
 * Volley request that sends a JSON body encoded with GZEncodeUtils.aEn3 and reads responses by
 * un-gzipping and then decoding with aDe3. A decoded string passes from parseResponse to
 * handleResponse, which checks a nested status object and forwards the string to the base class
 * only when the code is 1 and the second flag is 0, otherwise raising a CommonServerError. The
 * listener handed to ParsedRequest turns the accepted string into a JSONObject for the caller.
 * Network errors are wrapped by handleError into a CommonServerError that carries a small JSON
 * response. The URL is a host prefix chosen by getUrl plus getPath.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.DefaultRetryPolicy;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器Request
 */
public class EncodedServerJsonRequest extends ParsedRequest<String> {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int DEFAULT_RETRY_COUNT = 1;
    /**
     * Kept only for logging and error reports; requestBody is the plain JSON text, not the encoded
     * form sent on the wire.
     */
    private String url;
    private String requestBody;
    private boolean useHttps = true;

    public EncodedServerJsonRequest(String url, JSONObject body, final Response.Listener<JSONObject> responseListener,
                              Response.ErrorListener errorListener) {
        // -1 is Volley's Method.DEPRECATED_GET_OR_POST.
        this(-1, url, body, responseListener, errorListener);
    }

    public EncodedServerJsonRequest(int method, String url, JSONObject body, final Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // body must be non-null, since it is stringified both for encoding and for requestBody.
        super(method, url, GZEncodeUtils.aEn3(body.toString()), response -> {
                    if (responseListener != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            responseListener.onResponse(jsonObject);
                        } catch (JSONException e) {
                            // Invalid JSON is reported through errorListener, which must then be
                            // non-null.
                            errorListener.onErrorResponse(new VolleyError(e));
                        }
                    }
                },
                errorListener);
        this.url = url;
        this.requestBody = body.toString();
        initRetryPolicy();
    }

    /**
     * The status code ends up as the error's status, and the error code and message come from two
     * fields of the status object; the request is logged before returning.
     */
    public static CommonServerError parseServerError(String url, String requestBody, JSONObject jobj, String response, int status) {
        int errorCode = jobj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = jobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CommonServerError error = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + jobj);
        error.setStatus(status);
        error.setErrorCode(errorCode);
        error.setMessage(message);
        error.setResponse(response);

        RequestLogWriter.getInstance().logJson(url, requestBody, jobj);
        return error;
    }

    private void initRetryPolicy() {
        // 10000 ms timeout with zero retries and no backoff, so each request makes a single
        // attempt.
        setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                0f));
    }

    public void setUseHttps(boolean https) {
        useHttps = https;
    }

    @Override
    public void handleResponse(String response) {
        try {
            if (response == null) {
                // A null response goes through this class's handleError and is wrapped like a
                // network error.
                handleError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }
            JSONObject jobj = new JSONObject(response);
            if (DebugConfig.isEnabled()) {
                String message = "\n" + String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, jobj.toString());
            }

            JSONObject rcson = jobj.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int code = rcson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int isevil = rcson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            // Only code 1 with the flag at 0 is accepted; code 1 with the flag at 1 becomes a
            // CommonServerError with status 1.
            if (code == 1 && isevil == 0) {
                super.handleResponse(response);
            } else {
                super.handleError(parseServerError(url, requestBody, rcson, response, code));
            }

            // Logged after dispatch for both outcomes, but skipped when a JSONException is thrown
            // above.
            RequestLogWriter.getInstance().logLargeJson(url, requestBody, rcson);
        } catch (JSONException e) {
            // A missing status object also lands here and goes straight to the base handler as a
            // ParseError, bypassing this class's wrapping.
            super.handleError(new ParseError(e));
        }
    }

    @Override
    public String getUrl() {
        // A non-null result of DeviceInfoUtils.standInServer() takes precedence over both fixed
        // prefixes.
        String standIn = DeviceInfoUtils.standInServer();
        if (standIn != null) return standIn + getPath(); // stand-in server
        if (useHttps) {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getPath();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getPath();
    }

    @Override
    public Response<String> parseResponse(NetworkResponse response) {
        try {
            // The body is gzip-decompressed, then decoded; any failure in either step becomes a
            // ParseError.
            String bstr = FileUtils5.readGzipText(response.data);
            String jsonString = GZEncodeUtils.aDe3(bstr);
            return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public void handleError(VolleyError error) {
        // Failures while filling the object are ignored, so it may hold only the flag set to 1,
        // without the server body.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } catch (Exception e) {
            // ignore
        }

        NetworkResponse nr = error.networkResponse;
        if (nr != null && nr.data != null) {
            try {
                jobj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(new String(error.networkResponse.data)));
            } catch (Exception ej) {
                // ignore
            }
        }

        // Only the JSON text reaches the base handler; the original VolleyError and its status are
        // not passed on.
        CommonServerError cs = new CommonServerError();
        cs.setResponse(jobj.toString());
        super.handleError(cs);
        if (DebugConfig.isEnabled()) {
            String bodyStr = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, this.requestBody, error.toString());
            String message = "\n" + bodyStr;

            RequestLogWriter.getInstance().writeLog(url, bodyStr);
        }
    }
}
