/*
 * Describes a request with a URL, a method that starts as "GET", headers and query parameters;
 * each setter returns this so calls can be chained.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private String url;
    private String method = "GET";

    private Map<String, String> headers;
    private Map<String, String> queryParams;

    /**
     * Creates an empty HashMap on first use, so it never returns null, and entries the caller puts
     * stay in this request.
     */
    public Map<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        return headers;
    }

    public HttpRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Stores the given map itself, not a copy. Passing null makes the next getQueryParams start a
     * new empty map.
     */
    public HttpRequest setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
        return this;
    }
    public Map<String, String> getQueryParams() {
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        return queryParams;
    }


    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public HttpRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }
}
