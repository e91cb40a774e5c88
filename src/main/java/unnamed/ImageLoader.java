/*
 * A lazily created singleton shares one byte-bounded bitmap cache, a two-thread decode pool and a
 * main-looper Handler. The async load path and loadSync both use them. ImageLoadManager reaches
 * the pool and the Handler through the package-private execute and postToMain. The tag stored
 * under yg_sdk_image_url is the only link between a pending decode and its ImageView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.talratra.guang.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad views' image loader: decodes an image from its address (a file path, a file:, content: or
 * http(s): URL) on a background thread, keeps it in a memory cache and puts it into the ImageView on
 * the main thread, unless the view has been given another address meanwhile.
 */
public class ImageLoader {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ImageLoader instance;

    /**
     * The limit is in bytes, because sizeOf returns each bitmap's byte count. A 1000×1000
     * ARGB_8888 bitmap counts 4,000,000, so four fit in 16,777,216 and a fifth evicts the least
     * recently used.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(String url, ImageView imageView, ImageOptions options) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The tag is set before the cache check, so a later load on the same view supersedes any
        // decode still running for an earlier address.
        imageView.setTag(R.id.yg_sdk_image_url, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        final Context context = imageView.getContext().getApplicationContext();
        executor.execute(() -> {
            Bitmap bitmap = decode(context, url);
            // A failed decode leaves the view's current image untouched, and nothing is posted.
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                // If the view has been given another address meanwhile, this result is dropped;
                // decode has still cached it.
                if (url.equals(imageView.getTag(R.id.yg_sdk_image_url))) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    public void display(String url, ImageView imageView, ImageOptions options) {
        load(url, imageView, options);
    }

    /** Decodes the image at the address on the calling thread, through the memory cache; null if it can't be read. */
    public Bitmap loadSync(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap cached = memoryCache.get(url);
        // A miss decodes on the calling thread, network read included, so the call blocks until
        // the image is read or fails.
        return cached != null ? cached : decode(context, url);
    }

    void execute(Runnable task) {
        executor.execute(task);
    }

    void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    private Bitmap decode(Context context, String url) {
        InputStream in = null;
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // A bare path with no scheme is read as a local file. Any scheme other than file,
            // content and android.resource falls through to java.net.URL.
            if (scheme == null) {
                in = new FileInputStream(url);
            } else if ("file".equals(scheme)) {
                in = new FileInputStream(uri.getPath());
            } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                in = context.getContentResolver().openInputStream(uri);
            } else {
                in = new URL(url).openStream();
            }
            // Only decoded bitmaps are cached, so an address that fails is tried again on every
            // call.
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            // Any IO or runtime failure, such as a bad path, an unknown scheme or a network error,
            // is logged and turned into null.
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return null;
        } finally {
            // The stream is closed on every path, and a close failure is swallowed so it can't
            // replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
