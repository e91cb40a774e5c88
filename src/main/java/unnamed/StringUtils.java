/*
 * Maps a null string to the empty string, leaving others unchanged.
 */
package unnamed;

public class StringUtils {

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
