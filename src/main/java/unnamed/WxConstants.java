/*
 * Holds a single string constant, decoded once when the interface is initialized.
 */
package unnamed;

public interface WxConstants {
    String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
}
