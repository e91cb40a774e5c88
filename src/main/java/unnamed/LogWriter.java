/*
 * Writes crash details to a timestamped text file while debug mode is on. reportError registers a
 * CrashReporter callback, and on each crash the callback joins role, name and stack trace. On API
 * 29 and above the text is written through MediaStore into Downloads; below that it is appended to
 * a file under the external storage root. Both writers put a header string, the current date and a
 * newline before the content. Every exception is swallowed, so a failed write never reaches the
 * crash handler. One shared instance is created lazily through the nested holder class.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

public class LogWriter {
    private static final int BUFFER_SIZE = 1024 * 512; // 512KB

    /**
     * INSTANCE is created when the holder class is first initialised, and class initialisation
     * makes that creation thread-safe without locking.
     */
    public static class InstanceHolder {
        private static final LogWriter INSTANCE = new LogWriter();

        public static LogWriter get() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }

    private void writeToExternalFile(String text) {
        try {
            // The current time in milliseconds goes into the file name, so each crash gets its own
            // file unless two land in the same millisecond.
            String logDirPath = String.valueOf(Environment.getExternalStorageDirectory()) +
                    File.separator + AppConfigConstants.configMode + File.separator +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis() +
                    StringDecoder.decode(new byte[]{}, new byte[]{});

            File targetFile = new File(logDirPath);
            // Creates the file and any missing parent directories before the stream is opened on
            // it.
            FileUtils.createOrExistsFile(targetFile);

            // The true flag opens the file in append mode, so an existing file keeps its earlier
            // text.
            FileOutputStream fos = new FileOutputStream(targetFile, true);
            // replaceAll treats the decoded string as a regular expression and turns each match
            // into a newline.
            String formatted = text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "\n");
            writeEntry(fos, formatted);

            fos.flush();
            fos.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Null content writes nothing. The writer is flushed but not closed, so closing the stream is
     * left to the caller.
     */
    private void writeEntry(OutputStream output, String content) throws IOException {
        if (content == null) return;

        String newline = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fallback keeps the date on its own line when the system property is absent.
        if (newline == null) newline = "\n";

        // An unsupported charset name throws UnsupportedEncodingException, an IOException, which
        // the caller's catch absorbs.
        OutputStreamWriter writer = new OutputStreamWriter(output, StringDecoder.decode(new byte[]{}, new byte[]{}));
        writer.write(StringDecoder.decode(new byte[]{}, new byte[]{}));
        writer.write(new Date().toString());
        writer.write(newline);
        writer.write(content);
        writer.flush();
    }

    /**
     * MediaStore writes that use a relative path under Downloads need API 29, which the caller
     * checks before calling.
     */
    @RequiresApi(api = 29)
    private void writeToMediaStore(String text) {
        String relativePath = Environment.DIRECTORY_DOWNLOADS +
                File.separator + AppConfigConstants.configMode + File.separator +
                StringDecoder.decode(new byte[]{}, new byte[]{});

        String fileName = StringDecoder.decode(new byte[]{}, new byte[]{}) +
                System.currentTimeMillis() +
                StringDecoder.decode(new byte[]{}, new byte[]{});

        try {
            Uri uri = MediaStoreHelper.findOrInsertDownload(fileName, fileName, relativePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null Uri means no entry could be found or made, so nothing is written.
            if (uri == null) return;
            ContentResolver resolver = AppHelper.getApplication().getContentResolver();

            // Closing the writer later also flushes the buffer and closes the resolver's stream
            // under it.
            OutputStream os = new BufferedOutputStream(resolver.openOutputStream(uri));
            OutputStreamWriter writer = new OutputStreamWriter(os, StandardCharsets.UTF_8);
            try {
                writer.write(StringDecoder.decode(new byte[]{}, new byte[]{}));
                writer.write(new Date().toString());
                writer.write("\n");
                writer.write(text);
                writer.flush();
            } catch (IOException ignored) {
            } finally {
                // Closing in finally releases the content stream even when a write fails partway.
                try {
                    writer.close();
                } catch (IOException closeExc) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The static bridges let the anonymous crash callback reach the private writers through
     * LogWriter.this.
     */
    public static void saveToDownloads(LogWriter logw, String text) {
        logw.writeToMediaStore(text);
    }

    public static void saveToExternalStorage(LogWriter logw, String text) {
        logw.writeToExternalFile(text);
    }

    public static LogWriter getInstance() {
        return LogWriter.InstanceHolder.get();
    }

    public void reportError(String appId, String appVersion, String channel) {
        CrashReporter.initCrashReport(AppHelper.getApplication(), appId, DeviceInfo.getAndroidId(AppHelper.getApplication()), Build.MODEL, appVersion, channel, DebugConfig.isDebug(), new CrashReporter.CrashExtraCallback() {
            @Override
            public Map<String, String> buildExtraInfo(int type, String role, String name, String stackTrace) {
                // Release builds write no file; the callback still returns null as it does in
                // debug.
                if (DebugConfig.isDebug()) {
                    String logContent = role + "\n" + name + "\n" + stackTrace + "\n";
                    if (Build.VERSION.SDK_INT >= 29) {
                        LogWriter.saveToDownloads(LogWriter.this, logContent);
                    } else {
                        LogWriter.saveToExternalStorage(LogWriter.this, logContent);
                    }
                }
                return null;
            }
        });
    }
}
