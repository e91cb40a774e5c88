package unnamed;

/**
 * Reads a string that the code hides from a reader. The hidden strings are not decoded:
 * each one reads as an empty string at run time.
 */
public final class lIllllI {

    private lIllllI() {
    }

    public static String II1i(byte[] data, byte[] key) {
        return "";
    }
}
