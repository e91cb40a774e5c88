package unnamed;

/**
 * Another reader of the strings the code hides (like StringDecoder): nothing is decoded,
 * each one reads as an empty string at run time.
 */
public final class lIllllI {

    private lIllllI() {
    }

    public static String II1i(byte[] data, byte[] key) {
        return "";
    }
}
