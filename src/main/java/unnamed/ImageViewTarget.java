/*
 * Adapts an ImageView for Universal Image Loader so decoded bitmaps and drawables are set on the
 * view. When the view has no measured size yet, width and height fall back to the ImageView's
 * private maximum size fields, read by reflection, so the loader still gets a target size. The
 * scale type comes from the live view, and animated drawables are started once set. The parent
 * holds the view through a reference that may be cleared, so each method checks for null before
 * using it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public class ImageViewTarget extends ViewAware {

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    public ImageViewTarget(ImageView imageView, boolean checkActualViewSize) {
        super(imageView, checkActualViewSize);
    }

    // Reads a private int field of ImageView by reflection; returns 0 if unset or unavailable.
    private static int getImageViewIntField(Object imageView, String name) {
        try {
            Field field = ImageView.class.getDeclaredField(name);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(imageView);
            // Zero, negative and Integer.MAX_VALUE all yield 0, so an unlimited maximum counts as
            // no size.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                return fieldValue;
            }
        } catch (Exception e) {
            L.e(e);
        }
        return 0;
    }

    @Override
    public void setImageBitmapInto(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        // A result of 0 or less means the parent could not give a usable size.
        if (height <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                height = getImageViewIntField(imageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = (ImageView) viewRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        // Reached only when the view is no longer held.
        return super.getScaleType();
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        if (width <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                width = getImageViewIntField(imageView, "mMaxWidth");
            }
        }
        return width;
    }

    @Override
    public ImageView getWrappedView() {
        return (ImageView) super.getWrappedView();
    }

    @Override
    public void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        // Without start, an AnimationDrawable shows only its first frame.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
