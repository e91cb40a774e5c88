/*
 * Static helpers for reading text from files, assets and optionally gzip-compressed bytes, writing
 * text, bytes and bitmaps, and emptying or deleting directory trees. Every method catches its own
 * exceptions, prints them and reports failure as null, false or partial text instead of throwing.
 * Writers call ensureFile first so parent directories and the target file exist before a stream
 * opens it, and clearDirectory and deleteRecursively call each other to walk a tree depth first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FileUtils5 {

    /**
     * Exceptions thrown while closing are printed and swallowed, so they cannot replace the
     * caller's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null for a null context or an empty asset name; a missing asset or a read error
     * gives an empty or partial string, not null.
     */
    public static String readAssetText(Context context, String assetsFileName) {
        if (context != null && !TextUtils.isEmpty(assetsFileName)) {
            StringBuilder sb = new StringBuilder();
            InputStreamReader reader = null;
            BufferedReader bufferedReader = null;

            try {
                reader = new InputStreamReader(context.getResources().getAssets().open(assetsFileName));
                bufferedReader = new BufferedReader(reader);

                String line;
                // readLine strips line terminators and nothing replaces them, so an asset holding
                // "a", a newline and "b" comes back as "ab".
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(reader);
                closeQuietly(bufferedReader);
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Returns false for a null or recycled bitmap, an empty filename, a null format or any I/O
     * exception; otherwise it returns what Bitmap.compress reports at quality 100.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filename, Bitmap.CompressFormat format) {
        boolean result = false;
        if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(filename) && format != null) {
            FileOutputStream fos = null;

            try {
                ensureFile(filename);
                fos = new FileOutputStream(filename);
                result = bitmap.compress(format, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Returns null for an empty path or a missing file; otherwise it reads in the default charset
     * and drops line breaks, as readAssetText does.
     */
    public static String readFileText(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            } else {
                StringBuilder sb = new StringBuilder();
                InputStreamReader reader = null;
                BufferedReader bufferedReader = null;

                try {
                    reader = new InputStreamReader(new FileInputStream(file));
                    bufferedReader = new BufferedReader(reader);

                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(reader);
                    closeQuietly(bufferedReader);
                }

                return sb.toString();
            }
        }
    }

    /**
     * Deletes plain files directly inside the directory and empties and removes each subdirectory,
     * keeping the directory itself. It returns false for a missing path or a non-directory, and
     * otherwise true only if at least one subdirectory was seen, so a folder holding only files is
     * emptied but still returns false.
     */
    public static boolean clearDirectory(String directoryPath) {
        File file = new File(directoryPath);
        if (!file.exists()) {
            return false;
        } else if (!file.isDirectory()) {
            return false;
        } else {
            boolean flag = false;
            String[] fileList = file.list();

            for (String fileName : fileList) {
                File file1;
                if (directoryPath.endsWith(File.separator)) {
                    file1 = new File(directoryPath + fileName);
                } else {
                    file1 = new File(directoryPath + File.separator + fileName);
                }

                if (file1.isFile()) {
                    file1.delete();
                }

                if (file1.isDirectory()) {
                    // The child path here is joined with the decoded string rather than
                    // File.separator.
                    clearDirectory(directoryPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
                    deleteRecursively(directoryPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
                    flag = true;
                }
            }

            return flag;
        }
    }

    /**
     * Appends or overwrites according to the flag; returns false for null bytes, an empty path or
     * any exception, and true once the bytes are flushed.
     */
    public static boolean writeBytes(byte[] bytes, String filePath, boolean append) {
        boolean result = false;
        if (bytes != null && !TextUtils.isEmpty(filePath)) {
            FileOutputStream fos = null;

            try {
                File file = ensureFile(filePath);
                fos = new FileOutputStream(file, append);
                fos.write(bytes);
                fos.flush();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Works for files too, because clearDirectory leaves a non-directory untouched; File.delete
     * removes a directory only once it is empty, which is why the clear comes first.
     */
    public static void deleteRecursively(String path) {
        try {
            clearDirectory(path);
            (new File(path)).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent directories and an empty file, leaves an existing file untouched and
     * returns it; returns null for an empty path or when any step throws.
     */
    public static File ensureFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            try {
                File file = new File(str);
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                if (!file.exists()) {
                    file.createNewFile();
                }

                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Empty content fails before ensureFile runs, so no file is created.
     */
    public static boolean writeText(String path, String content, boolean append) {
        boolean result = false;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(content)) {
            FileWriter writer = null;

            try {
                ensureFile(path);
                writer = new FileWriter(path, append);
                writer.write(content);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(writer);
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * The first two bytes are read before the try block, so a null array or one shorter than two
     * bytes throws out of this method.
     */
    public static String readGzipText(byte[] bytes) {
        boolean isGzip = false;
        byte[] header = new byte[]{bytes[0], bytes[1]};
        // The second byte is masked to undo sign extension: 0x1F and 0x8B give 7936 | 139 = 8075.
        int headerInt = header[0] << 8 | header[1] & 255;
        // 0x1F8B: GZIP magic number
        if (headerInt == 8075) {
            isGzip = true;
        }

        InputStream is = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            if (isGzip) {
                is = new GZIPInputStream(byteStream);
            } else {
                is = byteStream;
            }

            // Lines are joined without separators, with a 1000-character read buffer.
            br = new BufferedReader(new InputStreamReader(is, StringDecoder.decode(new byte[]{}, new byte[]{})), 1000);

            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }

        return sb.toString();
    }
}
