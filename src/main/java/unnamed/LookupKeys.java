package unnamed;

/**
 * Holds two string constants that are decoded once, when the interface is first initialised.
 */
public interface LookupKeys {
    String prefixKey = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            }
    );

    String suffixKey = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            }
    );
}
