/*
 * Keeps process-wide screen metrics in static fields and offers unit conversion, scaling and
 * bitmap helpers. init runs initDisplayMetrics, which reads density and size from the context's
 * DisplayMetrics and derives scale factors. It then calls updateRealSize, which gets the full
 * display size through reflection to set the offsets and the orientation. Getters and converters
 * read these fields, so they return the defaults until init has run. Design size and ad slot ids
 * are set by separate setters. The bitmap helpers turn drawables into bitmaps and clip images
 * through a mask (DST_IN) or a circle (SRC_IN).
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class DisplayUtil {
    public static final int STYLE_SECOND = 2;
    public static final int ORIENTATION_ONE = 1;

    /**
     * Defaults to 1, so dp and px conversions pass values through unchanged before init.
     */
    public static float density = 1.0f; // 屏幕密度
    public static int densityDpi; // 屏幕密度DPI
    public static float scaledDensity; // 字体缩放比例
    public static int screenWidth = 0; // 屏幕宽度
    public static int screenHeight = 0; // 屏幕高度
    public static int contentWidth = 0;
    public static int contentHeight = 0;
    public static int touchSlop = 15; // 认为是系统滑动的阈值，超出该阈值即认为是滑动操作而非点击
    public static int orientation;  //朝向

    /**
     * Stays -1 until setDesignSize is called, so scaleDesignWidth(2f) would return -2 before then.
     */
    private static int designWidth = -1; // 记录设计尺寸
    private static int designHeight = -1; // 记录设计尺寸

    /**
     * Screen size divided by a base of 480x800, or 800x480 in landscape; stays 1 until init.
     */
    private static float widthScale = 1.0f; // 宽度缩放比例
    private static float heightScale = 1.0f; // 高度缩放比例
    /**
     * Full display size minus the DisplayMetrics size, set in updateRealSize.
     */
    private static int widthOffset;
    private static int heightOffset;


    private static int realWidth;
    private static int realHeight;
    private static Method getRealSizeMethod;
    private static Method displayMethod;
    /**
     * Cached after the first Class.forName lookup, so later calls skip it.
     */
    private static Class displayClass;

    /**
     * Set only once initDisplayMetrics gets a context with resources, so a call with a null
     * context leaves init free to retry.
     */
    private static boolean initialized = false;

    /**
     * Both stay -1 until setAdSlot is called.
     */
    private static int sourceId = -1;
    private static int adSlotId = -1;

    /**
     * Note the parameter order: sourceId comes first, then adSlotId.
     */
    public static void setAdSlot(int sourceId, int adSlotId) {
        DisplayUtil.adSlotId = adSlotId;
        DisplayUtil.sourceId = sourceId;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null if the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        byte[] bitmapBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
    }

    /**
     * Must run after screenWidth and screenHeight are set, because the offsets subtract them.
     * orientation is recomputed even when context is null.
     */
    private static void updateRealSize(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Display display = wm.getDefaultDisplay();
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                Point output = new Point();
                // Invokes the method it looked up on the default display, passing a Point that it
                // fills with the full width and height.
                displayClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Point.class).invoke(display, output);
                realWidth = output.x;
                realHeight = output.y;
                widthOffset = realWidth - screenWidth;
                heightOffset = realHeight - screenHeight;
            } catch (Exception e) {
                // Any reflection or lookup failure falls back to treating the metrics size as the
                // real size.
                realWidth = screenWidth;
                realHeight = screenHeight;
                heightOffset = 0;
            }
        }
        orientation = getOrientation();
    }

    /**
     * A non-bitmap mask is first rendered to a bitmap. Any exception, including those thrown
     * inside maskBitmapDrawable, yields null.
     */
    public static BitmapDrawable createMaskedDrawableFromBitmap(Context context, Bitmap bitmapDrawable, Drawable maskDrawable) {
        try {
            Bitmap mask = null;
            if (maskDrawable != null) {
                if (maskDrawable instanceof BitmapDrawable) {
                    mask = ((BitmapDrawable) maskDrawable).getBitmap();
                } else {
                    mask = drawableToBitmap(maskDrawable);
                }
            }
            return maskBitmapDrawable(context, bitmapDrawable, mask);
        } catch (Exception e) {
            return null;
        }
    }

    public static void applyStrokeLevel3(TextView textView) {
        applyTextStroke(textView, 3);
    }

    public static int scaleHeightPx(int px) {
        // A scale of 0 (unset) or 1 returns px unchanged. For example, on a 1920-high portrait
        // screen heightScale is 1920/800 = 2.4, so 100 becomes 240.
        if (heightScale == 0.0f || heightScale == 1.0f) {
            return px;
        }
        return (int) (px * heightScale);
    }

    public static void init(Context context) {
        // Once initialized, later calls do nothing; calling initDisplayMetrics directly refreshes
        // the values anyway.
        if (initialized) {
            return;
        }
        initDisplayMetrics(context);
    }

    public static int scaleWidthPx(int px) {
        if (widthScale == 0.0f || widthScale == 1.0f) {
            return px;
        }
        return (int) (px * widthScale);
    }

    /**
     * The result always has the mask's size, and a null mask returns null. The source is cropped
     * to a centred square by trimming the longer side equally on both ends, then scaled to the
     * mask height (wide source) or mask width (tall or square source). For example, a 300x200
     * source with a 100x100 mask gives x=50, a 200x200 crop and a scale of 0.5, so a 100x100 image
     * is drawn at (0,0). A null source leaves the canvas transparent, so the result is fully
     * transparent.
     */
    public static BitmapDrawable maskBitmapDrawable(Context context, Bitmap bitmapDrawable, Bitmap maskBitmapDrawable) {
        if (maskBitmapDrawable == null) {
            return null;
        }
        try {
            int width = maskBitmapDrawable.getWidth();
            int height = maskBitmapDrawable.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            if (bitmapDrawable != null) {
                int w1 = bitmapDrawable.getWidth();
                int h1 = bitmapDrawable.getHeight();
                if (w1 == 0 || h1 == 0) {
                    return null;
                } else {
                    int x = 0;
                    int y = 0;
                    float scale = 1;
                    Matrix m = new Matrix();
                    if (w1 > h1) {
                        int diff = w1 - h1;
                        x = diff / 2;
                        scale = (float) height / h1;
                    } else {
                        int diff = h1 - w1;
                        y = diff / 2;
                        scale = (float) width / w1;
                    }
                    m.postScale(scale, scale);
                    Bitmap newBitmapDrawable = Bitmap.createBitmap(bitmapDrawable, x, y, w1 - x * 2, h1 - y * 2, m, true);
                    // Places the image bottom-aligned and horizontally centred; Math.max clamps
                    // negative offsets to 0 when the scaled image is larger than the mask.
                    int startY = Math.max(0, height - newBitmapDrawable.getHeight());
                    int startX = Math.max(0, (width - newBitmapDrawable.getWidth()) / 2);

                    if (!newBitmapDrawable.isRecycled()) {
                        c.drawBitmap(newBitmapDrawable, startX, startY, null);
                    }
                }
            }

            Paint paint = new Paint();
            // DST_IN keeps the drawn source only where the mask has alpha, so transparent mask
            // pixels cut the image away.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            if (!maskBitmapDrawable.isRecycled()) {
                c.drawBitmap(maskBitmapDrawable, 0, 0, paint);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int pxToDp(float px) {
        // Rounds to the nearest value: 50px at density 3 gives 16.67 + 0.5, which truncates to 17.
        return (int) ((px / density) + 0.5f);
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is, not copied into a new one. Other drawables
     * are drawn at their intrinsic size, using RGB_565 when opaque to halve memory. An
     * OutOfMemoryError returns null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Canvas canvas;
        if (null == drawable) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        try {
            // A drawable without an intrinsic size reports -1 here, which makes createBitmap throw
            // IllegalArgumentException. That exception is not caught in this method, but the
            // createMasked callers catch it.
            bitmap = Bitmap.createBitmap(w, h, (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
        canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void applyTextStroke(TextView textView, int level) {
        // Negative levels are clamped to 0. The level is used directly as the stroke width in
        // pixels, which thickens the glyphs under FILL_AND_STROKE.
        if (level < 0) {
            level = 0;
        }

        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(level);
    }

    /**
     * Produces a square image whose side is the shorter dimension of the source. A wide source
     * uses its centred square: 300x200 gives left=50, right=250, radius=100 and a 200x200 output.
     * A tall source uses its top square, rows 0 to width. Integer halving makes an odd side of 201
     * give a radius of 100.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float radius;
        float left;
        float right;
        float bottom;

        if (width <= height) {
            radius = width / 2;
            right = width;
            left = 0;
            bottom = right;
        } else {
            radius = height / 2;
            left = (width - height) / 2;
            bottom = height;
            right = width - left;
            width = height;
        }

        Bitmap outputBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();

        Rect rectSrc = new Rect((int) left, 0, (int) right, (int) bottom);
        Rect rectDest = new Rect(0, 0, (int) bottom, (int) bottom);
        RectF rectF = new RectF(rectDest);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        int color = 0xff424242;
        paint.setColor(color);

        // The opaque circle is drawn first, so the SRC_IN draw after it keeps bitmap pixels only
        // inside the circle.
        canvas.drawCircle(radius, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rectSrc, rectDest, paint);
        return outputBitmap;
    }

    public static void applyStrokeLevel1(TextView textView) {
        applyTextStroke(textView, 1);
    }

    /**
     * Returns early without setting initialized when there is no context or no resources. For
     * example, a 1080x1920 portrait screen gives widthScale 1080/480 = 2.25 and heightScale
     * 1920/800 = 2.4.
     */
    public static void initDisplayMetrics(Context context) {
        if (context == null) {
            return;
        }
        if (context.getResources() == null) {
            return;
        }
        initialized = true;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        boolean isLandscape = screenWidth > screenHeight;
        int baseHeight = isLandscape ? 480 : 800;
        int baseWidth = isLandscape ? 800 : 480;
        widthScale = (float) screenWidth / baseWidth;
        heightScale = (float) screenHeight / baseHeight;

        try {
            ViewConfiguration vc = ViewConfiguration.get(context);
            if (vc != null) {
                touchSlop = vc.getScaledTouchSlop();
            }
        } catch (Error error) {
        }
        updateRealSize(context);
    }

    public static int getRealWidth() {
        return realWidth;
    }

    /**
     * Same as createMaskedDrawableFromBitmap, except the source image also arrives as a Drawable
     * and is converted the same way as the mask.
     */
    public static BitmapDrawable createMaskedDrawable(Context context, Drawable bitmapDrawable, Drawable maskBitmapDrawable) {
        try {
            Bitmap bitmap = null;
            Bitmap mask = null;
            if (bitmapDrawable != null) {
                if (bitmapDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) bitmapDrawable).getBitmap();
                } else {
                    bitmap = drawableToBitmap(bitmapDrawable);
                }
            }
            if (maskBitmapDrawable != null) {
                if (maskBitmapDrawable instanceof BitmapDrawable) {
                    mask = ((BitmapDrawable) maskBitmapDrawable).getBitmap();
                } else {
                    mask = drawableToBitmap(maskBitmapDrawable);
                }
            }
            return maskBitmapDrawable(context, bitmap, mask);
        } catch (Exception e) {
            return null;
        }
    }

    public static int scaleDesignWidth(float px) {
        // px acts as a fraction of the design width: with a design width of 720, 0.5f gives 360.
        return (int) (designWidth * px);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static boolean isPortraitDesign() {
        // Returns false before setDesignSize, because both sides are still -1.
        return designWidth < designHeight;
    }

    public static int dpToPx(float dp) {
        // Rounds: 1.5dp at density 2.75 gives 4.125 + 0.5, which truncates to 4.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns null for a null bitmap or on IOException. JPEG at quality 100 drops any
     * transparency. Closing a ByteArrayOutputStream has no effect, so the repeat close in finally
     * does no harm.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream bos = null;
        try {
            if (bitmap != null) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                byte[] bitmapBytes = bos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static int getWidthOffset() {
        return widthOffset;
    }

    public static int getRealHeight() {
        return realHeight;
    }

    public static void setDesignSize(int designWidth, int designHeight) {
        DisplayUtil.designWidth = designWidth;
        DisplayUtil.designHeight = designHeight;
    }

    public static void applyStrokeLevel2(TextView textView) {
        applyTextStroke(textView, 2);
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getHeightOffset() {
        return heightOffset;
    }

    public static int getSourceId() {
        return sourceId;
    }

    public static void applyStrokeLevel4(TextView textView) {
        applyTextStroke(textView, 4);
    }

    public static int dpToPxInt(float f) {
        // Truncates instead of rounding: 1dp at density 2.75 gives 2 here, while dpToPx gives 3.
        return (int) (density * f);
    }

    public static int scaleDesignHeight(float px) {
        return (int) (designHeight * px);
    }

    public static int getOrientation() {
        // Returns ORIENTATION_ONE only when updateRealSize found a real width larger than the
        // metrics width; otherwise it returns STYLE_SECOND, which includes the case before init.
        return realWidth > screenWidth ? ORIENTATION_ONE : STYLE_SECOND;
    }

    public static int getAdSlotId() {
        return adSlotId;
    }

    public static float dpToPxFloat(float dp) {
        return dp * density;
    }

    public static int pxToDpFloat(float px) {
        // Truncates: 50px at density 3 gives 16.
        return (int) (px / density);
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    public static float easeOutInterpolate(float from, float to, float elasp) {
        // Cubic ease-out, 1 - (1 - t)^3, with elasp expected in [0,1]. For example, elasp 0.5
        // gives a ratio of 0.875, so the result from 0 to 100 is 87.5.
        float rat = 1 - elasp;
        rat = 1 - (rat * rat * rat);
        return from + (to - from) * rat;
    }

    public static int scaleByRatio(float px, float from, float to) {
        // Scales px by to/from: 100 with 480 to 720 gives 150. A from of 0 makes the ratio
        // infinite, and the int cast then clamps the result to Integer.MAX_VALUE.
        return (int) (px * (to / from));
    }
}
