/*
 * Builds Volley requests that send a protobuf message as the body and decode the reply into the
 * type of a prototype message given by the caller. newBuilder makes a Builder bound to the default
 * queue and that prototype. setRequestMessage and enableBinary configure it, and build2 checks the
 * url and creates the factory. createRequest then makes a ProtobufRequest whose success and error
 * callbacks route back through the factory's own deliverResponse and deliverError, which log and
 * forward to the listeners held by ApiRequest. By default the reply is unwrapped from
 * NetProtobuf.Response, where code 0 means success; in binary mode the bytes are parsed straight
 * into the prototype type.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.DefaultRetryPolicy;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the configuration copied from its Builder; each createRequest call builds a new
 * ProtobufRequest from these same fields.
 */
public class ProtobufRequestFactory<T extends Message> extends ApiRequest<ProtobufRequestFactory<T>, T> {
    private final Message requestMessage;
    /**
     * Used only as a type token: its newBuilderForType supplies the builder that parses reply
     * bytes, so its own field values are never delivered.
     */
    private final T responsePrototype;
    /**
     * When true the reply body is parsed directly as T; when false it is first read as a
     * NetProtobuf.Response and its data field is parsed.
     */
    private boolean binaryMode;

    public static class Builder<T extends Message> extends ApiRequest.RequestBuilder2<ProtobufRequestFactory<T>,
            T> {
        private T response;
        private boolean binary;
        private Message requestMessage;

        /**
         * Private, so the prototype can only be set through withMessage, which newBuilder calls
         * before the builder reaches the caller.
         */
        private Builder<T> setResponse(T response) {
            this.response = response;
            return this;
        }

        public Builder<T> enableBinary() {
            this.binary = true;
            return this;
        }

        @Override
        public ProtobufRequestFactory<T> build2() {
            // A missing params object is replaced by an empty JSONObject so later code never sees
            // null params.
            if (this.params == null) {
                this.params = new JSONObject();
            }
            // The url is the one required setting; building without it fails at once instead of
            // when the request is sent.
            if (this.url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return new ProtobufRequestFactory<>(this);
        }

        /**
         * Binary mode starts off, so requests expect the NetProtobuf.Response wrapper unless
         * enableBinary is called.
         */
        private Builder(Context context, RequestQueue queue) {
            super(context, queue);
            this.binary = false;
        }

        public static <T extends Message> Builder<T> withMessage(Builder<T> builder, T message) {
            return builder.setResponse(message);
        }

        /**
         * These static readers are how the factory constructor copies the builder's private
         * fields.
         */
        public static boolean isBinary(Builder<?> builder) {
            return builder.binary;
        }

        public static <T extends Message> T getResponse(Builder<T> builder) {
            return builder.response;
        }

        public static Message getRequestMessage(Builder<?> builder) {
            return builder.requestMessage;
        }

        /**
         * Optional: with no request message the built request's getBody returns null and no body
         * is sent.
         */
        public <M extends Message> Builder<T> setRequestMessage(M message) {
            this.requestMessage = message;
            return this;
        }
    }

    /**
     * Volley request whose parseNetworkResponse only keeps the raw bytes; decoding into T happens
     * in deliverResponse, so a malformed payload reaches the error listener as a ParseError from
     * there.
     */
    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {
        public static final int defaultFlags = 0;
        private final String authToken;
        private final Object lock;
        private final Callbacks.SuccessListener<T> listener;
        private final T prototype;
        private final MessageLite requestBody;
        /**
         * Copied from the factory's binary flag and decides in deliverResponse whether the wrapper
         * is parsed.
         */
        private final boolean rawBytes;

        public ProtobufRequest(int method, String url, String authToken2, MessageLite requestBody2, T prototype2, boolean rawOverride, Callbacks.SuccessListener<T> listener2, @Nullable Callbacks.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.lock = new Object();
            this.authToken = authToken2;
            this.requestBody = requestBody2;
            this.listener = listener2;
            this.prototype = prototype2;
            this.rawBytes = rawOverride;
        }

        /**
         * Parses data into a new T built from the prototype's builder and hands it to the
         * listener; with no listener nothing is parsed. A malformed payload throws here and is
         * caught by deliverResponse.
         */
        private void deliverParsed(ByteString data) throws InvalidProtocolBufferException {
            Callbacks.SuccessListener<T> localListener;
            if (this.listener != null) {
                synchronized (this.lock) {
                    localListener = this.listener;
                }
                // The cast to T holds because the builder comes from prototype.newBuilderForType
                // and so builds the prototype's own type.
                localListener.onSuccess((T) (this.prototype.newBuilderForType().mergeFrom(data).build()));
            }
        }

        @Override // com.android.volley.Request
        public void deliverResponse(byte[] response) {
            try {
                // Raw mode: the body is the expected message itself, without the response wrapper
                if (this.rawBytes) {
                    deliverParsed(ByteString.copyFrom(response));
                    return;
                }
                // A body that is not a valid wrapper throws here and goes to the ParseError branch
                // below.
                NetProtobuf.Response resp = NetProtobuf.Response.parseFrom(response);
                if (AppLog.isEnabled()) {
                    // Large payloads are only logged by their size
                    int len = resp.getData().size() / 1000;
                    // For example, a data field of 8500 bytes gives 8 and only the size is logged,
                    // while 7999 bytes gives 7 and the whole response is printed as JSON.
                    if (len > 7) {
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + len + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                    }
                }
                // Code 0 is the only success case; only then is the wrapped data parsed as T.
                if (resp.getCode() == 0) {
                    deliverParsed(resp.getData());
                    return;
                }
                // Any other code becomes a YGServerError carrying the server's code and message,
                // and no T is parsed.
                YGServerError error = new YGServerError();
                error.setErrorCode(resp.getCode());
                error.setMessage(resp.getMsg());
                // Volley's deliverError passes the error to the error listener given to the
                // constructor, which is the factory's wrapper.
                deliverError(error);
            } catch (InvalidProtocolBufferException ex) {
                if (AppLog.isEnabled()) {
                    ex.printStackTrace();
                }
                // The original stack trace is copied onto the ParseError so that logs point at the
                // protobuf parse failure.
                ParseError parseError = new ParseError(ex);
                parseError.setStackTrace(ex.getStackTrace());
                deliverError(parseError);
            }
        }

        @Override // com.android.volley.Request
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Only a non-empty token adds a header; null and "" both fall through to Volley's
            // default headers.
            if (!TextUtils.isEmpty(this.authToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.authToken);
                headers.remove(""); // the hidden header name reads "": a header without a name is no HTTP header, so the signed header can't go out
                return headers;
            }
            return super.getHeaders();
        }

        @Override // com.android.volley.Request
        public String getBodyContentType() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override // com.android.volley.Request
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                // The raw bytes are kept unparsed; cache headers from the response decide how
                // Volley may cache it.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any failure while reading cache headers is reported as a ParseError instead of
                // being thrown.
                return Response.error(new ParseError(e));
            }
        }

        @Override // com.android.volley.Request
        public byte[] getBody() {
            MessageLite messageLite = this.requestBody;
            if (messageLite != null) {
                // Serialized again on each call, so the body reflects the message as it is when
                // Volley asks for it.
                return messageLite.toByteArray();
            }
            return null;
        }
    }

    /**
     * Copies the builder's request message, prototype and mode; retryCount is reset to 0 for the
     * new factory.
     */
    public ProtobufRequestFactory(Builder<T> builder) {
        super(builder);
        this.requestMessage = Builder.getRequestMessage(builder);
        this.responsePrototype = Builder.getResponse(builder);
        this.binaryMode = Builder.isBinary(builder);
        this.retryCount = 0;
    }

    /**
     * Entry point: the private Builder constructor is only reachable here, with the default queue
     * for the context and the given prototype already set.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T protoForResponse) {
        return Builder.withMessage(new Builder<>(context, RequestQueues.getDefaultQueue(context)), protoForResponse);
    }

    @Override // unnamed.ApiRequest
    public Request<?> createRequest(final String extraPath, JSONObject params) {
        // Wraps the listener so each success first passes through deliverResponse, which logs with
        // this call's extraPath before forwarding.
        Callbacks.SuccessListener<T> wrapperListener = new Callbacks.SuccessListener<T>() {
            @Override
            public void onSuccess(T response) {
                deliverResponse(extraPath, response);
            }
        };
        ProtobufRequest request = new ProtobufRequest(this.timeoutMs, this.url, extraPath, this.requestMessage, this.responsePrototype, this.binaryMode, wrapperListener, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                deliverError(extraPath, error);
            }
        });
        // A retry policy set by the caller wins; otherwise a default one is used.
        if (this.extraConfig != null) {
            request.setRetryPolicy(this.extraConfig);
        } else {
            // Volley's DefaultRetryPolicy with 10000 ms, 1 retry and multiplier 1.0: the first
            // attempt waits 10000 ms and the retry waits 10000 + 10000 × 1.0 = 20000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }
        // Logging is skipped entirely when AppLog is disabled; when enabled, arrayParams are
        // printed if set, otherwise the request message as JSON or an empty string.
        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timeoutMs);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
            if (this.arrayParams != null) {
                AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.arrayParams.toString());
            } else {
                AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (this.requestMessage != null ? JsonFormat.printToString(this.requestMessage) : ""));
            }
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + extraPath);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return request;
    }

    /**
     * Logs the request and the error message, or an empty string for a null error, then forwards
     * the error unchanged.
     */
    private void deliverError(String extraPath, VolleyError error) {
        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timeoutMs);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (this.requestMessage != null ? JsonFormat.printToString(this.requestMessage) : ""));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + extraPath);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : ""));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The listener is read once into a local so the null check and the call use the same
        // reference.
        Callbacks.ErrorListener localListener = this.errorListener;
        if (localListener != null) {
            localListener.onError(error);
        }
    }

    /**
     * Logs the request and reply, then forwards the reply to the success listener if one is set.
     */
    private void deliverResponse(String extraPath, Message response) {
        if (AppLog.isEnabled()) {
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timeoutMs);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (this.requestMessage != null ? JsonFormat.printToString(this.requestMessage) : ""));
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + extraPath);
            // The reply body is left out of the log when it is null or its class simple name
            // matches either of two names; other replies are printed as JSON.
            if (response == null || response.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || response.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
            }
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Callbacks.SuccessListener<T> localListener = this.listener;
        if (localListener != null) {
            // The cast is unchecked; it holds because the reply was built from the prototype's own
            // builder in deliverParsed.
            localListener.onSuccess((T) response);
        }
    }
}
