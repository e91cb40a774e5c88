/*
 * Runnable that asks Glide for the image at imgUrl as a Bitmap and sets it on one view of the
 * RemoteViews. It then posts the notification under the given id. Success and failure both end in
 * the same post, so the notification goes out with or without the picture.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads a notification's image into its custom view, then posts the notification (without the image if loading fails). */
public class ImageTask implements Runnable {
    private final NotificationHelper helper;
    private final Context context;
    private final String imgUrl;
    private final NotificationManager manager;
    private final int id;
    private final Notification notification;
    private final RemoteViews contentView;
    private final int viewId;

    public ImageTask(NotificationHelper helper, Context context, String imgUrl, NotificationManager manager, int id,
                     Notification notification, RemoteViews contentView, int viewId) {
        this.helper = helper;
        this.context = context;
        this.imgUrl = imgUrl;
        this.manager = manager;
        this.id = id;
        this.notification = notification;
        this.contentView = contentView;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        // Glide is bound to the application context, so the load is not tied to any activity's
        // lifecycle.
        Glide.with(context.getApplicationContext()).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap is set before post() so that the notify call already sees the image
                // in contentView.
                contentView.setImageViewBitmap(viewId, resource);
                post();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                post();
            }

            // Nothing is kept after delivery, so a cleared load needs no cleanup.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void post() {
        // Without a manager the task loads the image but posts nothing.
        if (manager != null) {
            manager.notify(id, notification);
        }
    }
}
