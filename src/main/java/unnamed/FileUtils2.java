/*
 * Static file helpers: one copies a stream into another and then closes both; the other empties a
 * directory tree recursively and can remove the directories as well.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    /**
     * Both streams are closed only after a full copy; if read or write throws, neither is closed
     * here.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[512];
        while (true) {
            int len = is.read(buffer);
            if (len == -1) {
                break;
            }
            os.write(buffer, 0, len);
        }
        is.close();
        os.close();
    }

    /**
     * delete the file that path specified.
     *
     * @param fileOrDir file path could be a directory
     * @param deleteDir whether need to delete after clean directory.
     */
    public static void deleteFiles(String fileOrDir, boolean deleteDir) {

        if (TextUtils.isEmpty(fileOrDir)) {
            return;
        }

        File dir = new File(fileOrDir);
        if (!dir.exists())
            return;

        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // deleteDir is passed down, so with false every subdirectory is kept but emptied,
                // and with true each emptied subdirectory is deleted as the recursion returns.
                if (file.isDirectory()) {
                    deleteFiles(file.getAbsolutePath(), deleteDir);
                } else {
                    file.delete();
                }
            }
        }

        // A plain file path also reaches here: listFiles returns null for it, so deleteDir true
        // deletes it and false leaves it.
        if (deleteDir) {
            dir.delete();
        }
    }
}
