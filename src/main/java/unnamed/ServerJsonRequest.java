/*
 * Volley JSON request that reads the response body through a gzip text reader and checks a status
 * and code inside a nested data object. Only a passing check hands the response to the success
 * listener; any other result becomes a CommonServerError from buildServerError. Both constructors
 * store the relative url and the request body text and apply a single-attempt retry policy. getUrl
 * prefixes the stored url with a base chosen by useTestUrl, or with a DeviceInfoUtils base when
 * that is non-null. RequestLogWriter receives each delivered exchange, and debug mode adds extra
 * logging.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.RetryPolicy;
import com.android.volley.DefaultRetryPolicy;

import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求、返回都是json字符串的请求类
 */
public class ServerJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {
    /**
     * Same value as Volley's Request.Method.POST.
     */
    public static final int METHOD_POST = 1;
    private String url;
    private String requestBody; // 保存请求体内容。
    /**
     * Stays false unless createTestRequest or setUseTestUrl switches getUrl to the test base.
     */
    private boolean useTestUrl = false;

    /**
     * This constructor calls toString on jsonRequest without a null check, so it needs a non-null
     * body, unlike the four-argument one.
     */
    public ServerJsonRequest(int method, String url, JSONObject jsonRequest
            , Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);

        this.url = url;
        this.requestBody = jsonRequest.toString();
        this.applyRetryPolicy();
    }

    public ServerJsonRequest(String url
            , JSONObject jsonRequest
            , Callbacks.SuccessListener<JSONObject> listener
            , Callbacks.ErrorListener errorListener) {
        // Volley's constructor picks POST for a non-null jsonRequest and GET for null. The null is
        // replaced by an empty object only for the stored body and the recorder, not for what
        // Volley sends.
        super(url, jsonRequest, listener, errorListener);
        this.url = url;
        if (jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        this.requestBody = jsonRequest.toString();
        JsonRecorder.record(jsonRequest.toString());
        this.applyRetryPolicy();
    }


    /**
     * Zero retries and a backoff of 0 mean a single attempt with a 10000 ms timeout.
     */
    private void applyRetryPolicy() {
        RetryPolicy policy
                = new DefaultRetryPolicy(10000, 0, 0.0F);
        this.setRetryPolicy(policy);
    }

    /**
     * 测试使用测试域名
     */
    public static ServerJsonRequest createTestRequest(String url, JSONObject jsonRequest
            , Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        ServerJsonRequest request = new ServerJsonRequest(url, jsonRequest, listener, errorListener);
        request.setUseTestUrl(true);
        return request;
    }

    public void setUseTestUrl(boolean useTest) {
        this.useTestUrl = useTest;
    }

    @Override
    public void deliverResponse(JSONObject response) {
        try {
            JsonRecorder.record(response.toString());

            String logStr;
            String responseText = response.toString();
            if (DebugConfig.isDebugMode()) {
                logStr = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.url, this.requestBody, responseText);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = "\n" + logStr;
            }

            // getJSONObject throws if the data key is absent, which lands in the catch below as a
            // ParseError.
            JSONObject dataObject = response.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

            int status = dataObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

            int code = dataObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

            // Success needs status exactly 1 and code 0. For example, status 1 with code 4 goes to
            // buildServerError, which also shows the message as a toast.
            if (status == 1 && code == 0) {
                super.deliverResponse(response);
            } else {
                super.deliverError(buildServerError(url, requestBody, response, dataObject, status));
            }

            // Runs after the response or error has already been delivered, so it cannot change the
            // outcome.
            if (DebugConfig.isDebugMode()) {
                int time = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (time > 500) {
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{})+time+"   "+describeRequest());
                }
            }
            // Reached for both outcomes, but not when a JSONException jumps to the catch.
            RequestLogWriter.getInstance().logLargeJson(this.url, requestBody, response);
        } catch (JSONException exception) {
            exception.printStackTrace();
            super.deliverError(new ParseError(exception));
        }
    }

    /**
     * Volley reads getUrl at send time, so the base chosen here follows the flag and
     * DeviceInfoUtils at that moment, not at construction.
     */
    @Override
    public String getUrl() {
        String standIn = DeviceInfoUtils.standInServer();
        if (standIn != null) return standIn + url; // stand-in server
        String url;
        if (useTestUrl) {
            url = StringDecoder.decode(new byte[]{}, new byte[]{})+this.url;
        } else {
            url = StringDecoder.decode(new byte[]{}, new byte[]{})+this.url;
        }
        return url;
    }

    private String describeRequest() {
        return url + "   " + requestBody;
    }

    /**
     * Reads code and message from the data object, shows the message as a toast when code is 4,
     * logs the exchange through RequestLogWriter and returns the error carrying status, code and
     * message.
     */
    public static CommonServerError buildServerError(String url, String requestBody, JSONObject serverResponse, JSONObject dataObject, int status) {
        int code = dataObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = dataObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (code == 4) {
            SafeToastUtils.showToastDefault(AppHelper.getApplication(), message);
        }

        CommonServerError error = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + dataObject.toString());
        error.setStatus(status);
        error.setErrorCode(code);
        error.setMessage(message);

        if (DebugConfig.isDebugMode()) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                    + "   " + message + "   " + url;
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
        }

        RequestLogWriter.getInstance().logJson(url, requestBody, serverResponse);
        return error;
    }

    /**
     * Any failure in reading the body or parsing JSON becomes a ParseError response instead of an
     * exception.
     */
    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> successResult;
        try {
            String jsonString = FileUtils5.readGzipText(response.data);
            JSONObject jsonObject = new JSONObject(jsonString);
            successResult = Response.success(jsonObject,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
        return successResult;
    }

    /**
     * The parent delivery runs first, so the error listener is called before debug logging. Server
     * errors from deliverResponse go straight to super.deliverError and skip this logging.
     */
    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);

        if (DebugConfig.isDebugMode()) {
            String logStr = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.url, this.requestBody, error.toString());
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = "\n" + logStr;
            RequestLogWriter.getInstance().writeLog(this.url, logStr);
        }
    }
}
