package unnamed;

/**
 * A callback that receives one result.
 */
public interface ReadyCallback<T> {

    /**
     * The type parameter fixes what the result carries.
     */
    void onResult(T result);
}
