/*
 * Configures Android WebViews for hybrid pages and provides link, script and lifecycle helpers
 * around them. The two setup methods apply JavaScript, storage, zoom and file-access settings;
 * setupWebView also adds the view to a static list of weak references, which setBlockNetworkImages
 * later walks. The URL helpers normalize, encode and classify links, and openUrlExternally decides
 * whether a link is handed to an Intent instead of the WebView. The script helpers add a decoded
 * prefix and choose evaluateJavascript or loadUrl depending on the API level. The only mutable
 * shared state is that weak-reference list, which is guarded by the class lock.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.web.view.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {
    /**
     * Decoded once when the class loads; encodeUrl returns this alone when encoding fails.
     */
    public static final String urlPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stays null until the first registerWebView call, so setBlockNetworkImages does nothing
     * before then. Weak references let a registered view be collected without being removed from
     * the list first, and cleared entries are pruned during later walks.
     */
    private static ArrayList<WeakReference<DWebView>> webViews;

    /**
     * Adds a view at most once. It walks the list under the class lock and collects cleared
     * references. Pruning happens only when a new view is appended: with the list [cleared, A],
     * registering A returns early and leaves the cleared entry, while registering B removes it and
     * produces [A, B].
     */
    public static void registerWebView(DWebView webView) {
        if (webView == null) return;
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }
            // Removals are collected and applied after the loop because removing inside the
            // for-each would throw ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> deleteList = new ArrayList<>();

            boolean exist = false;
            for (WeakReference<DWebView> reference : webViews) {
                if (reference == null) {
                    deleteList.add(reference);
                    continue;
                }

                DWebView v = reference.get();
                if (v == null) {
                    deleteList.add(reference);
                    continue;
                }

                // Compares identity, not equals, so the same instance is never stored twice.
                if (v == webView) {
                    exist = true;
                    break;
                }
            }

            if (exist) {
                return;
            }

            webViews.removeAll(deleteList);
            WeakReference<DWebView> reference = new WeakReference<DWebView>(webView);
            webViews.add(reference);
        }
    }

    /**
     * Both branches put a decoded prefix in front of the script. On API 19 and later the result is
     * discarded through the null callback. Older versions run it through loadUrl and report that
     * load to the SensorsData helper.
     */
    private static void evaluateScript(DWebView webView, String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{}) + script, null);
        } else {
            String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + script;
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    /**
     * Returns a decoded prefix followed by the URL-encoded input, using a charset whose name is
     * also decoded. If that charset is unsupported, the input is dropped and only urlPrefix is
     * returned.
     */
    public static String encodeUrl(@NonNull String url) {
        try {
            url = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            url = urlPrefix;
        }

        return url;
    }

    /**
     * A URL starting with one decoded prefix gets another decoded string put in front of it. The
     * result is returned as is when isUrlPattern matches it, and otherwise is wrapped by
     * encodeUrl. A null url throws at startsWith.
     */
    public static String normalizeUrl(@NonNull String url) {
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            url = StringDecoder.decode(new byte[]{}, new byte[]{}) + url;
        }
        if (isUrlPattern(url)) {
            return url;
        } else {
            return encodeUrl(url);
        }
    }

    /**
     * Returns true if the url contains either of two decoded substrings. A null url gives false.
     */
    public static boolean isSpecialUrl(String url) {
        if (url == null) {
            return false;
        }

        if (url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        return false;
    }

    /**
     * Detaches the view from its parent (on API 15 and later only) before destroying it, so the
     * view hierarchy no longer holds it. The cast assumes the parent is a ViewGroup. The view must
     * not be used after destroy.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 15) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ViewGroup group = (ViewGroup) parent;
                    group.removeView(webView);
                }
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Consumed by the WebViewClient that setupCallbackWebView installs. Returning true from
     * shouldOverrideUrl stops the WebView from loading that URL. onPageLoaded runs before
     * super.onPageFinished.
     */
    public interface PageCallback {
        void onPageLoaded(WebView webView, String url);

        boolean shouldOverrideUrl(WebView webView, String url);
    }

    /**
     * The boolean tells a back-press handler whether page history consumed the press. The webView
     * must not be null.
     */
    public static boolean goBackIfPossible(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    /**
     * Runs a fixed decoded script through evaluateScript.
     */
    public static void evaluateScriptFirst(DWebView webView) {
        evaluateScript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void evaluateScriptSecond(DWebView webView) {
        evaluateScript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * isCompany selects which of two decoded scripts is run.
     */
    public static void evaluateScriptToggle(DWebView webView, boolean isCompany) {
        String script = isCompany ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        evaluateScript(webView, script);
    }

    public static void evaluateScriptThird(DWebView webView) {
        evaluateScript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 配置 WebView
     */
    @TargetApi(19)
    public static void setupWebView(Context context, DWebView webView, boolean debug) {
        // If getSettings returns null, the method stops after setting the chrome client, so the
        // view is neither registered, tracked nor used for the user-agent capture.
        if (webView == null) {
            return;
        }

        // remote web debug
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This setting is static and applies to every WebView in the process, so the debug
            // flag from the most recent setup call wins.
            WebView.setWebContentsDebuggingEnabled(debug);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // Local file loading stays allowed, but pages loaded from file URLs cannot read other
        // files or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setSupportMultipleWindows(false);

        webSettings.setDatabaseEnabled(true);
        // getDir creates the private directory if it is missing, and its path becomes the WebView
        // database location.
        String path = context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(path);

        webSettings.setGeolocationEnabled(true);

        // Registration is what lets setBlockNetworkImages reach this view; setupCallbackWebView
        // does not register.
        registerWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        removeJavascriptInterfaces(webView);

        AnalyticsHelper.enableWebViewTracking(webView);

        // Records the default user-agent string as it is at this point, after the settings above.
        UserAgentHolder.setSourceTag(webSettings.getUserAgentString());

        // 视频自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Applies the flag to every registered view that is still alive and prunes the cleared
     * references in the same pass under the class lock.
     */
    public static void setBlockNetworkImages(boolean blocked) {
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                return;
            }

            ArrayList<WeakReference<DWebView>> deleteList = new ArrayList<>();

            for (WeakReference<DWebView> reference : webViews) {
                if (reference == null) {
                    deleteList.add(reference);
                    continue;
                }

                DWebView v = reference.get();
                if (v == null) {
                    deleteList.add(reference);
                    continue;
                }

                WebSettings settings = v.getSettings();
                if (settings != null) {
                    settings.setBlockNetworkImage(blocked);
                }
            }

            webViews.removeAll(deleteList);
        }
    }

    /**
     * Acts only below API 17 (JELLY_BEAN_MR1), removing three interfaces named by decoded strings;
     * it does nothing on newer versions or for a null view.
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView != null && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 配置 WebView 有回调
     */
    @TargetApi(19)
    public static void setupCallbackWebView(DWebView webView, boolean debug, final PageCallback callback) {
        // Compared with setupWebView, this method disables over-scroll, file access, the database
        // and geolocation. It skips registration and analytics tracking, and it replaces any
        // existing WebViewClient with one that delegates to callback.
        if (webView == null) {
            return;
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // remote web debug
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(false);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setSupportMultipleWindows(false);

        webSettings.setDatabaseEnabled(false);
        webSettings.setGeolocationEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        removeJavascriptInterfaces(webView);

        UserAgentHolder.setSourceTag(webSettings.getUserAgentString());

        // 视频自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (callback != null) {
                    // 判断是否要复写外链
                    if (callback.shouldOverrideUrl(view, url)) {
                        return true;
                    }
                }

                // The default implementation returns false, so the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageLoaded(view, url);
                }

                super.onPageFinished(view, url);
            }

        });
    }

    /**
     * Returns true when the caller should not load the URL in the WebView. A URL without either
     * known prefix is always consumed: blocked schemes are dropped without any launch, and other
     * URLs start an Intent, returning true even if no app handles it. A URL with a known prefix is
     * launched only when it ends with a decoded suffix, and returns true only if startActivity
     * succeeds. url must not be null.
     */
    public static boolean openUrlExternally(Context context, String url) {
        boolean knownPrefix = url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!knownPrefix) {
            if (isBlockedScheme(url)) {
                return true;
            }

            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                // 若 APP 未安装，则返回异常
            }

            return true;
        }

        boolean status = false;
        if (url.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                context.startActivity(intent);
                status = true;
            } catch (Exception e) {
                // 若 APP 未安装，则返回异常，且设置为不加载该URL
            }
        }

        return status;
    }

    /**
     * The regex is decoded and compiled on each call. matches() requires the whole trimmed url to
     * match, and both return paths give that same result.
     */
    public static boolean isUrlPattern(String url) {
        String regex = StringDecoder.decode(new byte[]{}, new byte[]{}).trim();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url.trim());

        boolean value = matcher.matches();
        if (value) {
            return true;
        }

        return value;
    }

    /**
     * Returns true for a null url or for one starting with any of four decoded prefixes.
     */
    private static boolean isBlockedScheme(String url) {
        if (url == null) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }

        return false;
    }

    /**
     * WebView 执行 JS 脚本
     */
    public static void safeEvaluateJs(BaseWebView webView, String js) {
        // Skips a null view, a null script or a whitespace-only script; for example "  " trims to
        // empty and returns. Exceptions thrown by evaluateJavascript are printed, not propagated.
        try {
            if (webView == null || js == null || TextUtils.isEmpty(js.trim())) {
                return;
            }
            webView.evaluateJavascript(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提供一个Json 参数给h5
     */
    public static void postJsonToUrl(WebView webView, String url, JSONObject args) {
        // Builds the body from two decoded keys set to 0 and a third key holding args. org.json
        // removes the mapping when the value is null, so a null args leaves that key out. If a put
        // fails, the partly built object is still posted.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is sent as UTF-8 bytes through postUrl, and the same request is reported to the
        // SensorsData helper.
        byte[] postData = json.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(url, postData);
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postData);
    }

}
