/*
 * Sends one request through a shared OkHttpClient. Device info plus a timestamp and a signature is
 * serialised into a single header, and when json is given it is wrapped in an outer object,
 * encoded with Convert.encode and POSTed. The response body is decoded with Convert.decode and
 * parsed as JSON. A zero code passes a nested object to success, a non-zero code becomes a
 * YGServerError, and an empty body or any exception becomes a Volley ParseError. Every callback
 * and its logging is posted to the main thread, and the log helpers print only when AppLog is
 * enabled.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于 OkHttp 的 JSON 请求客户端
 * 设计要点：
 * 1. 统一注入设备信息请求头
 * 2. 统一处理响应解析和错误处理
 * 3. 回调通过 ThreadHelper 投递到主线程
 */
public class OkHttpJsonClient {
    /**
     * Built on the first getClient call and then reused by every request.
     */
    private static OkHttpClient client;  // 复用OkHttp实例
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 发起请求，json 不为空时以 POST 发送
     *
     * @param context 上下文（用于获取设备信息）
     * @param url     请求地址
     * @param json    待发送的数据（JSONObject格式）
     * @param success 成功回调（主线程）
     * @param error   失败回调（主线程）
     */
    public static void post(Context context, String url, JSONObject json,
                            final HttpClient.ResponseCallback<JSONObject> success,
                            HttpClient.ErrorCallback error) {

        // 1. 构建设备信息请求头
        JSONObject headers = DeviceInfoUtils.buildDeviceInfo(context);
        // The timestamp is added before signing, so the signature covers the device info and the
        // timestamp, while the signature itself is added afterwards and is not part of the signed
        // data.
        try {
            headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            String sign = Convert.sign(headers);
            headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
        } catch (JSONException e) {
        }

        // Taken after signing, so the logged header text includes the timestamp and the signature.
        final String json_string = headers.toString();

        final String payload = headers.toString();
        Headers.Builder builder = new Headers.Builder();
        // OkHttp's addUnsafeNonAscii accepts non-ASCII characters that add would reject, so the
        // whole device JSON can travel as one header value.
        builder.addUnsafeNonAscii(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        // 2. 构建OkHttp请求
        Request.Builder okHttpBuilder = new Request.Builder()
                .url(url)
                .headers(builder.build());
        // With no json, no body is set and Request.Builder keeps its default GET method.
        if (json != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // If wrapping fails, the empty outer object is still encoded and sent.
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 3. 包装请求数据并编码为请求体
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    Convert.encode(jsonObject.toString())
            );
            okHttpBuilder.post(requestBody);
        }
        // enqueue calls back on an OkHttp worker thread, which is why every callback below is
        // posted to the main thread.
        Request okHttpRequest = okHttpBuilder.build();

        // 4. 异步执行请求
        getClient().newCall(okHttpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                // 失败回调：构造Volley兼容的错误对象
                if (error != null) {
                    // With a null error callback, failures are neither delivered nor logged.
                    ThreadHelper.postToMain(() -> {
                        logFailure(call, json_string, json, e);
                        error.onError(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull final Response response) {
                try {
                    // 5. 解码并解析响应体
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() consumes the stream, so the body can be read only once; an
                        // IOException here lands in the catch below.
                        String content = body.string();
                        // If the decoded text is not a JSON object, the JSONException is caught
                        // below and reported as a ParseError.
                        JSONObject jsonObject = new JSONObject(Convert.decode(content));
                        int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // optInt returns 0 when the key is missing, so a response without a code
                        // field is treated as success.
                        if (code == 0) {
                            if (success != null)
                                ThreadHelper.postToMain(() -> {
                                    logSuccess(call, json_string, json, jsonObject);
                                    // optJSONObject returns null when the key is absent or not an
                                    // object, so success may receive null.
                                    success.onSuccess(jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                });
                        } else {
                            String message = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // 错误码非0：构造YGServerError
                            final YGServerError ygServerError = new YGServerError();
                            ygServerError.setErrorCode(code);
                            ygServerError.setMessage(message);
                            if (error != null)
                                ThreadHelper.postToMain(() -> {
                                    // Server-side error responses are logged with the success
                                    // logger because the reply itself was parsed.
                                    logSuccess(call, json_string, json, jsonObject);
                                    error.onError(ygServerError);
                                });
                        }
                    } else {
                        // 空响应体：构造解析异常
                        final NullPointerException nullPointerException = new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ParseError parseError = new ParseError(nullPointerException);
                        // Copies the NPE's trace so the ParseError points to where the empty body
                        // was detected.
                        parseError.setStackTrace(nullPointerException.getStackTrace());
                        if (error != null)
                            ThreadHelper.postToMain(() -> {
                                logFailure(call, json_string, json, nullPointerException);
                                error.onError(parseError);
                            });
                    }
                } catch (final Exception e) {
                    // 解析异常：构造Volley标准ParseError
                    if (AppLog.isEnabled()) {
                        e.printStackTrace();
                    }
                    // Any exception from reading, decoding or parsing ends up here as a
                    // ParseError.
                    ParseError parseError = new ParseError(e);
                    parseError.setStackTrace(e.getStackTrace());
                    if (error != null)
                        ThreadHelper.postToMain(() -> {
                            logFailure(call, json_string, json, e);
                            error.onError(parseError);
                        });
                }
            }
        });
    }

    /**
     * 懒加载获取共享的OkHttp客户端
     */
    public static OkHttpClient getClient() {
        // First call sets a 30 s connect timeout, retries on connection failure and attaches
        // CallTraceListener as the event listener factory.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(CallTraceListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    public static void logSuccess(Call call, String headers, JSONObject body, JSONObject response) {
        logSuccessDetails(call, headers, body, response);
    }

    private static void logSuccessDetails(@NonNull Call call, String headers, JSONObject body, JSONObject response) {
        // When logging is off, nothing below runs, so the request is not even inspected.
        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (body == null ? "" : body.toString()));
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + headers);
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (response));
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void logFailure(Call call, String headers, JSONObject body, Exception e) {
        logFailureDetails(call, headers, body, e);
    }

    private static void logFailureDetails(@NonNull Call call, String headers, JSONObject body, Exception e) {
        // Same layout as the success log, with the exception message in place of the response.
        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (body == null ? "" : body.toString()));
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + headers);
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (e.getMessage()));
            AppLog.verboseLongMessage(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
