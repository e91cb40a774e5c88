// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import standin.ads.PlainAdViews;

/**
 * Test hook of the Kuaishou stand-in: by default every load succeeds with a plain ad; after
 * {@link #failNextLoads(int, String)} every load fails with that code and message until {@link #reset()};
 * after {@link #failNextShows(int, String)} every splash show does.
 */
public final class StandIn {

    private static boolean failing;
    private static boolean failingShows;
    private static int failCode;
    private static String failMessage;

    private StandIn() {
    }

    public static synchronized void failNextLoads(int code, String msg) {
        failing = true;
        failCode = code;
        failMessage = msg;
    }

    public static synchronized void failNextShows(int code, String msg) {
        failingShows = true;
        failCode = code;
        failMessage = msg;
    }

    public static synchronized void reset() {
        failing = false;
        failingShows = false;
        failCode = 0;
        failMessage = null;
    }

    /** Calls listener.onError with the requested failure and returns true, or returns false when the load succeeds. */
    static synchronized boolean failLoad(final ErrorListener listener) {
        if (!failing) {
            return false;
        }
        final int code = failCode;
        final String message = failMessage;
        PlainAdViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, message);
            }
        });
        return true;
    }

    /** Calls listener.onError with the requested show failure and returns true, or returns false when the show goes on. */
    static synchronized boolean failShow(ErrorListener listener) {
        if (!failingShows) {
            return false;
        }
        listener.onError(failCode, failMessage);
        return true;
    }

    interface ErrorListener {
        void onError(int code, String msg);
    }
}
