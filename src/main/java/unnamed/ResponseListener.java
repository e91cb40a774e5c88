package unnamed;

/**
 * Hands a response on to a result callback.
 */
public class ResponseListener<T> implements ResponseHandler<T> {

    private final ResultCallback10<T> callback;

    public ResponseListener(ResultCallback10<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(T data) {
        // A null callback is allowed, and the response is then dropped without error.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
