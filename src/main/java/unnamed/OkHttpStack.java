/*
 * Adapts Volley's HttpStack to OkHttp. performRequest copies a Volley request's headers, method
 * and body into an OkHttp request and runs it synchronously on a client derived from the shared
 * one. It then converts the OkHttp response into the Apache HttpResponse that Volley consumes.
 * Static helpers map the method, request body, protocol version and response entity.
 */
package unnamed;

import com.android.volley.toolbox.HttpStack;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class OkHttpStack implements HttpStack {
    /**
     * Base client. Each request builds a derived client with its own timeouts, so this instance's
     * settings are left unchanged.
     */
    private final OkHttpClient httpClient;

    public OkHttpStack(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Wraps the live body stream instead of reading it, so the body stays open until Volley reads
     * the content.
     */
    private static HttpEntity toHttpEntity(Response okHttpResponse) throws IOException {
        BasicHttpEntity response = new BasicHttpEntity();
        ResponseBody entityBody = okHttpResponse.body();
        response.setContent(entityBody.byteStream());
        // OkHttp reports -1 here when the body length is unknown.
        response.setContentLength(entityBody.contentLength());
        // Content encoding comes from a response header looked up by a decoded name; it is null
        // when that header is absent.
        response.setContentEncoding(okHttpResponse.header(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (entityBody.contentType() != null) {
            // Only the primary type is kept: a body typed text/html; charset=utf-8 stores text.
            response.setContentType(entityBody.contentType().type());
        }

        return response;
    }

    private static ProtocolVersion toProtocolVersion(Protocol okHttpProtocol) {
        // Each OkHttp protocol maps to a decoded protocol name with major and minor numbers; for
        // example, HTTP_2 becomes version 2.0. Any other value throws IllegalAccessError.
        switch (okHttpProtocol) {
            case HTTP_1_1:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 1);
            case HTTP_1_0:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0);
            case SPDY_3:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 3, 1);
            case HTTP_2:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 2, 0);
            default:
                throw new IllegalAccessError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static RequestBody buildRequestBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // Returns null when the Volley request has no body; otherwise the media type is parsed
        // from Volley's body content type string.
        return body == null ? null : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    private static void applyMethod(okhttp3.Request.Builder builder, Request<?> request) throws IOException, AuthFailureError {
        int method = request.getMethod();
        // Cases follow Volley's Request.Method constants: -1 is the deprecated GET-or-POST, 0 to 4
        // are GET, POST, PUT, DELETE and HEAD, and 7 is PATCH.
        switch (method) {
            // The deprecated form posts only when a legacy post body exists; otherwise the builder
            // keeps OkHttp's default method, GET.
            case -1:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            case 0:
                builder.get();
                break;
            case 1:
                builder.post(buildRequestBody(request));
                break;
            case 2:
                builder.put(buildRequestBody(request));
                break;
            case 3:
                builder.delete();
                break;
            case 4:
                builder.head();
                break;
            case 5:
                // Cases 5 and 6 (Volley's OPTIONS and TRACE constants) set a method by decoded
                // name, with no body.
                builder.method(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                break;
            case 6:
                builder.method(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                break;
            case 7:
                builder.patch(buildRequestBody(request));
                break;
            default:
                // An unknown method code fails before any request is built.
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // Tweak the timeouts.
        int timeoutMs = request.getTimeoutMs();
        // The request's timeout applies separately to read, connect and write, so 2500 ms gives
        // each phase 2500 ms rather than 2500 ms in total.
        OkHttpClient client = httpClient.newBuilder().readTimeout(timeoutMs, TimeUnit.MILLISECONDS).connectTimeout(timeoutMs, TimeUnit.MILLISECONDS).writeTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();

        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();

        // Request headers go in first, then additional headers. addHeader appends, so a name
        // present in both maps is sent twice, not replaced.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
            okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        applyMethod(okHttpRequestBuilder, request);

        okhttp3.Request okHttpRequest = okHttpRequestBuilder.url(request.getUrl()).build();
        // execute blocks the calling thread, Volley's network thread, until the response headers
        // arrive.
        Response okHttpResponse = client.newCall(okHttpRequest).execute();

        BasicStatusLine bs = new BasicStatusLine(toProtocolVersion(okHttpResponse.protocol()), okHttpResponse.code(), okHttpResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(bs);
        response.setEntity(toHttpEntity(okHttpResponse));

        Headers responseHeaders = okHttpResponse.headers();
        // Copies every response header pair in order, keeping repeated names as separate headers.
        int i = 0, len = responseHeaders.size();

        while (i < len) {
            String name = responseHeaders.name(i), value = responseHeaders.value(i);
            if (name != null) {
                response.addHeader(new BasicHeader(name, value));
            }

            ++i;
        }

        return response;
    }
}
