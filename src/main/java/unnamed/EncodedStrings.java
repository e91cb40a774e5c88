/*
 * Holds two string constants, each decoded by StringDecoder once at class load.
 */
package unnamed;

/**
 * Encoded strings storage.
 */
public class EncodedStrings {

    public static final String firstText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondText = StringDecoder.decode(new byte[]{}, new byte[]{});
}
