package unnamed;

/**
 * A reversible byte scramble used under Base64 for values sent to the server: the first output
 * byte holds the mode, the rest is the input XOR-ed with a key stream that the mode seeds.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    /**
     * XORs data from index from onward into out from index to. The key stream depends only on
     * mode, so applying it twice with the same mode gives back the input.
     */
    private static byte[] apply(byte[] data, int from, int mode, byte[] out, int to) {
        int state = mode * 0x9E3779B1 + 0x7F4A7C15;
        for (int i = 0; i < data.length - from; i++) {
            state = state * 1103515245 + 12345;
            out[to + i] = (byte) (data[from + i] ^ (state >>> 16));
        }
        return out;
    }

    public static byte[] encode(byte[] data, int mode) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[data.length + 1];
        out[0] = (byte) mode;
        // The mode is narrowed to a byte before seeding because decode reads it back as a signed
        // byte. Mode 200 is stored as -56, and both sides seed with -56.
        return apply(data, 0, (byte) mode, out, 1);
    }

    public static byte[] decode(byte[] data) {
        // Empty input has no mode byte and is returned as is.
        if (data == null || data.length == 0) {
            return data;
        }
        int mode = data[0];
        return apply(data, 1, mode, new byte[data.length - 1], 0);
    }
}
