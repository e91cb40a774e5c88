/*
 * Offers one logging interface with three backends: ConsoleLogger prints to standard output,
 * JulLogger forwards to java.util.logging, and AppLoggerFactory.create chooses an Android logger
 * when it can be used and otherwise falls back to the console.
 */
package unnamed;

import android.os.Looper;

import java.util.logging.Level;
import java.util.logging.Logger;

public interface AppLogger {
    void log(Level logLevel, String message, Throwable throwable);
    void log(Level logLevel, String message);


    class ConsoleLogger implements AppLogger {
        @Override
        public void log(Level level, String message, Throwable throwable) {
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("[" + level + "] " + message);
            // The stack trace goes to the same output stream as the message line, so the two stay
            // together.
            throwable.printStackTrace(System.out);
        }

        @Override
        public void log(Level level, String message) {
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("[" + level + "] " + message);
        }
    }

    class JulLogger implements AppLogger {
        public final Logger logger;

        public JulLogger(String tag) {
            logger = Logger.getLogger(tag);
        }

        @Override
        public void log(Level level, String message, Throwable throwable) {
            logger.log(level, message, throwable);
        }

        @Override
        public void log(Level level, String message) {
            logger.log(level, message);
        }
    }

    class AppLoggerFactory {

        /** Creates a new {@link AppLogger} using sensible defaults for the current platform. */
        public static AppLogger create() {
            // Both checks must pass. If looking up the main looper throws, mainLooperOrNull
            // returns null and the console logger is used.
            if (AndroidLogger.isAndroidLogAvailable() && mainLooperOrNull() != null) {
                return new AndroidLogger("EventBus");
            } else {
                return new ConsoleLogger();
            }
        }

        public static Object mainLooperOrNull() {
            try {
                return Looper.getMainLooper();
            } catch (RuntimeException e) {
                // Main looper not available
                return null;
            }
        }
    }

}
