package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Told on the main thread when an image load (ImageLoadManager.loadImage) ends.
 */
public interface ImageLoadListener {

    /**
     * ImageLoadManager passes a null view here and to onLoadingComplete.
     */
    void onLoadFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap bitmap);
}
