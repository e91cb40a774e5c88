// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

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

    static final String TITLE = "Kuaishou stand-in ad";
    static final String TEXT = "A plain ad made by the Kuaishou stand-in";
    static final String SOURCE = "Kuaishou stand-in";
    static final String ACTION = "Open";
    static final int IMAGE_COLOR = 0xFFE0603A;
    /** Interaction type of the plain ads: opens a page (neither a download nor a video). */
    static final int INTERACTION_TYPE = 2;
    /** The stand-in's fixed bid price, in cents per mille. */
    static final int ECPM = 1000;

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

    /** Lays view over the activity's content, as the SDK's own full-screen page. */
    static void addFullScreen(Activity activity, View view) {
        View content = activity.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof ViewGroup
                ? (ViewGroup) content : (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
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
