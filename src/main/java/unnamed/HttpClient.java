package unnamed;

/** Callbacks of the OkHttp JSON client ({@link OkHttpJsonClient}); the same as {@link Callbacks}' listeners. */
public final class HttpClient {

    /**
     * Holds only callback types and is never instantiated.
     */
    private HttpClient() {
    }

    public interface ResponseCallback<T> extends Callbacks.SuccessListener<T> {
    }

    public interface ErrorCallback extends Callbacks.ErrorListener {
    }
}
