// Shared part of the ad SDK stand-ins (GDT, Baidu, CSJ, Kuaishou; none is served): the plain ad each shows.
package standin.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The plain ad of one stand-in SDK (its title, text, image colour, the tags of its click and close views and
 * the name its images are cached under), and the main-looper, activity and image helpers the stand-ins share.
 */
public final class PlainAdViews {

    /**
     * Tracks the app's current activity through lifecycle callbacks that watchActivities registers
     * each time it sees a new Application, held only weakly and dropped once destroyed or
     * finishing, so ads shown without an activity go to it. It also builds the plain ad views (the
     * filled ad, overlay and card) and writes the solid-colour PNG files in the cache folder whose
     * file: URLs imageUrl gives.
     */
    private static WeakReference<Application> watchedApp = new WeakReference<>(null);
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private final String title;
    private final String text;
    private final int imageColor;
    private final String clickTag;
    private final String closeTag;
    private final String filePrefix;

    public PlainAdViews(String title, String text, int imageColor, String clickTag, String closeTag, String filePrefix) {
        this.title = title;
        this.text = text;
        this.imageColor = imageColor;
        this.clickTag = clickTag;
        this.closeTag = closeTag;
        this.filePrefix = filePrefix;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Runs r (posted) once v is attached to a window: the ad is on screen. */
    public static void whenAttached(View v, final Runnable r) {
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Follows the app's activities, to know where ads shown without an activity go. */
    public static void watchActivities(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            currentActivity = new WeakReference<>((Activity) context);
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application && watchedApp.get() != app) {
            watchedApp = new WeakReference<>((Application) app);
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (currentActivity.get() == activity) {
                        currentActivity = new WeakReference<>(null);
                    }
                }
            });
        }
    }

    /** The activity the app shows now, or null. */
    public static Activity currentActivity() {
        Activity activity = currentActivity.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /** Puts the plain ad into target: image, title, text (all a click on the ad) and, if onClose is given, a close view. */
    public void fillPlainAd(FrameLayout target, final Runnable onClick, final Runnable onClose, String closeText) {
        Context context = target.getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setTag(clickTag);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageDrawable(new ColorDrawable(imageColor));
        body.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 120)));
        TextView title = new TextView(context);
        title.setText(this.title);
        body.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(this.text);
        body.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        target.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setTag(closeTag);
            close.setText(closeText);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClose.run();
                }
            });
            target.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    /** Shows the plain ad over the whole activity (interstitials, videos); returns the view, to remove on close. */
    public FrameLayout showOverlay(Activity activity, Runnable onClick, Runnable onClose) {
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xCC000000);
        overlay.setClickable(true);
        fillPlainAd(overlay, onClick, onClose, "\u00D7");
        addFullScreen(activity, overlay);
        return overlay;
    }

    /** Lays view over the activity's content, as an SDK's own full-screen page. */
    public static void addFullScreen(Activity activity, View view) {
        View content = activity.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof ViewGroup
                ? (ViewGroup) content : (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A solid-colour image. */
    public static View image(Context context, int color) {
        View image = new View(context);
        image.setBackground(new ColorDrawable(color));
        image.setMinimumHeight(160);
        return image;
    }

    /** A card in the colour with the title and text; the close button is added when closeListener is set. */
    public static FrameLayout card(Context context, String title, String text, int color, String closeLabel,
                                   View.OnClickListener closeListener) {
        FrameLayout card = new FrameLayout(context);
        card.setBackground(new ColorDrawable(color));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        for (String line : new String[]{title, text}) {
            TextView view = new TextView(context);
            view.setText(line);
            view.setTextColor(Color.WHITE);
            column.addView(view);
        }
        card.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (closeListener != null) {
            TextView close = new TextView(context);
            close.setText(closeLabel);
            close.setContentDescription(closeLabel);
            close.setTextColor(Color.WHITE);
            close.setPadding(16, 16, 16, 16);
            close.setOnClickListener(closeListener);
            card.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        card.setMinimumHeight(160);
        return card;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A file: URL of a solid-colour PNG of the given size, written once into the app's cache; null if it can't be written. */
    public String imageUrl(Context context, int color, int width, int height) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), filePrefix + Integer.toHexString(color) + "-" + width + "x" + height + ".png");
        if (!file.exists()) {
            OutputStream out = null;
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    return null;
                }
                out = new FileOutputStream(file);
                out.write(solidPng(color, width, height));
            } catch (IOException e) {
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return Uri.fromFile(file).toString();
    }

    private static byte[] solidPng(int color, int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (color >> 16);
            row[2 + x * 3] = (byte) (color >> 8);
            row[3 + x * 3] = (byte) color;
        }
        for (int y = 0; y < height; y++) {
            deflater.write(row);
        }
        deflater.close();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(8);
        header.write(2);
        header.write(0);
        header.write(0);
        header.write(0);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        writeChunk(png, "IHDR", header.toByteArray());
        writeChunk(png, "IDAT", raw.toByteArray());
        writeChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
