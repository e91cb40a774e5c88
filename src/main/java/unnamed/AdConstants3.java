/*
 * Holds shared constants: three configuration keys, a version code and a debug flag.
 */
package unnamed;

public final class AdConstants3 {

	/**
	 * The keys come from a method call, so they are not compile-time constants and are computed
	 * once when this class is initialized.
	 */
	public static final String CONFIG_KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String CONFIG_KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String CONFIG_KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});

	public static final int VERSION_CODE = 1000200;

	public static final boolean DEBUG = false;
}
