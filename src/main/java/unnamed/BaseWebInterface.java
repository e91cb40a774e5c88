package unnamed;

import wendu.dsbridge.DWebView;

/**
 * Base of the JavaScript objects a web page gets from the web container. The container attaches the page's host
 * and its DWebView (offering this object with {@code addJavascriptObject}) and calls {@link #destroy()} when the
 * page goes.
 */
public abstract class BaseWebInterface {

    private WebPageHost host;
    private DWebView webView;

    public void attach(WebPageHost host, DWebView webView) {
        this.host = host;
        this.webView = webView;
    }

    public WebPageHost getHost() {
        return host;
    }

    public DWebView getWebView() {
        return webView;
    }

    /** Calls a handler of the page with the arguments (on the main thread). */
    protected void callPage(final String handler, final Object... args) {
        // The field is copied to a local so that a destroy() on another thread cannot clear it
        // between the check and the posted call. After destroy, calls are dropped.
        final DWebView view = webView;
        if (view == null) {
            return;
        }
        ThreadHelper.runOnMain(() -> view.callHandler(handler, args), false);
    }

    public void destroy() {
        host = null;
        webView = null;
    }
}
