/*
 * Holds the outcome of an operation as a Throwable and a cancelled flag, plus a separate mutable
 * value read and written through the ValueHolder2 methods.
 */
package unnamed;

public class ThrowableResult implements ValueHolder2 {

    private Object value;
    public final Throwable error;
    public final boolean cancelled;

    /**
     * The single-argument form always marks the result as not cancelled, and the value stays null
     * until setValue runs.
     */
    public ThrowableResult(final Throwable t) {
        error = t;
        cancelled = false;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setValue(final Object value) {
        this.value = value;
    }

    public ThrowableResult(final Throwable t, final boolean cancelled) {
        error = t;
        this.cancelled = cancelled;
    }

}
