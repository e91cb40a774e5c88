package unnamed;

import java.io.Closeable;

/** Small helpers: closes a stream quietly, keeps a number inside a range. */
public final class StreamCloser {

    private StreamCloser() {
    }

    /**
     * null does nothing, and any error from close is swallowed, so the caller never learns of it.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Example: clamp(5, 0, 1) gives 1 and clamp(-2, 0, 1) gives 0. If min exceeds max, min is
     * returned.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
