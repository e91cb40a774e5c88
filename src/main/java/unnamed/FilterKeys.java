/*
 * Holds string constants used as keys: one root key, plus eight key names in a nested interface.
 * Each value comes from StringDecoder.decode and is fixed once the interface is initialized.
 */
package unnamed;

public interface FilterKeys {

    String ROOT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Interface fields are implicitly public static final, so these names are read as
     * FilterKeys.FilterKeyNames.KEY_PRIMARY and so on.
     */
    interface FilterKeyNames {
        String KEY_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_TERTIARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_QUATERNARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_QUINARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SENARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SEPTENARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_OCTONARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
