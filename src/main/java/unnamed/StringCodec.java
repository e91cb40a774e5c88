package unnamed;

/**
 * The string conversion behind {@link StringHelper#transform(String)}. No code in the project calls
 * it and its kind of conversion is not known, so it hands the string back as it is.
 */
public final class StringCodec {

    private StringCodec() {
    }

    /**
     * Identity: returns source itself, null included.
     */
    public static String convert(String source) {
        return source;
    }
}
