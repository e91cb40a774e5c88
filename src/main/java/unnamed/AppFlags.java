/*
 * Two process-wide static switches, both false until some code sets them.
 */
package unnamed;

/**
 * 应用程序的标志.
 */
@SuppressWarnings("WeakerAccess")
public class AppFlags {

    public static boolean enabled;

    public static boolean verbose;

}
