/*
 * Holds one configuration key string, decoded at class initialization.
 */
package unnamed;

public interface ConfigStrings {
    interface ConfigKeys{
        String configKeyValue = StringDecoder.decode(new byte[] {}, new byte[] {});
    }
}
