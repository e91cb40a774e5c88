package unnamed;

import java.io.File;

/**
 * Where a download of an update is cached: one file per update.
 */
public abstract class BaseCacheFileProvider {

    public abstract File getCacheFile(UpdateInfo info);

    /**
     * Another name for getCacheFile; a subclass overrides getCacheFile only.
     */
    public File getCacheFileById(UpdateInfo info) {
        return getCacheFile(info);
    }
}
