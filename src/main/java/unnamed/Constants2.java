/*
 * Holds one default string constant, initialised from StringDecoder at class load.
 */
package unnamed;

public interface Constants2 {

    public interface Defaults {
        public static final String value = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
