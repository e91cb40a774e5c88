/*
 * Base for HTTP clients built on a Volley queue. A subclass supplies getPath(), and each URL
 * builder joins that path with a base string from DeviceInfoUtils and the caller's argument
 * through buildTimestampedToken. GET and POST go through RequestDispatcher with this client passed
 * along, while getStorage and newRequest hand out builders bound to the stored context and queue.
 * cancelAll ends the client's use: it cancels the queued requests and drops both references.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talratra.guang.base.net.BaseModel;

import org.json.JSONObject;

public abstract class BaseApiClient {

    public Context context;
    public RequestQueue requestQueue;

    /**
     * Keeps the application context rather than the one passed in, so the client does not hold on
     * to an Activity; the queue comes from RequestQueues for that context.
     */
    public BaseApiClient(final Context context) {
        this.context = context.getApplicationContext();
        requestQueue = RequestQueues.getDefaultQueue(this.context);
    }


    public abstract String getPath();

    public String getBaseUrl() {
        return DeviceInfoUtils.getRegionName();
    }

    /**
     * These three builders differ only in which DeviceInfoUtils value serves as the base:
     * getCarrierName here, getLocaleName in buildSignedUrl and getSimOperatorName in
     * buildCommonUrl; each passes getPath() and the argument as the other two parts.
     */
    public String buildTokenUrl(String token) {
        String baseUrl = DeviceInfoUtils.getCarrierName();
        String path = getPath();
        return DeviceInfoUtils.buildTimestampedToken(baseUrl, path, token);
    }

    public String buildSignedUrl(String signature) {
        String baseUrl = DeviceInfoUtils.getLocaleName();
        String path = getPath();
        return DeviceInfoUtils.buildTimestampedToken(baseUrl, path, signature);
    }

    public String buildCommonUrl(String baseUrl) {
        String path = getPath();
        return DeviceInfoUtils.buildTimestampedToken(DeviceInfoUtils.getSimOperatorName(), path, baseUrl);
    }

    /**
     * Goes through buildUrlWithHost, so a subclass that overrides getBaseUrl changes the base used
     * here and by every one-argument alias below.
     */
    public String buildPathUrl(String baseUrl) {
        String path = getPath();
        return buildUrlWithHost(path, baseUrl);
    }

    public String buildUrlWithHost(String path, String host) {
        String baseUrl = getBaseUrl();
        return DeviceInfoUtils.buildTimestampedToken(baseUrl, path, host);
    }

    /**
     * getRequest and postRequest are identical except for the number handed to
     * RequestDispatcher.dispatch, 0 here and 1 in postRequest; onError may be null, onSuccess must
     * not be.
     */
    public <T extends BaseModel> void getRequest(Object request, String targetClass,
                                                 Class<T> clazz,
                                                 @Nullable ResponseCallback<JSONObject> onError,
                                                 @NonNull ResponseCallback<ParsedApiResponse<T>> onSuccess) {
        // 使用 RequestDispatcher 来执行请求
        RequestDispatcher.dispatch(this, request, 0, targetClass, clazz, onError, onSuccess);
    }

    public ApiCall.ApiCallBuilder getStorage() {
        return ApiCall.ApiCallBuilder
                .create(context, requestQueue);
    }

    public <T extends BaseModel> void postRequest(Object requestObject,
                                                  String targetClass,
                                                  Class<T> clazz,
                                                  @Nullable ResponseCallback<JSONObject> onError,
                                                  @NonNull ResponseCallback<ParsedApiResponse<T>> onSuccess) {
        // 使用 RequestDispatcher 来执行请求
        RequestDispatcher.dispatch(this, requestObject, 1, targetClass, clazz, onError, onSuccess);

    }

    /**
     * 取消队列中的全部请求，并释放队列和 Context 引用。
     */
    public void cancelAll() {
        // After the first call the queue is null, so a repeated cancelAll only clears the context
        // again.
        if (requestQueue != null) {
            // The filter accepts every request, so everything in this queue is cancelled,
            // whichever holder of the queue added it.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            // Later getStorage or newRequest calls would pass these null fields on, so the client
            // should not be used after this call.
            requestQueue = null;
        }
        this.context = null;
    }

    public String getSimpleName2() {
        return this.getClass().getSimpleName();
    }

    /* The subclasses' spellings: the URL of an endpoint under this client's path, and the JSON request builder. */
    public String buildUrl(String endpoint) {
        return buildPathUrl(endpoint);
    }

    /**
     * Unlike the one-argument forms, takes the path explicitly instead of using getPath().
     */
    public String buildUrl(String path, String endpoint) {
        return buildUrlWithHost(path, endpoint);
    }

    public String buildPath(String endpoint) {
        return buildPathUrl(endpoint);
    }

    public String readChannel(String endpoint) {
        return buildPathUrl(endpoint);
    }

    public String buildServiceUrl(String endpoint) {
        return buildPathUrl(endpoint);
    }

    public String encrypt(String endpoint) {
        return buildPathUrl(endpoint);
    }

    public String encryptKey(String endpoint) {
        return buildPathUrl(endpoint);
    }

    /** The subclasses' name for {@link #getSimpleName2}. */
    public String getTag() {
        return getSimpleName2();
    }

    /**
     * Each call creates a fresh builder tied to the current context and queue.
     */
    public ApiRequest.RequestBuilder2<JsonObjectRequest, JSONObject> newRequest() {
        return new JsonObjectRequest.Builder(context, requestQueue);
    }
}
