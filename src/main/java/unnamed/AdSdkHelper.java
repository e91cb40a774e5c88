/*
 * Sets up the shared image loading used by the ad code: one display option set that caches in
 * memory and on disk, and a global loader that keeps files in an unlimited disk cache under the
 * image cache directory. Cache file names come from the URI's hash, followed by the URI's last
 * path segment when that segment has an extension. init has to run before anything loads images.
 * Afterwards it marks the cache directory with a no-media file.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AdSdkHelper {
    /**
     * Built once when the class loads and returned by getConfig, so every caller shares this one
     * instance.
     */
    private static final ImageOptions CONFIG = new ImageOptions.AdConfigBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static ImageOptions getConfig() {
        return CONFIG;
    }

    public static void init(Context context) {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).diskCache(new UnlimitedDiskCache(new File(StoragePaths.Images.CACHE_DIR), null, new HashCodeFileNameGenerator() {

            @Override
            public String generate(String imageUri) {
                // A null or empty URI is not parsed or hashed.
                if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                Uri uri = Uri.parse(imageUri);
                String uriPath = uri.getLastPathSegment();
                if (uriPath != null) {
                    String extensionRight = FileUtils3.getExtensionName(uriPath);
                    // The segment is appended only when FileUtils3 finds an extension that differs
                    // from the whole segment, so the cached file keeps its original name after the
                    // hash.
                    if (extensionRight != null && !extensionRight.equals(uriPath))
                        return super.generate(imageUri) + StringDecoder.decode(new byte[]{}, new byte[]{}) + uriPath;
                }
                return super.generate(imageUri) + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        })).imageDownloader(new BaseImageDownloader(context) {
            @Override
            public InputStream getStream(String url, Object extra) throws IOException {

                // An IOException from the base downloader becomes a null stream instead of being
                // thrown to the loader.
                try {
                    return super.getStream(url, extra);
                } catch (IOException e) {
                    return null;
                }
            }

        }).build());
        // Runs after the loader is built, against the same directory the disk cache uses.
        FileUtils3.createNoMediaFile(StoragePaths.Images.CACHE_DIR);
    }

    /**
     * True only when both checks against the application context return PERMISSION_GRANTED.
     */
    private static boolean hasRequiredPermissions() {
        return (ContextCompat.checkSelfPermission(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED);
    }
}
