// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import standin.ads.PlainAdViews;

/**
 * The stand-in SDK's own state and its test hook.
 * <p>
 * Every ad the stand-in serves is one plain ad: {@link #TITLE}, {@link #TEXT}, a solid-colour image
 * ({@link #IMAGE_COLOR}) and the price {@link #ecpm()} (in fen, given out as the eCPM level string).
 * Loads succeed unless a test called {@link #failNextLoads(int, String)}; from then on every load reports
 * that error (code and message) until {@link #reset()}.
 * Callbacks run on the main looper. The views the stand-in shows carry the tags {@link #CLICK_TAG}
 * (clicking it is a click on the ad) and {@link #CLOSE_TAG} (clicking it closes or skips the ad).
 * Bidding results (biddingSuccess/biddingFail) are recorded in the public fields below.
 */
public final class StandIn {

    public static final String TITLE = "Baidu stand-in ad";
    public static final String TEXT = "A plain ad served by the Baidu stand-in.";
    public static final int IMAGE_COLOR = 0xFF3949AB;
    public static final int ICON_COLOR = 0xFF1A237E;
    public static final int DEFAULT_ECPM = 100;
    /** Length of the stand-in's "video" and of the splash countdown, in ms. */
    public static final long VIDEO_MS = 5000L;
    public static final String CLICK_TAG = "baidu-stand-in-click";
    public static final String CLOSE_TAG = "baidu-stand-in-close";
    /** Error code reported when an ad is shown without an activity to show it in. */
    public static final int ERROR_NO_ACTIVITY = -1;
    /** Error code reported when an ad is shown before it was loaded. */
    public static final int ERROR_NOT_LOADED = -2;

    /** Set by BDAdConfig.init. */
    public static volatile boolean initialized;
    public static volatile String appName;
    public static volatile String appSid;

    public static volatile int biddingSuccessCount;
    public static volatile String lastBiddingSuccessEcpm;
    public static volatile int biddingFailCount;
    public static volatile String lastBiddingFailReason;
    public static volatile Map<String, Object> lastBiddingFailInfo;

    private static volatile int ecpm = DEFAULT_ECPM;
    private static volatile boolean failLoads;
    private static volatile int failCode;
    private static volatile String failMsg;

    private StandIn() {
    }

    /** Test hook: every load from now on fails with this code and message, until {@link #reset()}. */
    public static void failNextLoads(int code, String msg) {
        failCode = code;
        failMsg = msg;
        failLoads = true;
    }

    /** Test hook: the price (fen) of the ads filled from now on. */
    public static void setEcpm(int price) {
        ecpm = price;
    }

    /** Test hook: back to loads that succeed, the default price and no recorded notices. */
    public static void reset() {
        failLoads = false;
        failCode = 0;
        failMsg = null;
        ecpm = DEFAULT_ECPM;
        biddingSuccessCount = 0;
        lastBiddingSuccessEcpm = null;
        biddingFailCount = 0;
        lastBiddingFailReason = null;
        lastBiddingFailInfo = null;
    }

    /** Whether the next load fails (with {@link #failCode()} and {@link #failMsg()}). */
    public static boolean loadFails() {
        return failLoads;
    }

    public static int failCode() {
        return failCode;
    }

    public static String failMsg() {
        return failMsg;
    }

    public static int ecpm() {
        return ecpm;
    }

    public static String ecpmLevel(int price) {
        return price < 0 ? null : String.valueOf(price);
    }

    public static void recordBiddingSuccess(String ecpmLevel) {
        biddingSuccessCount++;
        lastBiddingSuccessEcpm = ecpmLevel;
    }

    public static void recordBiddingFail(String reason, Map<String, Object> info) {
        biddingFailCount++;
        lastBiddingFailReason = reason;
        lastBiddingFailInfo = info;
    }

    private static final PlainAdViews VIEWS = new PlainAdViews(TITLE, TEXT, IMAGE_COLOR, CLICK_TAG, CLOSE_TAG, "baidu-stand-in-");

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
