/*
 * Declares three string constants, each produced once by StringDecoder when the interface
 * initializes.
 */
package unnamed;

public interface AdStringKeys {
    String lookupKeyOne = StringDecoder.decode(new byte[]{}, new byte[]{});

    String lookupKeyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});

    String lookupKeyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
}
