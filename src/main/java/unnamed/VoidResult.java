package unnamed;

/**
 * The "no value" result of a callback that only reports back.
 */
public final class VoidResult {

    /**
     * The one shared instance; the private constructor keeps it the only one.
     */
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}
