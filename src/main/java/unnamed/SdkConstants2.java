/*
 * Holds a decoded SDK name string and the constant 1008 named ERROR_CODE_CANCEL.
 */
package unnamed;

public class SdkConstants2 {
    public static final String SDK_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int ERROR_CODE_CANCEL = 1008;
}
