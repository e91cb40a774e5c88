/*
 * Appends timestamped log lines to a file in a Downloads subfolder, but only while
 * DebugConfig.isEnabled() is true. Every write runs on one lazily created single-thread executor,
 * so queued lines are written in submission order. From Android 10 the file is reached through a
 * MediaStore Uri and rewritten whole each time: old content is read into memory, the output is
 * opened, then old content and the new line are written. Before Android 10 the line is appended
 * directly to a file on external storage, and a file over MAX_FILE_SIZE is deleted first. The file
 * name is fixed once per process from the class-load time.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLogger {

    /**
     * Created on the first write; its single thread keeps file access sequential.
     */
    private static ExecutorService executor;
    //文件名称
    private final static String fileName = StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{});

    //文件保存目录
    private final static String dirPath = Environment.DIRECTORY_DOWNLOADS + File.separator + AppConfigConstants.configMode + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});

    //文件大小限制（512M）
    public static final long MAX_FILE_SIZE = 512L * 1024L * 1024L;
    /**
     * Copy buffer length in chars, 512 * 1024 = 524288.
     */
    private static final int BUFFER_SIZE = 512 * 1024;
    
    public static void log(String tag, String msg) {
        if(DebugConfig.isEnabled()) {
            // The level passed along is a string from StringDecoder.
            writeLogInternal(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, msg);
        }
    }

    private static long getFileLength(File file) {
        // -1 for a missing path or a directory, so a size comparison treats it as small.
        if (!FileUtils.isFile(file)) return -1;
        return file.length();
    }

    private static String getTimeStamp() {
        long timeStamp = System.currentTimeMillis();
        // Fewer than 13 digits is taken as seconds and scaled to milliseconds, for example
        // 1000000000 becomes 1000000000000.
        if (String.valueOf(timeStamp).length() < 13)
            timeStamp = timeStamp * 1000;
        // A new SimpleDateFormat is built per call because instances are not thread-safe to share.
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(new Date(timeStamp));
    }

    //写日志
    private static void writeLogInternal(String level, String tag, String msg) {
        if(executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //文件路径（使用Downloads目录）
                Uri logFileUri = MediaStoreHelper.findOrInsertDownload(fileName,fileName, dirPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null Uri from MediaStoreHelper ends this write without logging.
                if (logFileUri == null) {
                    return;
                }
                ContentResolver resolver = AppHelper.getApplication().getContentResolver();
                InputStreamReader inReader = null;
                OutputStreamWriter outWriter = null;
                try{
                    InputStream is = resolver.openInputStream(logFileUri);
                    // If available() reports MAX_FILE_SIZE or more, the old content is not read
                    // and the rewrite below keeps only the new line.
                    if (is != null&&is.available() < MAX_FILE_SIZE) {
                        // read in full now: opening the output below truncates the file
                        inReader = new InputStreamReader(new ByteArrayInputStream(ConvertUtils.inputStream2Bytes(is)), StandardCharsets.UTF_8);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    // An open failure is ignored and leaves outWriter null, which stops the write.
                    OutputStream os = new BufferedOutputStream(resolver.openOutputStream(logFileUri));
                    outWriter = new OutputStreamWriter(os, StandardCharsets.UTF_8);
                }catch (Exception e){
                }
                if (outWriter == null) return;
                // 格式化日志内容
                String logContent = String.format(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), getTimeStamp(), level, tag, msg);
                // Old content is copied first and the new line last, so each call grows the file
                // by one entry.
                try {
                    // 复制原有日志内容（如果有）
                    char[] buffer = new char[BUFFER_SIZE];
                    int len;
                    if(inReader != null) {
                        while ((len = inReader.read(buffer)) != -1) {
                            outWriter.write(buffer, 0, len);
                        }
                    }
                    // 追加新日志
                    outWriter.write(logContent);
                } catch (IOException e) {
                    // 忽略写入错误
                } finally {
                    try {
                        // Closing flushes the BufferedOutputStream; without it buffered data would
                        // not reach the file.
                        outWriter.close();
                    } catch (IOException e) {
                    }
                    if (inReader != null) {
                        try {
                            inReader.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                //原始文件保存方式（仅适用于Android 10以下）
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + AppConfigConstants.configMode + File.separator + fileName);
                //文件大小超过MAX_FILE_SIZE则创建新文件
                if(file.exists() && getFileLength(file) > MAX_FILE_SIZE) {
                    // Deleting the oversized file lets this write start a fresh one under the same
                    // name.
                    FileUtils.delete(file);
                }
                // The final true argument appends to the existing file instead of replacing it.
                FileIOUtils.writeFileFromString(file, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), getTimeStamp(), level, tag, msg), true);
            }
        });
    }
}
