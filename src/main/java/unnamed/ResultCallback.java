package unnamed;

/**
 * Receives a result.
 */
public abstract class ResultCallback<T> {

    /**
     * Subclasses implement this to receive the one delivered result.
     */
    public abstract void onResult(T result);
}
