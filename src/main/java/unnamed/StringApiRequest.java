/*
 * Sends an HTTP request through Volley and returns the response body as a String. newBuilder gives
 * an ApiRequestBuilder on the default queue, and its build2 refuses a missing url. createRequest
 * wraps the url and timeout in a BaseRequest whose callbacks go through onSuccess and logError.
 * Both of those write the request name, url, params, tag and result to the verbose log when AppLog
 * is enabled. They then forward the result to the listener or errorListener held by the ApiRequest
 * base class.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class StringApiRequest extends ApiRequest<StringApiRequest, String> {

    public StringApiRequest(RequestBuilder2<StringApiRequest, String> builder) {
        super(builder);
    }

    /**
     * The verbose dump happens only when logging is enabled, but errorListener is called either
     * way. A null error logs an empty message and is still passed on as null.
     */
    private void logError(String tag, VolleyError error) {

        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
            String paramsTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            StringBuilder builder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject params = this.params;
            // Missing params are logged as an empty string rather than failing.
            AppLog.verboseLongMessage(paramsTag, builder.append(params != null ? params.toString() : "").toString());
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : ""));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }
    }

    /**
     * Builders made here always target the shared default queue for the given context.
     */
    public static RequestBuilder2<StringApiRequest, String> newBuilder(Context ctx) {
        return new ApiRequestBuilder(ctx, RequestQueues.getDefaultQueue(ctx));
    }

    /**
     * A null response is logged as empty text but delivered to the listener unchanged.
     */
    private void onSuccess(String tag, String response) {
        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
            String paramsTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String paramsPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            JSONObject params = this.params;
            AppLog.verboseLongMessage(paramsTag, paramsPrefix + (params != null ? params.toString() : ""));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (response != null ? response : ""));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    /**
     * The tag is captured by both callbacks so each log entry names the call it belongs to.
     * extraConfig replaces the retry policy only when it is set; otherwise BaseRequest's own
     * policy stays.
     */
    @Override
    public Request<?> createRequest(String tag, JSONObject body) {
        Request<String> request = new BaseRequest(this.timeoutMs, this.url, (response) -> onSuccess(tag, response), (error) -> logError(tag, error));
        if (this.extraConfig != null) {
            request.setRetryPolicy(this.extraConfig);
        }
        return request;
    }

    public static class ApiRequestBuilder extends RequestBuilder2<StringApiRequest, String> {
        public ApiRequestBuilder(Context ctx, RequestQueue queue) {
            super(ctx, queue);
        }

        /**
         * A request without a url is rejected here, before any Volley request exists.
         */
        @Override
        public StringApiRequest build2() {
            if (this.url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else {
                return new StringApiRequest(this);
            }
        }
    }
}
