/*
 * Writes debug log text into dated directories under external storage on a background thread,
 * through one lazily created shared instance. logText and writeLog both hand a message to
 * appendLogAsync, which builds a tagged name, resolves today's directory via prepareLogDir
 * (pruning older entries first), and writes the text to a file whose name is formatted from that
 * name and the current time and then passed through sanitize. logJson and logLargeJson first skip
 * tags whose extracted key is in blockedKeys, then log only when DebugConfig reports debug mode.
 */
package unnamed;

import android.os.Environment;

import com.syvetor.basis.utils.date.DateStyle;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RequestLogWriter {

    /**
     * Threshold for logLargeJson: a length field of 500 or more is logged, anything smaller is
     * ignored.
     */
    public static final int SIZE_LIMIT = 500;

    /**
     * Filled once in the static block and only read afterward, by logJson and logLargeJson against
     * the result of extractTag.
     */
    private static final Set<String> blockedKeys = new HashSet<>();
    static {
        blockedKeys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedKeys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedKeys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * INSTANCE is created when InstanceHolder is first touched, and JVM class initialization
     * guarantees that happens once even across threads.
     */
    public static class InstanceHolder {
        private static final RequestLogWriter INSTANCE = new RequestLogWriter();
        private InstanceHolder() {
        }

        public static RequestLogWriter getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    private RequestLogWriter(){

    }

    public static String buildMessage(RequestLogWriter logWriter, String tag, String original) {
        return logWriter.formatTagged(tag, original);
    }

    /**
     * Returns the path for the given date's directory, creating it if needed; returns null only
     * when the parent directory cannot be listed.
     */
    private String prepareLogDir(String date) {
        String dir = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Environment.getExternalStorageDirectory());
        File logDir = new File(dir);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        // listFiles returns null when the path is not a readable directory, for example if mkdirs
        // above failed.
        File[] files = logDir.listFiles();
        if (files == null) {
            return null;
        }

        // Sorts oldest first by last-modified time; comparing the sign of the long difference
        // avoids the overflow a cast to int could cause.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {

                long diff = o1.lastModified() - o2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        // keep only the three most recently modified entries
        int length = files.length;
        // With the array oldest first, deleting indices 0 to length-4 keeps the newest three; with
        // 5 entries, files[0] and files[1] go. Pruning runs before today's directory is created,
        // so afterward up to four can exist.
        if (length > 3) {
            for (int i = 0; i < length - 3; i++) {
                FileUtils5.deleteRecursively(files[i].getAbsolutePath());
            }
        }

        // The same path is returned whether mkdirs succeeds, fails or the directory already
        // exists.
        File thisLogDir = new File(dir + StringDecoder.decode(new byte[]{}, new byte[]{}) + date);
        if (!thisLogDir.exists()) {
            if (thisLogDir.mkdirs()) {
                return thisLogDir.getAbsolutePath();
            }
        }

        return thisLogDir.getAbsolutePath();
    }

    public static RequestLogWriter getInstance() {
        return RequestLogWriter.InstanceHolder.getInstance();
    }


    private String sanitize(String logText) {
        String replaced = logText.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        return replaced;
    }

    /**
     * Creates a cached thread pool per call and submits one task, so the caller returns at once
     * and the write happens on another thread.
     */
    private void appendLogAsync(String message, final String tag, final String msg) {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // message is passed as the tag and tag as the original text of formatTagged.
                final String newMessage = buildMessage(RequestLogWriter.this, message, tag);
                // The directory date comes from TimeProvider, while the time in the file name
                // below comes from System.currentTimeMillis, so the two clocks may differ.
                String date = DateUtils.formatDate(new Date(TimeProvider.getInstance().getCurrentTime()), DateStyle.YYYY_MM_DD);
                String dir = prepareLogDirFor(RequestLogWriter.this, date);
                if (dir != null) {
                    String dateString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), newMessage, DateUtils.formatDate(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS_MERGE));
                    // Only the formatted file name goes through sanitize; the directory path is
                    // used as returned.
                    FileUtils5.writeText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), dir, sanitize(dateString)), msg, false);
                }
            }
        });
    }

    public static String sanitizeFor(RequestLogWriter logWriter, String logText) {
        return logWriter.sanitize(logText);
    }

    /**
     * Returns the text from six characters past the first marker up to the second, or null when
     * either is missing; substring throws if the second marker occurs before that offset.
     */
    private String extractTag(String text) {
        int i = text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (i == -1 || text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) == -1) {
            return null;
        }
        int i1 = text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return text.substring(i + 6, i1);
    }

    public static String prepareLogDirFor(RequestLogWriter logWriter, String date) {
        return logWriter.prepareLogDir(date);
    }

    private String formatTagged(String tag, String original) {
        String logMessage = original;
        // keep only the part between the two markers when both are present
        int i = logMessage.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (i != -1 && logMessage.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) != -1) {
            int i1 = logMessage.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            logMessage = logMessage.substring(i + 5, i1);
        }

        return tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + logMessage;
    }

    public void writeLog(String fileName, String msg) {
        appendLogAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), fileName, msg);
    }

    public void logLargeJson(String tag, String msg, JSONObject jsonObject) {
        if (blockedKeys.contains(extractTag(tag))) {
            return;
        }

        // optInt yields 0 when the key is absent or not numeric, so such objects never reach the
        // limit.
        int length = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (length >= RequestLogWriter.SIZE_LIMIT) {
            if (DebugConfig.isDebug()) {
                String newMsg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, msg, length);
                logText(tag, newMsg);
            }
        }
    }

    /**
     * Unlike logLargeJson, this writes through writeLog and embeds the full JSON text with no size
     * check.
     */
    public void logJson(String tag, String msg, JSONObject jsonObject) {
        if (blockedKeys.contains(extractTag(tag))) {
            return;
        }

        if (DebugConfig.isDebug()) {
            String newMsg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, msg, jsonObject.toString());
            writeLog(tag, newMsg);
        }

    }

    public void logText(String tag, String msg) {
        appendLogAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, msg);
    }
}
