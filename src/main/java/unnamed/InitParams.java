package unnamed;

/**
 * What the app hands the ad SDK at start (see {@link SdkManager#buildSdk(InitParams)}).
 */
public class InitParams {

    /**
     * All fields are public and start as null or false until the app sets them.
     */
    public String splashUrl;
    public boolean autoPlayEnabled;
    public String privacyUrl;
    public BooleanFlags flags;
    /** The activity the SDK returns to after its own screens. */
    public Class<?> targetClass;
}
