// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.comm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.ads.PlainAdViews;

/**
 * The stand-in SDK's own state and its test hook.
 * <p>
 * Every ad the stand-in serves is one plain ad: {@link #TITLE}, {@link #TEXT}, a solid-colour image
 * ({@link #IMAGE_COLOR}) and the price {@link #ecpm()} (in fen). Loads succeed unless a test called
 * {@link #failNextLoads(int, String)}; from then on every load reports that error until {@link #reset()}.
 * Callbacks run on the main looper. The views the stand-in shows carry the tags {@link #CLICK_TAG}
 * (clicking it is a click on the ad) and {@link #CLOSE_TAG} (clicking it closes or skips the ad).
 * Win/loss notices are recorded in the public fields below.
 */
public final class StandIn {

    public static final String TITLE = "GDT stand-in ad";
    public static final String TEXT = "A plain ad served by the GDT stand-in.";
    public static final int IMAGE_COLOR = 0xFF1E88E5;
    public static final int ICON_COLOR = 0xFF0D47A1;
    public static final int DEFAULT_ECPM = 100;
    /** Length of the stand-in's "video" and of the splash countdown, in ms. */
    public static final long VIDEO_MS = 5000L;
    public static final String CLICK_TAG = "gdt-stand-in-click";
    public static final String CLOSE_TAG = "gdt-stand-in-close";
    /** Error code reported when an ad is shown without an activity to show it in. */
    public static final int ERROR_NO_ACTIVITY = -1;
    /** Error code reported when an ad is shown before it was loaded. */
    public static final int ERROR_NOT_LOADED = -2;

    /** Set by GDTAdSdk.init. */
    public static volatile boolean initialized;
    public static volatile String appId;

    public static volatile int winCount;
    public static volatile int lastWinPrice = -1;
    public static volatile int lossCount;
    public static volatile int lastLossPrice = -1;
    public static volatile int lastLossReason = -1;
    public static volatile String lastLossAdnId;
    /** The bid token the last reward video was loaded with (null without one). */
    public static volatile String lastLoadToken;

    private static volatile int ecpm = DEFAULT_ECPM;
    private static volatile AdError loadError;

    private StandIn() {
    }

    /** Test hook: every load from now on fails with this code and message, until {@link #reset()}. */
    public static void failNextLoads(int code, String msg) {
        loadError = new AdError(code, msg);
    }

    /** Test hook: the price (fen) of the ads filled from now on. */
    public static void setEcpm(int price) {
        ecpm = price;
    }

    /** Test hook: back to loads that succeed, the default price and no recorded notices. */
    public static void reset() {
        loadError = null;
        ecpm = DEFAULT_ECPM;
        winCount = 0;
        lastWinPrice = -1;
        lossCount = 0;
        lastLossPrice = -1;
        lastLossReason = -1;
        lastLossAdnId = null;
        lastLoadToken = null;
    }

    /** The error the next load reports, or null when it succeeds. */
    public static AdError loadError() {
        return loadError;
    }

    public static int ecpm() {
        return ecpm;
    }

    public static void recordWin(int price) {
        winCount++;
        lastWinPrice = price;
    }

    public static void recordLoss(int price, int reason, String adnId) {
        lossCount++;
        lastLossPrice = price;
        lastLossReason = reason;
        lastLossAdnId = adnId;
    }

    private static final PlainAdViews VIEWS = new PlainAdViews(TITLE, TEXT, IMAGE_COLOR, CLICK_TAG, CLOSE_TAG, "gdt-stand-in-");

    public static void post(Runnable r) {
        PlainAdViews.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        PlainAdViews.postDelayed(r, delayMs);
    }

    /** Runs r (posted) once v is attached to a window: the ad is on screen. */
    public static void whenAttached(View v, Runnable r) {
        PlainAdViews.whenAttached(v, r);
    }

    /** Follows the app's activities, to know where ads shown without one go. */
    public static void watchActivities(Context context) {
        PlainAdViews.watchActivities(context);
    }

    /** The activity the app shows now, or null. */
    public static Activity currentActivity() {
        return PlainAdViews.currentActivity();
    }

    /** Puts the plain ad into target: image, title, text (all a click on the ad) and, if onClose is given, a close view. */
    public static void fillPlainAd(FrameLayout target, Runnable onClick, Runnable onClose, String closeText) {
        VIEWS.fillPlainAd(target, onClick, onClose, closeText);
    }

    /** Shows the plain ad over the whole activity (interstitials, videos); returns the view, to remove on close. */
    public static FrameLayout showOverlay(Activity activity, Runnable onClick, Runnable onClose) {
        return VIEWS.showOverlay(activity, onClick, onClose);
    }

    public static void removeFromParent(View view) {
        PlainAdViews.removeFromParent(view);
    }

    public static int dp(Context context, int dp) {
        return PlainAdViews.dp(context, dp);
    }

    /** A file: URL of a solid-colour PNG of the given size, written once into the app's cache; null if it can't be written. */
    public static String imageUrl(Context context, int color, int width, int height) {
        return VIEWS.imageUrl(context, color, width, height);
    }
}
