/*
 * Holds one string constant, Keys.textValue, which StringDecoder produces when the interface
 * initializes.
 */
package unnamed;

public interface AuthConstants {

  interface Keys {
     String textValue = StringDecoder.decode(new byte[]{},
             new byte[]{});
  }
}
