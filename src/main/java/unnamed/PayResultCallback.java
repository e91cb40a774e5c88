package unnamed;

/** Result of a pay request: success, or a failure code (1 cancelled, 2 failed, 3 other) with a message. */
public interface PayResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);

    /**
     * By default every result goes to onFailure, even code 0. Implementers override this to handle
     * success.
     */
    default void onResult(int code, String msg) {
        onFailure(code, msg);
    }
}
