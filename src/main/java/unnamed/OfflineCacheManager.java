/*
 * Process-wide holder of the offline cache folder, with every access synchronized on the instance.
 * clear deletes everything beneath the folder but keeps the folder itself. It does nothing while
 * no folder is set.
 */
package unnamed;

import java.io.File;

/** Owns the offline web cache folder; {@link #clear()} empties it. */
public final class OfflineCacheManager {
    private static final OfflineCacheManager INSTANCE = new OfflineCacheManager();
    private File cacheDir;

    public static OfflineCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public synchronized File getCacheDir() {
        return cacheDir;
    }

    public synchronized void clear() {
        deleteChildren(cacheDir);
    }

    /**
     * Works depth first, emptying each subfolder before deleting it, since File.delete fails on a
     * folder that is not empty.
     */
    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null when the path is not a folder or cannot be read.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            // The delete result is ignored, so a file that cannot be deleted stays without any
            // error.
            child.delete();
        }
    }
}
