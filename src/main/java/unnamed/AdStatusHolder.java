package unnamed;

/**
 * Something that carries an ad state (one of the {@link AdStateRules} states).
 */
public interface AdStatusHolder {

    /**
     * Callers compare the returned value against the AdStateRules states.
     */
    int getStatus();
}
