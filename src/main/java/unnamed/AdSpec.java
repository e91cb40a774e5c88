package unnamed;

/**
 * The object an {@link AdProvider} delegates to.
 */
public interface AdSpec<T> {

    /**
     * Returns the object calls are handed to; its type is the parameter T.
     */
    T getDelegate();
}
