/*
 * Describes one HTTP call to a server and sends it through a Volley RequestQueue. ApiCallBuilder
 * collects the URL, method, parameters, listeners, retry settings and queue, and build() copies
 * them into an ApiCall. sendRequest and sendSecureRequest first sign an object holding device data
 * and a timestamp, then wrap either the array or the object parameters as the body, build a
 * SignedServerJsonRequest and queue it. Volley later calls handleResponse or handleError, which
 * log the call and pass the result to the listener given to the builder.
 */
package unnamed;

import com.android.volley.RetryPolicy;
import com.android.volley.DefaultRetryPolicy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiCall {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public JSONObject baseParams;
    public JSONArray arrayParams;
    @NonNull public String url;
    public Callbacks.SuccessListener<JSONObject> successListener;
    public Callbacks.ErrorListener errorListener;
    public Context context;
    /**
     * Null here makes buildRequest install its own default policy.
     */
    public RetryPolicy retryPolicy;
    /**
     * A Volley Request.Method constant; the builder defaults it to POST.
     */
    public int method;
    public RequestQueue requestQueue;
    /**
     * Passed to SignedServerJsonRequest as its own argument, separate from the retry count held
     * inside retryPolicy; the builder defaults it to 0.
     */
    public int retries;

    /**
     * Reads every field through the builder's static getters because those fields are private to
     * ApiCallBuilder; the JSON objects are shared by reference, not copied, so later changes the
     * caller makes to them show up in this call.
     */
    public ApiCall(ApiCallBuilder builder) {
        baseParams = ApiCallBuilder.getBaseParams(builder);
        arrayParams = ApiCallBuilder.getArrayParams(builder);
        url = ApiCallBuilder.getUrl(builder);
        successListener = ApiCallBuilder.getSuccessListener(builder);
        errorListener = ApiCallBuilder.getErrorListener(builder);
        context = ApiCallBuilder.getContext(builder);
        retryPolicy = ApiCallBuilder.getRetryPolicy(builder);
        requestQueue = ApiCallBuilder.getRequestQueue(builder);
        method = ApiCallBuilder.getMethod(builder);
        retries = ApiCallBuilder.getRetries(builder);
    }

    /**
     * Starts a builder bound to the default queue for this context; call ApiCallBuilder.create
     * directly to use another queue.
     */
    public static ApiCallBuilder newBuilder(Context context) {
        return ApiCallBuilder.create(context, RequestQueues.getDefaultQueue(context));
    }

    /**
     * Error callback for the request made in buildRequest: it logs method, URL, base parameters,
     * signed parameters and the error message, using empty text for null parts, then hands the
     * error on; with no error listener the failure is only logged.
     */
    private void handleError(String signedParams, VolleyError error) {
        // 记录失败日志
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (baseParams != null ? baseParams.toString() : ""));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + signedParams);
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : ""));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    /**
     * Success callback for the request made in buildRequest: it logs the same request details plus
     * the response text, then passes the response on; with no success listener the response is
     * only logged.
     */
    private void handleResponse(String signedParams, JSONObject response) {
        // 记录成功日志
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (baseParams != null ? baseParams.toString() : ""));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + signedParams);
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (response != null ? response.toString() : ""));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (successListener != null) {
            successListener.onSuccess(response);
        }
    }

    /**
     * 构建请求
     *
     * @param signedParams
     *         签名过后的参数。
     */
    public Request<?> buildRequest(String signedParams, JSONObject params) {
        // Both callbacks capture signedParams so that the logs written on completion show the
        // exact signed string this request carried.
        Request<JSONObject> request = new SignedServerJsonRequest(
                method,
                url,
                params,
                signedParams,
                response -> handleResponse(signedParams, response),
                error -> handleError(signedParams, error),
                retries);
        // A policy from the builder wins; otherwise the default has a 10000 ms timeout, 1 retry
        // and a backoff multiplier of 1.0, and since Volley adds the current timeout times the
        // multiplier on each retry, the first attempt gets 10 s and the single retry 20 s.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // use a default policy when none is specified
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        // Logs the array when one is set, otherwise the object parameters.
        if (arrayParams != null) {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + arrayParams.toString());
        } else {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (baseParams != null ? baseParams.toString() : ""));
        }
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + signedParams);
        AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return request;
    }

    /**
     * 准备数据，发起请求。
     */
    public final void sendRequest() {
        // Signing runs before the body is built; a JSONException from either step is printed and
        // nothing is queued, so neither listener is ever called.
        try {
            String signedParams = signParams(false);
            Request<?> request = buildRequest(signedParams, buildParams());
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起加密请求。
     */
    public final void sendSecureRequest() {
        try {
            // Same path as sendRequest, except that signing uses the encrypting variant.
            String signedParams = signParams(true);
            Request<?> request = buildRequest(signedParams, buildParams());
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取加签后的参数。
     *
     * @param encrypt
     *         是否签名过程中加密。
     * @return 签名后的参数。
     */
    public String signParams(boolean encrypt) throws JSONException {
        // 给所有的调用加上设备、时间参数，用于签名。
        JSONObject deviceInfo = DeviceInfoUtils.buildDeviceInfo(context);
        // The timestamp goes in before signing, so it is part of the content passed to the signer.
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        String signedParams = encrypt ? Convert.signEncrypted(deviceInfo) : Convert.sign(deviceInfo);
        // The signature is stored in the same object only after it is computed, so it is not part
        // of its own input.
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signedParams);
        // Cleaning runs after signing, and the whole cleaned object, not the bare signature, is
        // what buildRequest receives as signedParams.
        ParamCleaner.clean(deviceInfo);
        return deviceInfo.toString();
    }

    /**
     * A non-empty array takes priority; a null or empty array falls back to baseParams, which
     * build() sets to an empty object when none was given. Example: an empty JSONArray with
     * baseParams {"a":1} sends the wrapped {"a":1}.
     */
    public JSONObject buildParams() {
        if (arrayParams != null && arrayParams.length() > 0) {
            return DeviceInfoUtils.wrapArray(arrayParams);
        } else {
            return DeviceInfoUtils.wrapInObject(baseParams);
        }
    }

    /**
     * Fluent builder in which every setter returns this so calls chain; the alias setters at the
     * end only delegate to the main ones.
     */
    public static class ApiCallBuilder {
        private JSONObject baseParams;
        private JSONArray arrayParams;
        private int method = Request.Method.POST;
        private String url;
        private Callbacks.SuccessListener<JSONObject> successListener;
        private Callbacks.ErrorListener errorListener;
        private Context context;
        private RetryPolicy retryPolicy;
        private RequestQueue requestQueue;
        private int retries = 0;

        /**
         * Private so that builders come only from create, which also attaches the queue.
         */
        private ApiCallBuilder(Context context) {
            this.context = context;
        }

        /**
         * These static accessors let ApiCall's constructor read the private fields.
         */
        public static JSONObject getBaseParams(ApiCallBuilder builder) {
            return builder.baseParams;
        }

        public static Context getContext(ApiCallBuilder builder) {
            return builder.context;
        }

        public static JSONArray getArrayParams(ApiCallBuilder builder) {
            return builder.arrayParams;
        }

        public static int getMethod(ApiCallBuilder builder) {
            return builder.method;
        }

        /**
         * The queue must be non-null before a send, since sendRequest calls add on it and neither
         * create nor build checks it.
         */
        public static ApiCallBuilder create(Context context, RequestQueue requestQueue) {
            ApiCallBuilder builder = new ApiCallBuilder(context);
            builder.requestQueue = requestQueue;
            return builder;
        }

        public static RequestQueue getRequestQueue(ApiCallBuilder builder) {
            return builder.requestQueue;
        }

        public static int getRetries(ApiCallBuilder builder) {
            return builder.retries;
        }

        public static Callbacks.SuccessListener getSuccessListener(ApiCallBuilder builder) {
            return builder.successListener;
        }

        public static Callbacks.ErrorListener getErrorListener(ApiCallBuilder builder) {
            return builder.errorListener;
        }

        public static String getUrl(ApiCallBuilder builder) {
            return builder.url;
        }

        public static RetryPolicy getRetryPolicy(ApiCallBuilder builder) {
            return builder.retryPolicy;
        }

        public ApiCallBuilder setErrorListener(Callbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * 设置重试次数，默认为0。
         */
        public ApiCallBuilder setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public ApiCallBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ApiCallBuilder setArrayParams(JSONArray arrayParams) {
            this.arrayParams = arrayParams;
            return this;
        }

        public ApiCallBuilder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public ApiCallBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        public ApiCallBuilder setBaseParams(JSONObject baseParams) {
            this.baseParams = baseParams;
            return this;
        }

        /**
         * Replaces a missing baseParams with an empty object and rejects a null URL with
         * IllegalArgumentException; an empty URL string passes, and no other field is checked.
         */
        public ApiCall build() {
            if (baseParams == null) {
                baseParams = new JSONObject();
            }
            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return new ApiCall(this);
        }

        public ApiCallBuilder setSuccessListener(Callbacks.SuccessListener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        /* The callers' spellings of the setters above. */
        public ApiCallBuilder setURL(String url) {
            return setUrl(url);
        }

        public ApiCallBuilder url(String url) {
            return setUrl(url);
        }

        public ApiCallBuilder method(int method) {
            return setMethod(method);
        }

        public ApiCallBuilder params(JSONObject baseParams) {
            return setBaseParams(baseParams);
        }

        public ApiCallBuilder setMainArrayParams(JSONArray arrayParams) {
            return setArrayParams(arrayParams);
        }

        public ApiCallBuilder successListener(Callbacks.SuccessListener<JSONObject> successListener) {
            return setSuccessListener(successListener);
        }

        public ApiCallBuilder errorListener(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public ApiCallBuilder setError(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public ApiCallBuilder setPolicy(RetryPolicy retryPolicy) {
            return setRetryPolicy(retryPolicy);
        }
    }
}
