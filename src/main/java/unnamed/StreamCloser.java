package unnamed;

import java.io.Closeable;

/**
 * Small helpers: close a stream without throwing, and clamp a value into a range.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
