/*
 * Loads remote animations and images into views, choosing Lottie or Glide by the lowercased ending
 * of the URL. Lottie URLs are set on the view and played, and some paths make them loop forever.
 * Other URLs go to Glide with per-suffix cache, size and fallback options. loadImage delegates to
 * loadImageSized, and loadAnimation goes through loadAnimationWithCallback. That method and
 * loadLottieAnimation both end in loadLottieUrl for Lottie URLs. Entry points that check their
 * input return silently on an empty URL or a null view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class MediaLoader {

    /**
     * Suffix that selects Glide's DATA disk cache in loadImageSized and loadImageWithFallback.
     */
    private static final String cachedImageSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Suffix marking a Lottie URL, and the only one preloadMedia checks.
     */
    private static final String animationSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String altAnimationSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The view is only checked for null, never loaded. Lottie URLs warm Lottie's URL cache, and
     * other URLs warm Glide's cache for later loads.
     */
    public static void preloadMedia(Context context, LottieAnimationView lottieAnimationView, String url) {
        if (TextUtils.isEmpty(url) || lottieAnimationView == null) return;
        if (url.toLowerCase().endsWith(animationSuffix)) {
            LottieCompositionFactory.fromUrl(AppHelper.getApplication(), url);
        } else {
            Glide.with(context).load(url).preload();
        }
    }

    public static void loadAnimation(LottieAnimationView lottieAnimationView, String lottieUrl, String imageUrl) {
        loadAnimationWithCallback(lottieAnimationView, lottieUrl, imageUrl, null);
    }

    public static void loadLottieAnimation(LottieAnimationView lottieAnimationView, String url) {
        loadLottieUrl(lottieAnimationView, url, null, null);
    }

    public static void loadMedia(Context context, LottieAnimationView lottieAnimationView, String url) {
        if (TextUtils.isEmpty(url) || lottieAnimationView == null) return;
        // Both animation suffixes play with the view's existing repeat setting. Any other URL is
        // loaded as an image, which works because LottieAnimationView is an ImageView.
        if (url.toLowerCase().endsWith(animationSuffix)) {
            lottieAnimationView.setAnimationFromUrl(url);
            lottieAnimationView.playAnimation();
        } else if (url.toLowerCase().endsWith(altAnimationSuffix)) {
            lottieAnimationView.setAnimationFromUrl(url);
            lottieAnimationView.playAnimation();
        } else {
            loadImage(context, lottieAnimationView, url);
        }
    }

    /**
     * fromUrlSync blocks on the network, so calls belong off the main thread; failures are printed
     * and swallowed.
     */
    public static void loadCompositionFromUrl(LottieAnimationView lottieAnimationView, String url) {
        try {
            LottieComposition lottieComposition = LottieCompositionFactory.fromUrlSync(AppHelper.getApplication(), url).getValue();
            lottieAnimationView.setComposition(lottieComposition);
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads on a pool thread and branches on the Content-Type. One decoded marker means a
     * zipped Lottie bundle parsed from the stream; another means the URL is handed back to the
     * view to fetch itself. Any other type leaves the view untouched.
     */
    private static void fetchAnimationFromUrl(final LottieAnimationView lottieAnimationView, final String url) {
        ThreadPoolHelper.runOnPool(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    connection.connect();
                    // Only a 200 response with no error stream goes on; anything else returns
                    // without touching the view.
                    if (connection.getErrorStream() != null || connection.getResponseCode() != 200) return;
                    String contentType = connection.getContentType();
                    if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        InputStream inputStream = connection.getInputStream();
                        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                        LottieCompositionFactory.fromZipStream(zipInputStream, null)
                                .addListener(new LottieListener<LottieComposition>() {
                                    @Override
                                    public void onResult(LottieComposition composition) {
                                        lottieAnimationView.setComposition(composition);
                                        // -1 loops the animation indefinitely.
                                        lottieAnimationView.setRepeatCount(-1);
                                        lottieAnimationView.playAnimation();
                                        // fromZipStream reads asynchronously, so the streams stay
                                        // open until the composition is ready and are closed here
                                        // in the listener.
                                        try {
                                            zipInputStream.close();
                                            inputStream.close();
                                            connection.disconnect();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } else if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        lottieAnimationView.setAnimationFromUrl(url);
                        lottieAnimationView.setRepeatCount(-1);
                        lottieAnimationView.playAnimation();
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only warms Lottie's URL cache; nothing is shown.
     */
    public static void cacheAnimation(String url) {
        LottieCompositionFactory.fromUrl(AppHelper.getApplication(), url);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImageSized(context, imageView, url, 0, 0);
    }

    /**
     * A size is applied only when both sides are positive; for example, 300x0 loads at the view's
     * own size. Suffix-matched URLs also keep the original downloaded data in the disk cache.
     */
    public static void loadImageSized(Context context, ImageView imageView, String url, int width, int height) {
        if (TextUtils.isEmpty(url) || imageView == null) return;
        if (url.toLowerCase().endsWith(cachedImageSuffix)) {
            RequestOptions _requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            RequestOptions requestOptions = (width > 0 && height > 0) ? _requestOptions.override(width, height) : _requestOptions;
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        } else {
            RequestOptions _requestOptions = new RequestOptions();
            RequestOptions requestOptions = (width > 0 && height > 0) ? _requestOptions.override(width, height) : _requestOptions;
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        }
    }

    /**
     * The failure listener replaces any earlier one, but composition listeners are added, so
     * reusing a view across calls gathers callbacks. Looping is forced regardless of the view's
     * settings.
     */
    public static void loadLottieUrl(final LottieAnimationView lottieAnimationView,
                                     final String url,
                                     final LottieOnCompositionLoadedListener lottieListener,
                                     final LottieListener<Throwable> errorListener) {
        if (TextUtils.isEmpty(url) || lottieAnimationView == null) return;
        lottieAnimationView.setAnimationFromUrl(url);
        if (errorListener != null) lottieAnimationView.setFailureListener(errorListener);
        if (lottieListener != null) lottieAnimationView.addLottieOnCompositionLoadedListener(lottieListener);
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.playAnimation();
    }


    /**
     * The view must be non-null, since the image branch reads its context. An empty lottieUrl
     * loads imageUrl with Glide at top priority. Otherwise only the Lottie URL is tried, with no
     * fallback to imageUrl on failure. Returning false from both Glide hooks lets Glide still set
     * the drawable or error image.
     */
    public static void loadAnimationWithCallback(LottieAnimationView lottieAnimationView,
                                                 String lottieUrl,
                                                 final String imageUrl,
                                                 final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(lottieUrl)) {
            Glide.with(lottieAnimationView.getContext())
                    .load(imageUrl)
                    .priority(Priority.IMMEDIATE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.error();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.success();
                            }
                            return false;
                        }
                    }).into(lottieAnimationView);
        } else {
            // If the view is null, loadLottieUrl returns early and the callback is never invoked.
            loadLottieUrl(lottieAnimationView, lottieUrl, composition -> {
                if (callback != null) {
                    callback.success();
                }
            }, new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable throwable) {
                    if (callback != null) {
                        callback.error();
                    }
                }
            });
        }
    }

    /**
     * fallbackResId is shown on load errors only for URLs without the cached suffix; suffix URLs
     * get the DATA disk cache and no error image.
     */
    public static void loadImageWithFallback(Context context, ImageView imageView, String url, int fallbackResId) {
        if (TextUtils.isEmpty(url) || imageView == null) return;
        if(url.toLowerCase().endsWith(cachedImageSuffix)){
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        }else{
            RequestOptions requestOptions = new RequestOptions().error(fallbackResId).fallback(fallbackResId);
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        }
    }

}
