package unnamed;

/**
 * A callback that receives one result.
 */
public interface ResultCallback2<T> {

    /**
     * Interface form of ResultCallback, so a lambda can implement it.
     */
    void onResult(T result);
}
