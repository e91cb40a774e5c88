package unnamed;

/**
 * The byte codec of {@link ByteCodec} under the names the request builders use.
 */
public final class ByteDecryptor {

    private ByteDecryptor() {
    }

    public static byte[] encrypt(byte[] data, int mode) {
        return ByteCodec.encode(data, mode);
    }

    /**
     * Expects the mode byte first, as encrypt writes it.
     */
    public static byte[] decrypt(byte[] data) {
        return ByteCodec.decode(data);
    }
}
