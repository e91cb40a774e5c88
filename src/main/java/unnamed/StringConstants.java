/*
 * Exposes one constant, VALUE, produced by StringDecoder when the interface is first initialized.
 */
package unnamed;

public interface StringConstants {
    String VALUE = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
