/*
 * Base for JSON API calls sent through a Volley RequestQueue, where a concrete subclass supplies
 * the builder type and the request type. The constructor copies the builder's values into the
 * request. Later, send() combines two results and hands them to the subclass's createRequest. The
 * first is encodeParams, which takes a device-info object, stamps it with a corrected time, stores
 * an encoded copy of it back inside and cleans it. The second is getRequestParams, which wraps
 * either the array or the object parameters. Reassigning a builder field after the request is
 * built does not change that request.
 */
package unnamed;

import com.android.volley.RetryPolicy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础接口类
 *
 * @param <T> 实现类
 * @param <U> 解析返回数据的类型
 */
public abstract class ApiRequest<T extends ApiRequest<T, U>, U> {
    public static final String PARAM_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public JSONObject params;
    public JSONArray arrayParams;
    public Context context;
    public RequestQueue requestQueue;
    @NonNull
    public String url;
    public Callbacks.SuccessListener<U> listener;
    public Callbacks.ErrorListener errorListener;
    /* 是否启用缓存 */
    public boolean cacheEnabled;
    /* 重试次数 */
    public int retryCount;
    /* 每次超时时间 */
    public int timeoutMs;
    /* 扩展配置 */
    public RetryPolicy extraConfig;

    /**
     * Takes no defaults of its own: cacheEnabled true and retryCount 1 come from the builder, and
     * timeoutMs is 0 unless a timeout setter or one of its aliases was called.
     */
    public ApiRequest(RequestBuilder2<T, U> builder) {
        this.params = builder.params;
        this.arrayParams = builder.arrayParams;
        this.url = builder.url;
        this.listener = builder.listener;
        this.errorListener = builder.errorListener;
        this.context = builder.context;
        this.extraConfig = builder.extraConfig;
        this.requestQueue = builder.requestQueue;
        this.retryCount = builder.retryCount;
        this.timeoutMs = builder.timeoutMs;
        this.cacheEnabled = builder.cacheEnabled;
    }

