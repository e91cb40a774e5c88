package unnamed;

/** Receives one result (DelayedListener forwards to it, or hands it a default after a delay). */
public interface ResponseHandler<T> {

    /**
     * Called with the one result; ResponseListener passes it on to its callback.
     */
    void onResponse(T data);
}
