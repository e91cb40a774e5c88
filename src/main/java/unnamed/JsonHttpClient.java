/*
 * Sends JSON POST requests through one lazily built OkHttp client and turns each asynchronous
 * reply into a success or error callback. enqueuePost can encode the body with GZEncodeUtils and
 * enqueues the call. Its callback then decodes and parses the reply, reads a nested message object
 * and checks two flags in it. Transport failures, unreadable bodies and non-success flags all
 * reach the error listener as a CommonServerError; for non-success flags it is built by
 * buildServerError. Debug-only logging hooks run before either listener.
 */
package unnamed;


import androidx.annotation.NonNull;

import com.android.encode.encode24.GZEncodeUtils;
import com.syvetor.basis.net.CommonServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

// JSON 请求的底层 http 封装
public class JsonHttpClient {

    /**
     * Created on first use by getClient and shared by every later request.
     */
    private static OkHttpClient httpClient;

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Runs before the error listener for both transport and parse failures; it does nothing unless
     * DebugConfig.isDebug() is true.
     */
    public static void logError(Call call, JSONObject requestJson, Exception error) {
        logFailure(call, requestJson, error);
    }

    // 仅在调试模式下拼装请求失败的日志内容
    private static void logFailure(@NonNull Call call, JSONObject requestJson, Exception error) {
        if (DebugConfig.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Request request = call.request();
            String method = StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method();
            String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url();
            new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(requestJson == null ? "" : requestJson.toString())
                    .toString();
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage();
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Compared with the first flag read from the reply's message object; success also needs the
     * second flag to be 0.
     */
    public static final int SUCCESS_CODE = 1;

    public static Call postJson(String url, JSONObject requestJson, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        return enqueuePost(true, url, requestJson, successListener, errorListener);
    }

    public static void logSuccess(Call call, JSONObject requestJson, JSONObject response) {
        logResponse(call, requestJson, response);
    }

    // 仅在调试模式下拼装响应的日志内容
    private static void logResponse(@NonNull Call call, JSONObject requestJson, JSONObject response) {
        if (DebugConfig.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Request request = call.request();
            String method = StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method();
            String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url();
            new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(requestJson == null ? "" : requestJson.toString())
                    .toString();
            String responseLine = StringDecoder.decode(new byte[]{}, new byte[]{}) + response;
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }


    /**
     * Returns the Call right after enqueueing, so callers can cancel it; both listeners fire later
     * on OkHttp's background threads. Either listener may be null, in which case that outcome is
     * only logged.
     */
    public static Call enqueuePost(final boolean encode, String url, final JSONObject requestJson, final Callbacks.SuccessListener<JSONObject> successListener, final Callbacks.ErrorListener errorListener) {

        Request.Builder builder = new Request.Builder().url(url);
        // With a null requestJson no body is attached, and the builder keeps its default GET
        // method.
        if (null != requestJson) {
            // 判断请求体是否需要加密
            if (encode) {
                builder.post(RequestBody.create(GZEncodeUtils.aEn3(requestJson.toString()), MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{}))));
            } else {
                builder.post(RequestBody.create(requestJson.toString(), MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{}))));
            }
        }
        Request request = builder.build();
        Call call = getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                logError(call, requestJson, e);
                if (null != errorListener) {
                    CommonServerError error = new CommonServerError();
                    error.setResponse(e.toString());
                    errorListener.onError(error);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                int succ = 0;
                int status = 0;
                JSONObject resJson = null;
                JSONObject msgObj = null;
                CommonServerError error = null;
                String jsonStr = null;
                ResponseBody body = response.body();
                if (null != body) {
                    try {
                        jsonStr = body.string();
                        // Replies matching the decoded start and end markers are parsed as plain
                        // JSON. Others are decoded first, and if the decoded text is not valid
                        // JSON the raw string is parsed instead, so the server may answer in
                        // either form.
                        if (encode) {
                            if (jsonStr.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && jsonStr.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                resJson = new JSONObject(jsonStr);
                            } else {
                                try {
                                    resJson = new JSONObject(GZEncodeUtils.aDe3(jsonStr));
                                } catch (JSONException e) {
                                    resJson = new JSONObject(jsonStr);
                                }
                            }
                        } else {
                            resJson = new JSONObject(jsonStr);
                        }
                        // getJSONObject throws when the message object is missing, which lands in
                        // the catch below and becomes a generic error rather than a server error.
                        msgObj = resJson.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // optInt yields 0 for a missing or non-numeric flag, so a message object
                        // without it fails the success check.
                        succ = msgObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        status = msgObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (Exception e) {
                        error = new CommonServerError();
                        // When the JSON parsed but a later step failed, the full reply text
                        // becomes the message; otherwise the exception message is used.
                        if (null != resJson) {
                            error.setMessage(resJson.toString());
                        } else {
                            error.setMessage(e.getMessage());
                        }
                    }
                } else {
                    // A response with no body is reported as an error with a fixed decoded
                    // message.
                    error = new CommonServerError();
                    error.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (null != error) {
                    logError(call, requestJson, error);
                    if (null != errorListener) {
                        errorListener.onError(error);
                    }
                } else if (succ == SUCCESS_CODE && status == 0) {
                    logSuccess(call, requestJson, resJson);
                    if (null != successListener) {
                        successListener.onSuccess(resJson);
                    }
                } else {
                    // msgObj and resJson are non-null here, because error is null only when
                    // parsing reached the flag reads.
                    logSuccess(call, requestJson, resJson);
                    if (null != errorListener) {
                        CommonServerError commonServerError = buildServerError(msgObj, resJson.toString(), succ);
                        errorListener.onError(commonServerError);
                    }
                }
            }
        });
        return call;
    }

    private static OkHttpClient getClient() {

        if (null == httpClient) {
            // Connections time out after 10 seconds, and OkHttp may retry when a connection fails.
            httpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        }
        return httpClient;
    }

    /**
     * Reads an error code and text from the message object by decoded keys, defaulting to 0 and an
     * empty string when absent. code, which carries the succ flag, becomes the status, and
     * errContent, the whole reply text, becomes the response. Example: succ 0 gives setStatus(0).
     */
    private static CommonServerError parseServerError(JSONObject jsonObject, String errContent, int code) {
        int errCode = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String errMsg = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CommonServerError error = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject);
        error.setStatus(code);
        error.setErrorCode(errCode);
        error.setMessage(errMsg);
        error.setResponse(errContent);
        return error;
    }

    public static CommonServerError buildServerError(JSONObject jsonObject, String errContent, int code) {
        return parseServerError(jsonObject, errContent, code);
    }

}
