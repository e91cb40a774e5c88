package unnamed;

/**
 * A one-value result callback.
 */
public interface Callback2<T> {

    /**
     * Receives the single result value of the operation.
     */
    void onResult(T result);
}
