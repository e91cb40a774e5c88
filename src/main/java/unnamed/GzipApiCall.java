/*
 * Wraps a base ApiCall request so that a successful JSON response reaches two optional callbacks
 * in a fixed order. The nested Builder passes the method, URL, body, retries, retry policy and
 * error callback into the ApiCall builder, and keeps the response and cache listeners for itself.
 * The constructor reads those listeners and installs a success listener. buildRequest creates a
 * HeaderJsonRequest whose callbacks go through handleResponseOf and handleErrorOf, which write
 * verbose logs and then pass the result on. The cache listener gets the params stored by the most
 * recent buildParams call, so that call must happen before a response arrives.
 */
package unnamed;

import com.android.volley.RetryPolicy;
import com.android.volley.DefaultRetryPolicy;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GzipApiCall extends ApiCall {

    /**
     * Set by buildParams and read by the success listener; it is null until buildParams runs, and
     * in that case the cache listener receives null.
     */
    private JSONObject cachedJson;
    private final Callbacks.ResponseCallback<JSONObject> responseListener;
    private final Callbacks.ResponseCallback<JSONObject> cacheListener;

    /**
     * Setters return the same builder for chaining; every setting except the two listeners goes
     * straight into the wrapped ApiCall builder.
     */
    public static class Builder {

        /**
         * Created from the context in the constructor and handed to the ApiCall superclass when
         * build runs.
         */
        private final ApiCall.ApiCallBuilder requestBuilder;
        private Callbacks.ResponseCallback<JSONObject> responseListener;
        private Callbacks.ResponseCallback<JSONObject> cacheListener;

        public Builder(Context context) {
            this.requestBuilder = ApiCall.newBuilder(context);
        }

        public Builder setErrorCallback(Callbacks.ErrorCallback errorCallback) {
            requestBuilder.setErrorListener(errorCallback);
            return this;
        }

        /**
         * Private, yet the enclosing GzipApiCall constructor can still call it, because the
         * enclosing class can reach members of its nested class.
         */
        private ApiCall.ApiCallBuilder getRequestBuilder() {
            return requestBuilder;
        }

        public Builder setMethod(int method) {
            requestBuilder.setMethod(method);
            return this;
        }

        /**
         * Returns a raw type, so the constructor assigns it to the typed field through an
         * unchecked conversion.
         */
        private Callbacks.ResponseCallback getCacheListener() {
            return cacheListener;
        }

        public Builder setUrl(String url) {
            requestBuilder.setUrl(url);
            return this;
        }

        /**
         * Optional; when it is left null, the success listener skips the cache step and only the
         * response listener runs.
         */
        public Builder setCacheListener(Callbacks.ResponseCallback<JSONObject> cacheListener) {
            this.cacheListener = cacheListener;
            return this;
        }

        /**
         * If both an array body and an object body are set, buildRequest logs only the array body.
         */
        public Builder setArrayBody(JSONArray jsonArray) {
            requestBuilder.setArrayParams(jsonArray);
            return this;
        }

        private Callbacks.ResponseCallback getResponseListener() {
            return responseListener;
        }

        public Builder setRetries(int retries) {
            requestBuilder.setRetries(retries);
            return this;
        }

        public Builder setBody(JSONObject baseParams) {
            requestBuilder.setBaseParams(baseParams);
            return this;
        }

        /**
         * The listeners are copied into final fields when the call is constructed, so setting them
         * on the builder after build has no effect on that call.
         */
        public GzipApiCall build() {
            return new GzipApiCall(this);
        }

        public Builder setPolicy(RetryPolicy retryPolicy) {
            requestBuilder.setRetryPolicy(retryPolicy);
            return this;
        }

        public Builder setResponseListener(Callbacks.ResponseCallback<JSONObject> responseListener) {
            this.responseListener = responseListener;
            return this;
        }

    }

    public GzipApiCall(final Builder builder) {
        super(builder.getRequestBuilder());
        responseListener = builder.getResponseListener();
        cacheListener = builder.getCacheListener();
        // Hands the params built for the request to the cache listener before passing on the response
        successListener = new Callbacks.ResponseCallback<JSONObject>() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                // A missing cache listener is skipped, and the response listener still runs.
                if (cacheListener != null)
                    cacheListener.handleResponse(getCachedJson());
                // The field is final but may be null when the builder never set a response
                // listener.
                if (getResponseCallback() != null)
                    getResponseCallback().handleResponse(jsonObject);
            }
        };
    }

    @Override
    public JSONObject buildParams() {
        // Keeps the built params so the success listener can later hand these same params to the
        // cache listener; each call replaces the stored value.
        cachedJson = super.buildParams();
        return cachedJson;
    }

    private JSONObject getCachedJson() {
        return cachedJson;
    }

    @Override
    public Request<?> buildRequest(final String tag, final JSONObject params) {
        // Both request callbacks capture the tag, so each log entry and forwarded result is tied
        // to the request that produced it.
        Request<JSONObject> request = new HeaderJsonRequest(method, url, params, tag,
                new Callbacks.ResponseCallback<JSONObject>() {
                    @Override
                    public void handleResponse(final JSONObject response) {
                        handleResponseOf(tag, response);
                    }
                },
                new Callbacks.ErrorCallback() {
                    @Override
                    public void handleError(final VolleyError volleyError) {
                        handleErrorOf(tag, volleyError);
                    }
                }, retries);
        // A policy from the builder takes priority; otherwise Volley's DefaultRetryPolicy is used
        // with a 30000 ms timeout, 0 retries and a backoff multiplier of 1.0, so under this policy
        // Volley waits 30 seconds and does not resend.
        if (retryPolicy != null)
            request.setRetryPolicy(retryPolicy);
        else
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        // These are verbose log lines whose labels come from StringCipher.decrypt; the values
        // appended after them are the method, URL, body and tag.
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + method);
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + url);
        // Logs the array body when there is one, otherwise the object body, and an empty string
        // when that is null too.
        if (arrayParams != null)
            AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + arrayParams.toString());
        else
            AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + (baseParams != null ? baseParams.toString() : ""));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + tag);
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        return request;
    }

    /**
     * Runs from the request's response callback; it logs the request details and the response,
     * then forwards the response to the success listener set up in the constructor.
     */
    private void handleResponseOf(final String tag, final JSONObject jsonObject) {
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + method);
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + url);
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + (baseParams != null ? baseParams.toString() : ""));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + tag);
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + (jsonObject != null ? jsonObject.toString() : ""));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        // The null check means a response that arrives with no listener is only logged.
        if (successListener != null)
            successListener.onSuccess(jsonObject);
    }

    /**
     * Uses the same log sequence as handleResponseOf, with the error message in place of the
     * response; a null error logs an empty string.
     */
    private void handleErrorOf(final String tag, final VolleyError volleyError) {
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + method);
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + url);
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + (baseParams != null ? baseParams.toString() : ""));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + tag);
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + (volleyError != null ? volleyError.getMessage() : ""));
        AppLog.verboseLongMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
        // Forwards the error only if an error callback reached the superclass through the builder.
        if (errorListener != null)
            errorListener.onError(volleyError);
    }

    private Callbacks.ResponseCallback<JSONObject> getResponseCallback() {
        return responseListener;
    }

}
