/*
 * Holds fixed configuration values: a server port, a debug flag set to false, and three strings
 * decoded once when the class loads.
 */
package unnamed;

/**
 * Application configuration constants.
 */
public final class AppConfig3 {

    public static final int SERVER_PORT = 30001;

    public static final boolean DEBUG_MODE = false;

    public static final String textOne   = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String textTwo   = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String textThree = StringDecoder.decode(new byte[]{}, new byte[]{});
}
