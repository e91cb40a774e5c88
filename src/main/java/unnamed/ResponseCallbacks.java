package unnamed;

/** The same listeners as {@link Callbacks}, under the name some callers use. */
public final class ResponseCallbacks {

    private ResponseCallbacks() {
    }

    /**
     * These add nothing, so they can be passed wherever Callbacks' listeners are expected, but not
     * the other way round.
     */
    public interface SuccessListener<T> extends Callbacks.SuccessListener<T> {
    }

    public interface ErrorListener extends Callbacks.ErrorListener {
    }
}
