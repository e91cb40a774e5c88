/*
 * Picks a cache directory for ad files under the app's external cache, or under internal cache
 * storage when no external cache exists. It then builds a file inside that directory whose name is
 * a decoded prefix plus the update's version name. Both overrides share this logic and return the
 * same path for the same input.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class AdCacheFileProvider extends BaseCacheFileProvider {

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, which is why the
     * internal cache directory is the fallback root.
     */
    private File getAdCacheDir() {
        Context context = TopActivityTracker.getInstance().getAppContext();
        File externalDir = context.getExternalCacheDir();
        File root;
        if (externalDir == null) {
            root = context.getCacheDir();
        } else {
            root = externalDir;
        }
        return new File(root, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public File getCacheFile(UpdateInfo log) {
        File cacheDir = getAdCacheDir();
        File oldCacheDir = getAdCacheDir();
        if (!oldCacheDir.equals(cacheDir)) {
            FileUtils5.deleteRecursively(oldCacheDir.getAbsolutePath());
        }
        // mkdirs also creates missing parents; its boolean result is ignored, so a failure only
        // shows up when the returned file is written.
        cacheDir.mkdirs();
        String cacheFilePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        return new File(cacheDir, cacheFilePrefix + log.getVersionName());
    }

    @Override
    public File getCacheFileById(UpdateInfo log) {
        File cacheDir = getAdCacheDir();
        File oldCacheDir = getAdCacheDir();
        if (!oldCacheDir.equals(cacheDir)) {
            FileUtils5.deleteRecursively(oldCacheDir.getAbsolutePath());
        }
        cacheDir.mkdirs();
        String cacheFilePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        return new File(cacheDir, cacheFilePrefix + log.getVersionName());
    }
}
