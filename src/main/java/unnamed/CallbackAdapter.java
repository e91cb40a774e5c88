package unnamed;

/**
 * Lets a result callback stand where a response handler is expected.
 */
public class CallbackAdapter<T> implements ResponseHandler<T> {

    private final ResultCallback10<T> callback;

    public CallbackAdapter(ResultCallback10<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(T data) {
        // A null callback is allowed, and the response is then dropped.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
