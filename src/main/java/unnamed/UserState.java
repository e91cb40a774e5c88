package unnamed;

/**
 * State block of a user-info answer: when the state was set.
 */
public class UserState {

    /**
     * Defaults to 0 until an answer sets it.
     */
    public long timestampMillis;
}
