/*
 * Static trace-logging calls whose bodies are empty, so calling any of them has no effect.
 */
package unnamed;

public class TraceLogger {

    public static void logVerbose() {
    }

    public static void logMessage(String str) {
    }

    public static void logLevel(int verbosePolicy) {
    }

    public static void logCode(int realFps) {
    }

    public static void logDefault() {
    }

    public static void logCount(int traceCount2) {
    }
}
