package com.syvetor.idiom.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebAdLoader;
import unnamed.BaseWebInterface;
import unnamed.EventDispatcher;
import unnamed.FeedAdManager;
import unnamed.IdiomEventSubscriber;
import unnamed.RouteNavigator;
import unnamed.StringDecoder;
import unnamed.ThreadHelper;
import unnamed.WebPageHost;
import wendu.dsbridge.DWebView;

/**
 * The idiom game's web page interface, made by IdiomWebBusinessService: the page loads, shows, pauses and resumes
 * reward/interstitial ads by key (WebAdLoader, status strings back to the page), places feed ads over the page
 * (FeedAdManager), opens routes (RouteNavigator), and hears the app's IdiomEventSubscriber events.
 * DSBridge style: each page call takes one argument (a JSON object or its text).
 */
public class IdiomWebInterface extends BaseWebInterface {

    private WebAdLoader adLoader;
    private FeedAdManager feedAdManager;

    public IdiomWebInterface() {
    }

    @Override
    public void attach(WebPageHost host, DWebView webView) {
        super.attach(host, webView);
        // Without a host or activity no loaders are made, and the page's ad calls then do nothing.
        Activity activity = host == null ? null : host.getActivity();
        if (activity != null) {
            adLoader = new WebAdLoader(activity);
            // Feed ads need the host's container. Without it, feedAdManager stays null.
            if (host.getFeedAdContainer() != null) {
                feedAdManager = new FeedAdManager(host.getFeedAdContainer(), activity);
            }
        }
        // The check keeps a second attach from registering this object twice.
        if (!EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().register(this);
        }
    }

    @Override
    public void destroy() {
        // Unregistered first, so no event reaches the page while the loaders are released.
        if (EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().unregister(this);
        }
        if (adLoader != null) {
            adLoader.release();
            // Set to null so later page calls hit the null check instead of a released loader.
            adLoader = null;
        }
        if (feedAdManager != null) {
            feedAdManager.destroy();
            feedAdManager = null;
        }
        // The parent's teardown runs last, after this class has let go of its loaders.
        super.destroy();
    }

    /** Loads the ad of the key; every status string goes back to the page. */
    @JavascriptInterface
    public void loadAd(Object msg) {
        final JSONObject params = toJson(msg);
        // JavascriptInterface calls arrive on a WebView background thread, so the ad work is
        // posted to the main thread.
        ThreadHelper.runOnMain(() -> {
            // Checked inside the posted task, since destroy may run before it does.
            if (adLoader == null) {
                return;
            }
            try {
                adLoader.loadAd(params, result -> callPage(StringDecoder.decode(new byte[]{}, new byte[]{}), result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, false);
    }

    /** Shows the ad of the key when it has loaded. */
    @JavascriptInterface
    public void showAdIfLoaded(Object msg) {
        final JSONObject params = toJson(msg);
        ThreadHelper.runOnMain(() -> {
            if (adLoader == null) {
                return;
            }
            try {
                adLoader.showIfLoaded(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, false);
    }

    /** Tells the page once the ad of the key is ready. */
    @JavascriptInterface
    public void runWhenAdReady(Object msg) {
        final JSONObject params = toJson(msg);
        ThreadHelper.runOnMain(() -> {
            if (adLoader == null) {
                return;
            }
            // Answers with the same params the page sent, so the page can match the key.
            adLoader.runWhenReady(params, () -> callPage(StringDecoder.decode(new byte[]{}, new byte[]{}), params.toString()));
        }, false);
    }

    @JavascriptInterface
    public boolean pauseAd(Object msg) {
        // Runs on the JS thread, because the page needs the result back at once. Gives false when
        // there is no loader.
        return adLoader != null && adLoader.pauseAd(toJson(msg));
    }

    @JavascriptInterface
    public boolean resumeAd(Object msg) {
        return adLoader != null && adLoader.resumeAd(toJson(msg));
    }

    /** Loads a feed ad into the page's feed-ad container; its status strings go back to the page. */
    @JavascriptInterface
    public void loadFeedAd(Object msg) {
        final JSONObject params = toJson(msg);
        ThreadHelper.runOnMain(() -> {
            if (feedAdManager == null) {
                return;
            }
            try {
                feedAdManager.loadAd(params, result -> callPage(StringDecoder.decode(new byte[]{}, new byte[]{}), result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, false);
    }

    @JavascriptInterface
    public void updateFeedAdPosition(Object msg) {
        final JSONObject params = toJson(msg);
        ThreadHelper.runOnMain(() -> {
            if (feedAdManager != null) {
                feedAdManager.updateAdPosition(params);
            }
        }, false);
    }

    /** Recycles the feed ad's view and releases the ad. */
    @JavascriptInterface
    public void releaseFeedAd(Object msg) {
        final JSONObject params = toJson(msg);
        ThreadHelper.runOnMain(() -> {
            if (feedAdManager != null) {
                feedAdManager.applyFlag(params);
            }
        }, false);
    }

    @JavascriptInterface
    public boolean pauseFeedAd(Object msg) {
        // Same as pauseAd: answered on the JS thread, and false without a feed manager.
        return feedAdManager != null && feedAdManager.pauseAd(toJson(msg));
    }

    @JavascriptInterface
    public boolean resumeFeedAd(Object msg) {
        return feedAdManager != null && feedAdManager.resumeAd(toJson(msg));
    }

    /** Opens the route the page names. */
    @JavascriptInterface
    public void openRoute(Object msg) {
        // Read on the JS thread. Only the navigation needs the main thread.
        final String url = toJson(msg).optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ThreadHelper.runOnMain(() -> {
            // The host is read inside the task, so a page torn down in the meantime navigates
            // nowhere.
            WebPageHost host = getHost();
            Activity activity = host == null ? null : host.getActivity();
            if (activity != null) {
                RouteNavigator.navigateToUrl(url, activity);
            }
        }, false);
    }

    /**
     * MAIN delivery keeps the call into the WebView on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdiomEvent(IdiomEventSubscriber event) {
        callPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Takes a JSONObject or any object whose text is JSON, e.g. the string {"k":1}. Null or
     * unreadable input gives an empty object, so callers never get null.
     */
    private static JSONObject toJson(Object msg) {
        if (msg instanceof JSONObject) {
            return (JSONObject) msg;
        }
        if (msg != null) {
            try {
                return new JSONObject(msg.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
