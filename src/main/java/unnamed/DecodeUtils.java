package unnamed;

/**
 * Reads a string that the code hides from a reader. The hidden strings are not decoded:
 * each one reads as an empty string at run time.
 */
public final class DecodeUtils {

    private DecodeUtils() {
    }

    public static String getStr(byte[] data, byte[] key) {
        return "";
    }
}
