// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Plain material and main-thread posting shared by the stand-in ads. */
final class StandInViews {

    static final String TITLE = "CSJ stand-in ad";
    static final String TEXT = "A plain ad made by the CSJ stand-in";
    static final String SOURCE = "CSJ stand-in";
    static final String BUTTON = "Open";
    static final int IMAGE_COLOR = 0xFF3F7FBF;
    static final int INTERACTION_TYPE = 3;

    private StandInViews() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /** A solid-colour image. */
    static View image(Context context) {
        View image = new View(context);
        image.setBackground(new ColorDrawable(IMAGE_COLOR));
        image.setMinimumHeight(160);
        return image;
    }

    /** A card with the colour image, title and text; the close button is added when closeListener is set. */
    static FrameLayout card(Context context, String closeLabel, View.OnClickListener closeListener) {
        FrameLayout card = new FrameLayout(context);
        card.setBackground(new ColorDrawable(IMAGE_COLOR));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText(TITLE);
        title.setTextColor(Color.WHITE);
        TextView text = new TextView(context);
        text.setText(TEXT);
        text.setTextColor(Color.WHITE);
        column.addView(title);
        column.addView(text);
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

    /** The activity's content frame, where full-screen stand-in ads are laid over the page. */
    static ViewGroup contentOf(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            return (ViewGroup) content;
        }
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    static void addFullScreen(Activity activity, View view) {
        contentOf(activity).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Runs onShown (posted) the first time view is attached to a window. */
    static void onFirstAttach(final View view, final Runnable onShown) {
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
