/*
 * Static helpers for bytes and files: gzip bytes in memory, turn possibly gzipped bytes into text
 * through FileUtils5, append text to a file on a shared background thread, split off a file
 * extension, and drop a .nomedia marker into a directory. The only shared state is the
 * single-thread executor, which runs every background append one at a time in the order submitted.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * 文件与压缩工具：gzip 压缩/解压文本、后台追加写文件、取扩展名、建 .nomedia 文件
 */
public class FileUtils3 {
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    public static byte[] gzipCompress(byte[] data) {
        // Null and empty input come back unchanged, with no gzip header added.
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // close() writes the gzip trailer; reading bos before it would give a truncated
            // stream.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the caller gets the original bytes, so the result is not always
            // gzip.
            return data;
        }
        return bos.toByteArray();
    }

    // gzip 数据解压为文本；不是 gzip 时按原文读取
    public static String decompressToString(byte[] data) {
        // Fewer than two bytes can't hold the two-byte gzip magic, so they are read as text in the
        // platform charset.
        if (data == null || data.length < 2) {
            return data == null ? null : new String(data);
        }
        return FileUtils5.readGzipText(data);
    }

    // 在单独的写线程上把文本追加到文件末尾，按调用顺序写入
    public static void writeFileInBackground(final String filePath, final String content) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils5.writeText(filePath, content, true);
            }
        });
    }

    // 文件名的扩展名（最后一个点之后）；没有扩展名时返回原文件名
    public static String getExtensionName(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dot = fileName.lastIndexOf('.');
            // Requiring dot < length - 1 rejects a trailing dot: "a." comes back unchanged, while
            // "a.b.txt" gives "txt" and "readme" gives "readme".
            if (dot > -1 && dot < fileName.length() - 1) {
                return fileName.substring(dot + 1);
            }
        }
        return fileName;
    }

    // 在目录下建 .nomedia 文件，让媒体库不扫描该目录
    public static void createNoMediaFile(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        // If the directory is missing and can't be created, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File noMedia = new File(dir, ".nomedia");
        try {
            if (!noMedia.exists()) {
                noMedia.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
