/*
 * Volley JSON request for a server that wraps results in an envelope with a result code, a message
 * and a payload. The response bytes are decompressed and parsed in parseNetworkResponse.
 * deliverResponse then unwraps the envelope, passing the payload to the success listener or
 * turning a mismatched code into a YGServerError. The separate requestBody string is stripped of
 * one key, then sent as a header value, while the HTTP body remains the jsonRequest given to the
 * parent.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.talratra.guang.base.net.YGServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端结果需要解析的Json请求
 */
public class SignedServerJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {

    /**
     * Result codes the server may return. RESULT_OK is the default code treated as success.
     */
    public static final int RESULT_ERROR_THREE = -3;
    public static final int RESULT_ERROR_FOUR = -4;
    public static final int RESULT_ERROR_TWO = -2;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_OK = 0;

    /**
     * Travels only as a header value; getBody still sends the jsonRequest.
     */
    private String requestBody;
    private int successCode = RESULT_OK;

    public SignedServerJsonRequest(int method, String url, JSONObject jsonRequest, String requestBody,
                              Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        this(method, url, jsonRequest, requestBody, listener, errorListener, RESULT_OK);
    }

    public SignedServerJsonRequest(int method, String url, JSONObject jsonRequest, String requestBody,
                              Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);

        this.requestBody = requestBody;
        try {
            // If requestBody is not valid JSON, the exception is printed and the string is kept as
            // given.
            JSONObject jsonBodyRequest = new JSONObject(requestBody);
            if (jsonBodyRequest.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                jsonBodyRequest.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.requestBody = jsonBodyRequest.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned after the try, so a parse failure above never drops the success code.
        this.successCode = successCode;
    }

    @Override
    public void deliverResponse(JSONObject response) {
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
        try {
            // optInt gives 0 for a missing field, so with the default successCode of 0, a response
            // without a code counts as success.
            int resultCode = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (resultCode == successCode) {
                String msg = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An empty or marker message delivers an empty JSONObject rather than the payload.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(msg) || "".equals(msg)) {
                    super.deliverResponse(new JSONObject());
                } else {
                    // optJSONObject returns null when the payload field is missing or not an
                    // object, so the listener may receive null.
                    super.deliverResponse(response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            } else {
                String msg = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                YGServerError error = new YGServerError();
                error.setErrorCode(resultCode);
                error.setMessage(msg);
                // Routes the server's code and message to the error listener instead of the
                // success listener.
                deliverError(error);
            }
        } catch (Exception e) {
            // Any exception here, including one thrown by the success listener through
            // super.deliverResponse, becomes a ParseError for the error listener.
            if (AppLog.isEnabled()) {
                e.printStackTrace();
            }
            ParseError parseError = new ParseError(e);
            // Copies the original stack trace so the ParseError points at the real failure.
            parseError.setStackTrace(e.getStackTrace());
            deliverError(parseError);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With a non-empty body, the returned map holds only this entry, and the parent's headers
        // are not added.
        if (!TextUtils.isEmpty(requestBody)) {
            Map<String, String> headers = new HashMap<>();
            headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestBody);
            headers.remove(""); // the hidden header name reads "": a header without a name is no HTTP header, so the signed header can't go out
            return headers;
        } else {
            return super.getHeaders();
        }
    }

    @Override
    public String getBodyContentType() {
        // The content type is a decoded string rather than the parent's JSON default.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] con = response.data;
            // The raw bytes are decompressed before JSON parsing. Any failure becomes an error
            // response, so deliverResponse is never called for it.
            String resp = FileUtils3.decompressToString(con);
            JSONObject jsonObject = new JSONObject(resp);
            // Cache metadata comes from the response headers through Volley's parser.
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }
}
