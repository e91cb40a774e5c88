/*
 * Singleton wrapper that runs ImageLoader's blocking loadSync on the loader's own background pool.
 * It then posts the Bitmap, or a decoding failure, to the listener on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Loads an image to a Bitmap (through ImageLoader's decoding and cache) and tells the listener on the main thread.
 */
public class ImageLoadManager {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageOptions options, ImageLoadListener listener) {
        final ImageLoader loader = ImageLoader.getInstance();
        final android.content.Context context = AdSdkManager.getApplication();
        // The work runs off the calling thread. loadSync checks the memory cache first, so a
        // repeated URL skips the read.
        loader.execute(() -> {
            Bitmap bitmap = loader.loadSync(context, url);
            loader.postToMain(() -> {
                // A null listener is checked only here on the main thread, after the image has
                // already been loaded.
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onLoadingComplete(url, null, bitmap);
                } else {
                    // A null bitmap is always reported as DECODING_ERROR with no cause, whatever
                    // made it fail, whether a bad path or a network error.
                    listener.onLoadFailed(url, null, new FailReason(FailReason.FailType.DECODING_ERROR, null));
                }
            });
        });
    }
}
