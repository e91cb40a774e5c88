/*
 * Holds network settings: a log flag set to false, the response code 30001, and three strings
 * resolved at class load through StringDecoder.
 */
package unnamed;

public final class NetConstants {

    public static final boolean ENABLE_LOG = false;
    public static final int RESPONSE_CODE = 30001;
    public final static String API_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String API_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String API_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

}
