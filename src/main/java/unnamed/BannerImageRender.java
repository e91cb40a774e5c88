/*
 * Renders a banner ad into a supplied container, either as a downloaded image or as a video view
 * supplied by the ad, and resizes the container or the media view to fit. onAdReady picks the
 * path. With no ad view, it builds an image view (plain, circular or rounded, as the constructor
 * chose), starts loading the first image URL and posts showBitmap to the container when the bitmap
 * arrives. With an ad view, it adds that view and, depending on videoMode, registers a global
 * layout listener that sizes the container or the inner media view. videoMode is read inside
 * onAdReady itself, so set it first; imageStyle is read later, when the bitmap or layout callbacks
 * run. loadDepth, layoutListenerAdded and pendingLayoutCount cap retries at one and deferred
 * layout work at a single run per instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerImageRender extends AspectRatioBase {
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public final static int STYLE_DEFAULT = 1; // 默认
    public ViewGroup container;
    /**
     * Counts calls to startLoad only. The first load in onAdReady bypasses startLoad, so this
     * reaches 1 on the first retry.
     */
    private int loadDepth;
    private int cornerRadius;
    /**
     * When true, createImageView makes a circular view and ignores every corner setting.
     */
    private boolean autoCircle;
    /**
     * Set only by the four-corner constructor. createImageView checks it after cornerRadius, so it
     * takes effect only while cornerRadius is not positive, which that constructor ensures by
     * storing -1.
     */
    private boolean customCorners;
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomLeft;
    private int cornerBottomRight;
    /**
     * Compared only against STYLE_DEFAULT. Any other value makes images follow their own ratio and
     * swaps the portrait and landscape rules in applyVideoLayout.
     */
    @ImageStyle
    private int imageStyle = STYLE_DEFAULT;
    /**
     * 0 selects applyVideoLayout, which resizes the container; 1 selects applyMediaLayout, which
     * resizes the media view; other values leave the video unsized.
     */
    @VideoMode
    private int videoMode = 0;
    /**
     * Kept in a field so that a retry through startLoad reloads the same URL.
     */
    private String imageUrl;  // 图片广告的图片地址
    /**
     * Ensures showBitmap attaches at most one layout change listener while the container still has
     * zero width.
     */
    private boolean layoutListenerAdded = false;
    private final AtomicInteger pendingLayoutCount = new AtomicInteger(0); // 保证布局监听只触发一次加载

    /**
     * 构造Banner圆角图像、圆形图像或者圆角图像
     *
     * @param container    父容器
     * @param autoCircle   是否圆形图像，设置为true,设置圆型，优先级圆形>圆角
     * @param cusCornerRds 是否圆角图像，圆角
     */
    public BannerImageRender(ViewGroup container, boolean autoCircle, int cusCornerRds) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cusCornerRds;
        loadDepth = 0;
    }

    public BannerImageRender(ViewGroup container, int cusCornerRds) {
        this(container, false, cusCornerRds);
    }

    public BannerImageRender(ViewGroup container, boolean autoCircle) {
        // A radius of -1 means no rounding, so the view is plain unless autoCircle is true.
        this(container, autoCircle, -1);
    }


    public BannerImageRender(ViewGroup container) {
        this(container, false);
    }

    /**
     * 构造Banner四个角圆角图像
     *
     * @param container         父容器
     * @param cornerTopLeft     左上角
     * @param cornerBottomLeft  左下角
     * @param cornerBottomRight 右下角
     * @param cornerTopRight    右上角
     */
    public BannerImageRender(ViewGroup container, int cornerTopLeft, int cornerBottomLeft, int cornerBottomRight, int cornerTopRight) {
        this.container = container;
        this.autoCircle = false;
        this.customCorners = true;
        // -1 keeps createImageView out of the single-radius branch, so the four per-corner values
        // are used.
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerBottomRight = cornerBottomRight;
        loadDepth = 0;
    }

    // 记录加载次数，失败后只重试一次
    private void startLoad(BannerLoadListener listener) {
        loadDepth++;
        AppLog.info(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}) + loadDepth);
        // Because the increment comes first, the first failure gives 1 and reloads. A second
        // failure gives 2, is logged and dropped, so no further callbacks are requested.
        if (loadDepth > 1) {
            AppLog.error(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{})
            );
            return;
        }
        AppLog.info(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}
        ));
        loadImage(listener);
    }

    private void loadImage(ImageLoadListener listener) {
        // A null or empty URL skips the request entirely, so the listener receives no callback
        // from this call.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadManager.getInstance().loadImage(imageUrl, AdSdkHelper.getConfig(), listener);
        }
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    public ImageView createImageView() {
        ImageView imageView;
        // Precedence example: autoCircle true with radius 12 gives a circle; radius 12 without
        // autoCircle gives uniform corners; radius -1 with customCorners uses the per-corner
        // values; otherwise a plain ImageView is made.
        if (autoCircle) {
            RoundImageView r1 = new RoundImageView(container.getContext());
            imageView = r1;
            // 优先显示正圆形
            r1.setAutoCircle(true);
        } else if (cornerRadius > 0) {
            RoundImageView r2 = new RoundImageView(container.getContext());
            imageView = r2;
            r2.setCusCorner(cornerRadius);
        } else if (customCorners) {
            RoundImageView r2 = new RoundImageView(container.getContext());
            imageView = r2;
            r2.setCusCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
        } else {
            imageView = new ImageView(container.getContext());
        }
        // 保持原有宽高比，不要拉伸
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void applyMediaLayout(View videoView) {
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // When the ad view is a MediaViewLayout, its content view is measured and resized
                // rather than the wrapper.
                View mediaView = videoView;
                if (videoView instanceof MediaViewLayout) {
                    mediaView = ((MediaViewLayout) videoView).getContentView();
                }
                // 视频窗口的宽高
                int width = mediaView.getWidth();
                int height = mediaView.getHeight();
                // Zero size means layout has not happened yet. Returning leaves the listener
                // attached for the next pass.
                if (width == 0 || height == 0) {
                    return;
                }
                double videoAspectRatio = (double) width / height;
                // 横版视频按视频比例，竖版视频按16:9
                boolean portrait = false;
                double screenVideoAspectRatio = videoAspectRatio;
                if (height >= width) {
                    screenVideoAspectRatio = 1.7777777910232544;
                    portrait = true;
                }

                // banner的宽高
                int bannerWidth = BannerImageRender.this.container.getWidth();
                int bannerHeight = BannerImageRender.this.container.getHeight();
                // Example with a banner width of 1080. Portrait content 540x960 has ratio 0.5625,
                // is mapped to 16:9, and gives destHeight 607 and destWidth int(607*0.5625)=341.
                // Landscape 1280x720 keeps its own ratio, giving destHeight 607 and destWidth
                // 1079.
                int destHeight = (int) ((float) bannerWidth / screenVideoAspectRatio);

                // 宽度按视频比例跟随目标高度
                int destWidth = (int) ((float) destHeight * videoAspectRatio);
                AppLog.info(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}
                        ) + width + StringDecoder.decode(new byte[]{},
                                new byte[]{}
                        ) + height);
                AppLog.info(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}
                        ) + bannerWidth + StringDecoder.decode(new byte[]{},
                                new byte[]{}
                        ) + bannerHeight);
                // The listener is removed only inside this branch. While the computed size already
                // matches the banner, it stays attached and runs again on every layout pass.
                if (destHeight != bannerHeight || destWidth != bannerWidth) {
                    AppLog.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}
                            ) + bannerHeight + StringDecoder.decode(new byte[]{},
                                    new byte[]{}
                            ) + destHeight);
                    // The media view's own layout params are changed, not the container's. A
                    // computed width of zero leaves the existing width in place.
                    mediaView.getLayoutParams().height = destHeight;
                    if (destWidth != 0) {
                        mediaView.getLayoutParams().width = destWidth;
                    }
                    // 竖版视频设置背景色
                    if (portrait) {
                        videoView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                                new byte[]{}
                        )));
                    }
                    // The container relayouts so the new child size takes effect, and the listener
                    // then removes itself so the change is applied once.
                    BannerImageRender.this.container.requestLayout();
                    videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public void onAdReady(BaseNativeAd<?> nativeAd) {
        if (container == null || nativeAd == null) {
            return;
        }
        View adView = nativeAd.getAdView();
        if (adView == null) { // 图片广告
            // Only the first URL is used. A null or empty list returns before anything is added to
            // the container.
            List<String> imgUrls = nativeAd.getImageUrls();
            if (imgUrls == null || imgUrls.size() == 0) {
                return;
            }
            // The view is created before loading so the listener can capture it. It is added to
            // the container only after the load request is issued, and the bitmap reaches it
            // through the posted showBitmap.
            ImageView imageView = createImageView();
            this.imageUrl = imgUrls.get(0);
            AppLog.info(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{})
                    + imageUrl);
            // Passing this same listener into startLoad means a failed retry reports back here
            // once more, where startLoad's counter stops it.
            loadImage(new BannerLoadListener() {
                @Override
                public void onLoadFailed(String imageUri, View view, FailReason failReason) {
                    //如果图片加载失败，重试加载
                    BannerImageRender.this.startLoad(this);
                }

                // 图片加载成功，展示图片
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    AppLog.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}
                            ));
                    // 在容器线程中展示图像
                    BannerImageRender.this.container.post(() -> showBitmap(bitmap, imageView));
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // The view goes through ViewUtils.detachFromParent before being added, because Android
            // refuses to add a View that already has a parent to another ViewGroup.
            ViewUtils.detachFromParent(adView);
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 按视频模式调整容器或视频尺寸
            if (videoMode == 0) {
                applyVideoLayout(adView);
            } else if (videoMode == 1) {
                applyMediaLayout(adView);
            }
        }
    }

    // 根据图像原始宽高和容器宽度，调整图像显示方式、调节部署View高度
    public void showBitmap(Bitmap bitmap, ImageView imageView) {
        AppLog.info(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // 获取 Bitmap 的原始宽度和高度
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // 获取容器（View）的宽度
        int containerWidth = container.getWidth();
        // A width of zero means the container has not been laid out yet; the else branch defers
        // the sizing work.
        if (containerWidth != 0) {
            int originDestHeight = (int) (containerWidth / 1.7777778F);
            double bitmapRatio = (double) bitmapWidth / bitmapHeight;
            int newHeight = originDestHeight;
            // 默认样式下，不大于0.8高度默认16：9,否则高度跟随图片比例
            if (imageStyle != STYLE_DEFAULT || bitmapRatio > 0.8) {
                newHeight = (int) (containerWidth / bitmapRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AppLog.info(TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + newHeight);
            } else {
                AppLog.info(TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + newHeight);
            }
            AppLog.info(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + bitmapWidth + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + bitmapHeight + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + containerWidth + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + newHeight);
            // The height is written on every call, but a relayout is requested only when the
            // result differs from the 16:9 height.
            container.getLayoutParams().height = newHeight;
            // 容器高度变更后告知系统刷新界面布局
            if (originDestHeight != newHeight) {
                AppLog.info(TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + originDestHeight
                        + StringDecoder.decode(new byte[]{},
                                new byte[]{}
                        )
                        + newHeight);
                container.requestLayout();
            }
        } else { // 兼容未布局时，View宽度为零，布局就会加载不出来的问题
            if (!layoutListenerAdded) {
                AppLog.info(TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{})
                );
                layoutListenerAdded = true;
                // View当前没被布局，监听器检测布局开启后，延迟加载
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        AppLog.info(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}
                                ) + left +
                                        StringDecoder.decode(new byte[]{},
                                                new byte[]{}
                                        ) + top +
                                        StringDecoder.decode(new byte[]{},
                                                new byte[]{}
                                        ) + right +
                                        StringDecoder.decode(new byte[]{},
                                                new byte[]{}
                                        ) + bottom
                        );
                        imageView.removeOnLayoutChangeListener(this);
                        // 原子操作确保只有第一次布局变化（从0到真实宽度）时触发加载
                        if (pendingLayoutCount.getAndIncrement() == 0) {
                            // If the container is still zero-width on re-entry,
                            // layoutListenerAdded is already true, so no second listener is
                            // attached.
                            showBitmap(bitmap, imageView);
                        }
                    }
                });
            }
        }
        // The bitmap is set on every call, including the zero-width case, so the image is shown
        // before the container height is adjusted. On the deferred path it is set a second time.
        imageView.setImageBitmap(bitmap);
    }

    public void applyVideoLayout(View videoView) {
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unlike applyMediaLayout, this listener removes itself on the first pass with a
                // nonzero size, before any comparison, so sizing runs only once.
                if (videoView.getWidth() == 0 || videoView.getHeight() == 0) {
                    return;
                }
                videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 视频窗口的宽高
                int width = videoView.getWidth();
                int height = videoView.getHeight();
                double videoAspectRatio = (double) width / height;
                // 默认样式：竖版视频按16:9，横版视频按视频比例
                // 非默认样式：竖版视频按视频比例，横版视频按9:16
                double screenVideoAspectRatio = 1.7777777910232544;
                if (height >= width) { // 竖屏视频
                    if (imageStyle != STYLE_DEFAULT) {
                        screenVideoAspectRatio = videoAspectRatio;
                    }
                } else { // 横屏视频
                    if (imageStyle != STYLE_DEFAULT) {
                        screenVideoAspectRatio = 0.5625;
                    } else {
                        screenVideoAspectRatio = videoAspectRatio;
                    }
                }

                // banner的宽高
                int bannerWidth = BannerImageRender.this.container.getWidth();
                int bannerHeight = BannerImageRender.this.container.getHeight();

                // 按目标比例计算容器高度
                int destHeight = (int) ((float) bannerWidth / screenVideoAspectRatio);
                AppLog.info(StringDecoder.decode(new byte[]{},
                        new byte[]{}
                ), StringDecoder.decode(new byte[]{},
                        new byte[]{}
                ) + width + StringDecoder.decode(new byte[]{},
                        new byte[]{}
                ) + height);
                AppLog.info(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}
                        ) + bannerWidth + StringDecoder.decode(new byte[]{},
                                new byte[]{}
                        ) + bannerHeight);

                if (destHeight != bannerHeight) { // 高度有变化时才重新布局
                    AppLog.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}
                            ) + bannerHeight + StringDecoder.decode(new byte[]{},
                                    new byte[]{}
                            ) + destHeight);
                    // Only the container height changes. The video view was added with
                    // MATCH_PARENT in onAdReady, so it follows the container.
                    BannerImageRender.this.container.getLayoutParams().height = destHeight;
                    BannerImageRender.this.container.requestLayout();
                }

            }
        });
    }
}
