/*
 * Sends a protobuf message as the body of a Volley request and parses the raw reply bytes with the
 * parser of a prototype message, so the reply arrives already typed. A Builder gathers the URL,
 * method, body, auth token, retry settings and listeners. build() creates the request, and
 * execute() or send() puts it on the primary queue for the context. Volley parses the reply on its
 * network thread and delivers it on the main thread. cancel() clears the success listener under a
 * lock, so a reply that arrives afterwards is dropped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;

import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request whose body is a protobuf message and whose answer is parsed into the message type of
 * the prototype given to {@link #newBuilder(Context, Message)}.
 */
public class ProtobufRequest<T extends Message> extends Request<T> {

    private static final String CONTENT_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String AUTH_HEADER = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final Context context;
    /**
     * Only its parser is used, to turn the reply bytes into the same message type.
     */
    private final T prototype;
    private final MessageLite requestMessage;
    private final String authToken;
    /**
     * Guards listener, which cancel() and deliverResponse() may touch from different threads.
     */
    private final Object lock = new Object();
    private Response.Listener<T> listener;

    protected ProtobufRequest(Builder<T> builder) {
        super(builder.method, builder.url, builder.errorListener);
        this.context = builder.context;
        this.prototype = builder.prototype;
        this.requestMessage = builder.requestMessage;
        this.authToken = builder.authToken;
        this.listener = builder.listener;
        // Default policy: 10000 ms initial timeout, retryCount retries and backoff 1.0. With
        // Volley's doubling rule, one retry waits 10000 ms and then 20000 ms.
        setRetryPolicy(builder.retryPolicy != null ? builder.retryPolicy
                : new DefaultRetryPolicy(10000, builder.retryCount, 1.0f));
        // Volley's cache is bypassed, so every call goes to the network.
        setShouldCache(false);
    }

    public static <T extends Message> Builder<T> newBuilder(Context context, T prototype) {
        return new Builder<>(context, prototype);
    }

    /** Puts this request on the shared queue. */
    public void execute() {
        RequestQueue queue = VolleyQueues.getPrimaryQueue(context);
        queue.add(this);
    }

    public void send() {
        execute();
    }

    @Override
    public String getBodyContentType() {
        // If the constant is empty, Volley's default body content type is used instead.
        return TextUtils.isEmpty(CONTENT_TYPE) ? super.getBodyContentType() : CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        // A request built without a message sends an empty body instead of failing.
        return requestMessage == null ? new byte[0] : requestMessage.toByteArray();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call. The auth header is added only when both the token and
        // the header name are non-empty.
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(AUTH_HEADER)) {
            headers.put(AUTH_HEADER, authToken);
        }
        return headers;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cast is unchecked because the parser is typed by the prototype message. If the
            // bytes do not match that type, the error path below is taken.
            T parsed = (T) prototype.getParserForType().parseFrom(response.data);
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (InvalidProtocolBufferException e) {
            // A malformed reply reaches the error listener as a VolleyError wrapping the protobuf
            // exception.
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        Response.Listener<T> current;
        synchronized (lock) {
            // Read under the lock and called outside it, so a listener that runs long never blocks
            // cancel().
            current = listener;
        }
        if (current != null) {
            current.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            // Once cleared, deliverResponse skips delivery, and the listener and whatever it holds
            // are no longer referenced.
            listener = null;
        }
    }

    public static class Builder<T extends Message> {
        private final Context context;
        private final T prototype;
        private MessageLite requestMessage;
        private String url;
        /**
         * Defaults: POST, one retry, and no retry policy of its own, so the constructor builds the
         * default one.
         */
        private int method = Request.Method.POST;
        private String authToken;
        private int retryCount = 1;
        private RetryPolicy retryPolicy;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;

        public Builder(Context context, T prototype) {
            this.context = context;
            this.prototype = prototype;
        }

        public Builder<T> setMessage(MessageLite message) {
            this.requestMessage = message;
            return this;
        }

        public Builder<T> setRequestBody(MessageLite message) {
            return setMessage(message);
        }

        public Builder<T> setRequestMessage(MessageLite message) {
            return setMessage(message);
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> setAuthToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        public Builder<T> setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder<T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder<T> setListener(Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This assignment compiles only because Callbacks.SuccessListener is a subtype of Volley's
         * Response.Listener.
         */
        public Builder<T> setSuccessListener(Callbacks.SuccessListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> onResponse(Response.Listener<T> listener) {
            return setListener(listener);
        }

        public Builder<T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T> onError(Response.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public ProtobufRequest<T> build() {
            return new ProtobufRequest<>(this);
        }
    }
}
