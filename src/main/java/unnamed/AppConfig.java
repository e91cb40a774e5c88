package unnamed;

/**
 * The app's product config: the build's product id, channel and config version code, and the app config
 * that the account server sends (a fastjson bean).
 */
public class AppConfig {

    public static final String productId = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String channel = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * This is not a compile-time constant. Reading it loads AppConfigConstants, which requires
     * AppConfigFactory to hold a config by then.
     */
    public static final int CONFIG_VERSION_CODE = AppConfigConstants.configVersionCode;

    public String profileValue;
}
