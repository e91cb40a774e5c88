package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * An ImageLoadListener whose callbacks do nothing unless overridden (the banner image render overrides both).
 */
public abstract class BannerLoadListener implements ImageLoadListener {

    /**
     * Both callbacks are empty, so a subclass overrides only what it needs, and a failed image
     * load is ignored by default.
     */
    @Override
    public void onLoadFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }
}
