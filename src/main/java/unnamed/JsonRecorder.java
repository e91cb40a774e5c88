package unnamed;

/**
 * Records the JSON bodies that the host-app requests send and receive: in debug mode they go to the debug log.
 */
public final class JsonRecorder {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private JsonRecorder() {
    }

    /**
     * Outside debug mode the body is dropped and nothing else happens.
     */
    public static void record(String json) {
        if (DebugConfig.isDebugMode()) {
            AppLog.debug(TAG, json);
        }
    }
}
