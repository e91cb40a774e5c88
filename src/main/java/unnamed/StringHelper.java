/*
 * Passes the string to StringCodec.convert and returns its result.
 */
package unnamed;

public class StringHelper {

    public static String transform(String source) {
        return StringCodec.convert(source);
    }
}
