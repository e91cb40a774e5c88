/*
 * Builds Volley string requests that send Convert-encoded JSON parameters and turn the reply
 * envelope into a JSONObject or an error. A Builder collects the settings, and build2 fills in
 * empty params and requires a URL. createRequest binds the token to success and error lambdas and
 * wraps everything in a ResultStringRequest with a retry policy. That request decodes the raw
 * bytes and checks the envelope's code against the expected one. It then hands the payload string
 * to a lambda that parses it, and deliverSuccess or deliverError passes the outcome to the
 * caller's listeners.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.DefaultRetryPolicy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectRequest extends ApiRequest<JsonObjectRequest, JSONObject> {

    /**
     * Forces retryCount to 0 whatever the builder held. createRequest passes this value as the
     * expected response code, so a reply succeeds only when its code field is 0, or absent, since
     * optInt then falls back to 0.
     */
    public JsonObjectRequest(ApiRequest.RequestBuilder2<JsonObjectRequest, JSONObject> builder) {
        super(builder);
        retryCount = 0;
    }

    @Override
    public Request<?> createRequest(final String token, JSONObject params) {
        // Both lambdas capture the token so the traces in deliverSuccess and deliverError can
        // print it next to the outcome.
        Callbacks.SuccessListener<JSONObject> successListener = response -> deliverSuccess(token, response);
        Callbacks.ErrorListener errorListener = error -> deliverError(token, error);
        // The builder's cacheEnabled flag is passed as decodeBase64 and retryCount as
        // expectedCode, so those two settings control response decoding and code matching.
        Request<String> req = new ResultStringRequest(timeoutMs, url, params,
                token, cacheEnabled, successListener, errorListener, retryCount);
        // A caller-supplied policy wins. The default allows one retry with a 10000 ms initial
        // timeout; with backoff multiplier 1, Volley adds the current timeout again, so the retry
        // waits 20000 ms.
        if (extraConfig != null) {
            req.setRetryPolicy(extraConfig);
        } else {
            req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        }
        // Verbose tracing runs only when logging is enabled, so none of these strings are built
        // otherwise.
        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + timeoutMs);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            // Array parameters take precedence in the trace; object params are shown only when no
            // array is set, and null prints as empty.
            if (arrayParams != null) {
                AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + arrayParams.toString());
            } else {
                AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (this.params == null ? "" : this.params.toString()));
            }
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return req;
    }

    /**
     * Volley request carrying Convert-encoded JSON parameters; its raw reply is an envelope with a
     * numeric code, a payload field and a message field.
     */
    public static class ResultStringRequest extends ParsedRequest<String> {

        public static final int DEFAULT_CODE = 0;
        /**
         * Token sent as the single form parameter by getParams, after the constructor strips one
         * key if the token is JSON.
         */
        private String authToken;
        /**
         * When true, parseNetworkResponse runs the body through Convert.decode before any JSON
         * handling.
         */
        private boolean decodeBase64;
        private int expectedCode = DEFAULT_CODE;

        public ResultStringRequest(int timeout, String url, final JSONObject params,
                final String authToken, boolean decodeBase64,
                final Callbacks.SuccessListener<JSONObject> listener,
                Callbacks.ErrorListener errorListener, int expectedCode) {
            // params must not be null here, since toString is called on it to build the encoded
            // body.
            super(timeout, url, Convert.encode(params.toString()),
                    response -> {
                        // The payload is parsed here, so a malformed payload reaches the error
                        // listener as a VolleyError wrapping the JSONException; with a null
                        // listener the result is dropped.
                        if (listener != null) {
                            try {
                                listener.onSuccess(new JSONObject(response));
                            } catch (JSONException e) {
                                errorListener.onError(new VolleyError(e));
                            }
                        }
                    }, errorListener);

            this.decodeBase64 = decodeBase64;
            if (AppLog.isEnabled()) {
                AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + Convert.encode(params.toString()));
            }
            this.expectedCode = expectedCode;

            this.authToken = authToken;
            // Drop one entry from the JSON before it is sent as a parameter
            try {
                // Only a token that parses as a JSON object and contains that key is rewritten; a
                // plain-string token throws JSONException and is kept as given.
                final JSONObject jsonObject = new JSONObject(authToken);
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    jsonObject.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.authToken = jsonObject.toString();
                }
            } catch (JSONException e) {
                //ignore
            }
        }

        @Override
        public void deliverResponse(String response) {
            // The raw reply is logged at info level every time, unlike the verbose traces that
            // depend on AppLog.isEnabled.
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
            // A null reply still counts as success and delivers a fixed substitute string instead
            // of being parsed.
            if (response == null) {
                super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            // A matching code delivers the payload field, any other code becomes a server error
            try {
                JSONObject jsonObject = new JSONObject(response);

                // optInt yields 0 for a missing or non-numeric code, so with expected code 0 such
                // replies take the success branch.
                int errCode = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (errCode == expectedCode) {
                    String json = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // An empty payload, or one equal to a fixed marker string, is replaced by a
                    // fixed substitute before delivery.
                    if (json == null || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(json) || "".equals(json)) {
                        super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        super.deliverResponse(json);
                    }
                } else {
                    // On a code mismatch, the message field (empty if missing) and the received
                    // code go into a YGServerError sent down the error path.
                    String errMsg = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    YGServerError error = new YGServerError();
                    error.setErrorCode(errCode);
                    error.setMessage(errMsg);
                    deliverError(error);
                }

            } catch (Exception e) {
                if (AppLog.isEnabled()) {
                    e.printStackTrace();
                }
                // Invalid envelope JSON, or anything thrown further down super.deliverResponse,
                // becomes a ParseError that keeps the original stack trace.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }
        /**
         * Declares a fixed content type for the encoded body.
         */
        @Override public String getBodyContentType() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        /**
         * A non-empty token is sent as the only parameter, replacing what the superclass would
         * supply; otherwise the superclass params are used.
         */
        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken);
                return params;
            }
            return super.getParams();
        }

        /**
         * Builds the string result plus a cache entry from the response headers; a decoding
         * failure is returned as a ParseError response, not thrown.
         */
        @Override public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Bytes become text in the platform default charset, which is UTF-8 on Android,
                // before the optional Convert.decode.
                final String text = decodeBase64 ? Convert.decode(new String(response.data)) : new String(response.data);
                return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }
    }

    /**
     * requestTime receives the token captured in createRequest; after optional tracing, the parsed
     * JSON goes to the inherited listener if one is set.
     */
    private void deliverSuccess(String requestTime, JSONObject response) {
        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + timeoutMs);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (params == null ? "" : params.toString()));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestTime);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (response == null ? "" : response.toString()));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    /**
     * Mirrors deliverSuccess for failures: traces the token and error message, then notifies the
     * inherited error listener if one is set.
     */
    private void deliverError(String requestTime, VolleyError error) {
        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + timeoutMs);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (params == null ? "" : params.toString()));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestTime);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (error == null ? "" : error.getMessage()));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }
    }

    /**
     * Uses the context's default request queue, so callers need not supply one.
     */
    public static ApiRequest.RequestBuilder2<JsonObjectRequest, JSONObject> newBuilder(Context context) {
        return new Builder(context, RequestQueues.getDefaultQueue(context));
    }

    public static class Builder extends ApiRequest.RequestBuilder2<JsonObjectRequest, JSONObject> {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
            // the params go as the body, so POST unless a caller sets another method (timeoutMs is the method)
            timeoutMs = Request.Method.POST;
        }

        @Override
        public JsonObjectRequest build2() {
            // Missing params become an empty JSON object, so the request always has an object to
            // serialize into its body.
            if (this.params == null) {
                this.params = new JSONObject();
            }
            // A request without a URL is rejected when it is built, not when it is sent.
            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return new JsonObjectRequest(this);
        }

    }
}
