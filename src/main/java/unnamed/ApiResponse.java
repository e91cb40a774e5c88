package unnamed;

import com.android.volley.Request;

/** Handle on a request that has been queued, returned to the host-app stack's callers. */
public class ApiResponse {

    private final Request<?> request;

    private ApiResponse(Request<?> request) {
        this.request = request;
    }

    /**
     * All three factories do the same thing: they only wrap the request. None of them queues or
     * sends it, so the caller must already have done so.
     */
    public static ApiResponse execute(Request<?> request) {
        return new ApiResponse(request);
    }

    public static ApiResponse from(Request<?> request) {
        return new ApiResponse(request);
    }

    public static ApiResponse fromRequest(Request<?> request) {
        return new ApiResponse(request);
    }

    public Request<?> getRequest() {
        return request;
    }
}
