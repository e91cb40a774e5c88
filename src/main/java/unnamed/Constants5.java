/*
 * Groups two string key constants, each decoded from byte arrays at class initialization.
 */
package unnamed;

public class Constants5 {
    public interface KeyNames {
        static String KEY_PRIMARY = StringDecoder.decode(new byte[]{
        }, new byte[]{});
        static String KEY_SECONDARY = StringDecoder.decode(new byte[]{
        }, new byte[]{});
    }
}
