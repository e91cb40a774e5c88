/*
 * Holds app-wide constants: a debug switch fixed to false, a numeric result code, and three texts
 * decoded by StringDecoder when the class is initialized.
 */
package unnamed;

public final class AppConfig2 {

    public static final boolean DEBUG = false;

    public static final int RESULT_CODE = 30002;

    public static final String FIRST_TEXT =
            StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String SECOND_TEXT =
            StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String THIRD_TEXT =
            StringDecoder.decode(new byte[]{},
            new byte[]{});
}