    /**
     * @param isCompress bool 启用压缩
     * @return String 返回要发送的参数
     * @throws JSONException 写入参数出错时
     */
    public String encodeParams(boolean isCompress) throws JSONException {
        // The encoded copy is computed after the timestamp is added, so it covers the device info
        // and the time but not its own entry, which is put afterwards.
        JSONObject result = DeviceInfoUtils.buildDeviceInfo(context);
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TimeSync.getCorrectedTime());
        String encodedStr;
        // send() always passes false, so the compressed form is used only by callers of
        // encodeParams itself.
        if (isCompress) {
            encodedStr = Convert.toCompressedString(result);
        } else {
            encodedStr = Convert.toEncodedString(result);
        }
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedStr);
        // Cleaning runs after both added entries, so it sees the final object just before it is
        // serialized.
        ParamCleaner.clean(result);
        return result.toString();
    }

    /**
     * A non-empty arrayParams takes priority: with both set and the array holding 2 items, only
     * the array is wrapped. An empty array falls through to the object path, which receives params
     * as is, even when it is null.
     */
    public JSONObject getRequestParams() {
        if (arrayParams != null && arrayParams.length() > 0) {
            return DeviceInfoUtils.wrapArray(arrayParams);
        }
        return DeviceInfoUtils.wrapInObject(params);
    }

    /* 生成请求并加入请求队列 */
    public final void send() {
        try {
            // If encodeParams throws JSONException, the stack trace is printed and nothing is
            // queued; neither listener is called here.
            Request<?> request = createRequest(encodeParams(false), getRequestParams());
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 处理请求参数,生成request对象 */
    public abstract Request<?> createRequest(String encodedParams, JSONObject requestParams);

    /* The name the request logs itself under. */
    public String name = getClass().getSimpleName();

    /** Callers' spellings of {@link #send()}. */
    public final void execute() {
        send();
    }

    public final void request() {
        send();
    }

    /**
     * 建造器
     *
     * @param <T> 实现类
     * @param <U> 解析内容类型
     */
    public static abstract class RequestBuilder2<T extends ApiRequest<T, U>, U> {
        public JSONObject params;
        public Context context;
        public RequestQueue requestQueue;
        public String url;

        public JSONArray arrayParams;
        /* 网络请求成功回调 */
        public Callbacks.SuccessListener<U> listener;
        /* 网络请求失败回调 */
        public Callbacks.ErrorListener errorListener;
        /* 扩展配置 */
        public RetryPolicy extraConfig;
        /* 默认允许请求缓存 */
        public boolean cacheEnabled;

        /**
         * One retry by default; timeoutMs below has no initializer and stays 0 until it is set.
         */
        public int retryCount = 1;
        public int timeoutMs;

        /**
         * Caching starts on for every builder; url, params and both listeners stay null until set.
         */
        public RequestBuilder2(Context context, RequestQueue queue) {
            this.context = context;
            this.requestQueue = queue;
            this.cacheEnabled = true;
        }

        /**
         * Each setter returns this so calls chain, but the declared type is RequestBuilder2 rather
         * than T, so a subclass's own builder methods need a cast after a chained call.
         */
        public RequestBuilder2<T, U> setErrorListener(Callbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public RequestBuilder2<T, U> setListener(Callbacks.SuccessListener<U> listener) {
            this.listener = listener;
            return this;
        }

        public RequestBuilder2<T, U> setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder2<T, U> setTimeout(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public RequestBuilder2<T, U> setArrayParams(JSONArray arrayParams) {
            this.arrayParams = arrayParams;
            return this;
        }

        public RequestBuilder2<T, U> setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public RequestBuilder2<T, U> setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public RequestBuilder2<T, U> setExtraConfig(RetryPolicy extraConfig) {
            this.extraConfig = extraConfig;
            return this;
        }

        public RequestBuilder2<T, U> setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * Returns the concrete request type T; build() only delegates to it.
         */
        public abstract T build2();

        /* The spellings the callers use for the setters above. The request passes timeoutMs to Volley as
           its method, so method/setMethod/requestType set that field. */
        public T build() {
            return build2();
        }

        public RequestBuilder2<T, U> url(String url) {
            return setUrl(url);
        }

        public RequestBuilder2<T, U> params(JSONObject params) {
            return setParams(params);
        }

        /**
         * body, setBody, json, requestData and params all write the same params field, so the last
         * one called wins, and a non-empty arrayParams still takes priority when the request is
         * sent.
         */
        public RequestBuilder2<T, U> body(JSONObject params) {
            return setParams(params);
        }

        public RequestBuilder2<T, U> setBody(JSONObject params) {
            return setParams(params);
        }

        public RequestBuilder2<T, U> json(JSONObject params) {
            return setParams(params);
        }

        public RequestBuilder2<T, U> requestData(JSONObject params) {
            return setParams(params);
        }

        /**
         * The success aliases share one listener field, as the error aliases share another, so
         * only the last listener set of each kind is kept.
         */
        public RequestBuilder2<T, U> successListener(Callbacks.SuccessListener<U> listener) {
            return setListener(listener);
        }

        public RequestBuilder2<T, U> setSuccessListener(Callbacks.SuccessListener<U> listener) {
            return setListener(listener);
        }

        public RequestBuilder2<T, U> onSuccess(Callbacks.SuccessListener<U> listener) {
            return setListener(listener);
        }

        public RequestBuilder2<T, U> success(Callbacks.SuccessListener<U> listener) {
            return setListener(listener);
        }

        public RequestBuilder2<T, U> errorListener(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public RequestBuilder2<T, U> onError(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public RequestBuilder2<T, U> fail(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public RequestBuilder2<T, U> retryCount(int retryCount) {
            return setRetryCount(retryCount);
        }

        public RequestBuilder2<T, U> retry(int retryCount) {
            return setRetryCount(retryCount);
        }

        /**
         * Stores a Volley RetryPolicy in extraConfig, which is kept separately from retryCount and
         * timeoutMs; applying any of them is left to the subclass's createRequest.
         */
        public RequestBuilder2<T, U> retryPolicy(RetryPolicy retryPolicy) {
            return setExtraConfig(retryPolicy);
        }

        public RequestBuilder2<T, U> method(int method) {
            return setTimeout(method);
        }

        public RequestBuilder2<T, U> setMethod(int method) {
            return setTimeout(method);
        }

        public RequestBuilder2<T, U> requestType(int method) {
            return setTimeout(method);
        }
    }
}
