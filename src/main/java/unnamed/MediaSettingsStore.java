/*
 * Stores string settings as a Properties file in the public Downloads folder. The single instance
 * reads the file once, on first use, and keeps the values in memory. Every put rewrites the whole
 * file. getString and putString synchronize on the instance.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 保存在公共下载目录里一个属性文件中的设置（卸载重装后仍在），如 oaid、渠道、广告标记
 */
public class MediaSettingsStore {
    private static final String FILE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static volatile MediaSettingsStore instance;

    private final File file;
    /**
     * Null until the first load. After that the file is never read again, so later changes to the
     * file on disk are not seen.
     */
    private Properties properties;

    private MediaSettingsStore() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // If the decoded name is empty, the class's simple name is used as the file name.
        file = new File(dir, FILE_NAME.length() > 0 ? FILE_NAME : getClass().getSimpleName());
    }

    public static MediaSettingsStore getInstance() {
        if (instance == null) {
            synchronized (MediaSettingsStore.class) {
                if (instance == null) {
                    instance = new MediaSettingsStore();
                }
            }
        }
        return instance;
    }

    public synchronized String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent from the file and has not been put since.
        return load().getProperty(key, defaultValue);
    }

    public synchronized void putString(String key, String value) {
        Properties props = load();
        // A null value removes the key, because Properties, as a Hashtable, rejects null values.
        if (value == null) {
            props.remove(key);
        } else {
            props.setProperty(key, value);
        }
        save(props);
    }

    /**
     * Same as putString.
     */
    public void writePropertyQ(String key, String value) {
        putString(key, value);
    }

    private Properties load() {
        if (properties == null) {
            properties = new Properties();
            // A missing file leaves an empty set of values. A read error is only printed, and the
            // values loaded so far are kept.
            if (file.isFile()) {
                InputStream in = null;
                try {
                    in = new FileInputStream(file);
                    properties.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(in);
                }
            }
        }
        return properties;
    }

    /**
     * Creates the folder if needed and overwrites the whole file. A write error is only printed,
     * and the in-memory value keeps the change.
     */
    private void save(Properties props) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Errors on close are swallowed so they cannot hide the result of the read or write.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
