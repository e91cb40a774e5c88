/*
 * Process-wide singleton that forwards each WebResourceHandler call to an OfflineResourceProvider
 * set through setDelegate. Until a delegate is set, calls do nothing and the ones with results
 * return null. clearCache is the one exception: it always goes straight to OfflineCacheManager.
 */
package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WebViewProxy extends WebResourceHandler {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile WebViewProxy instance;
    private OfflineResourceProvider delegate;

    public static WebViewProxy getInstance() {
        if (instance == null) {
            synchronized (WebViewProxy.class) {
                if (instance == null) {
                    instance = new WebViewProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void start() {
        if (delegate == null) {
            return;
        }
        delegate.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        delegate.setEnabled(enabled);
    }

    /**
     * WebResourceRequest exists only from API level 21.
     */
    @TargetApi(21)
    @Override
    public WebResourceResponse handleRequest(WebResourceRequest request) {
        if (delegate == null) {
            return null;
        }
        return delegate.handleRequest(request);
    }

    @Override
    public void injectPage(WebView webView, String url, Map<String, String> data) {
        if (delegate == null) {
            return;
        }
        delegate.injectPage(webView, url, data);
    }

    @Override
    public void saveResource(String url, String content) {
        if (delegate == null) {
            return;
        }
        delegate.saveResource(url, content);
    }

    @Override
    public void clearCache() {
        // Clears the shared offline cache even when no delegate is set.
        OfflineCacheManager.getInstance().clear();
    }

    @Override
    public File getCacheDir() {
        if (delegate == null) {
            return null;
        }
        return delegate.getCacheDir();
    }

    @Override
    public void prepareView(WebView view, String url) {
        if (delegate == null) {
            return;
        }
        delegate.prepareView(view, url);
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        if (delegate == null) {
            return null;
        }
        return delegate.interceptRequest(url);
    }

    @Override
    public void storeResponse(String url, Map<String, String> headers, String content) {
        if (delegate == null) {
            return;
        }
        delegate.storeResponse(url, headers, content);
    }

    @Override
    public InputStream openResource(String url) {
        if (delegate == null) {
            return null;
        }
        return delegate.openResource(url);
    }

    /**
     * A null options leaves the current delegate in place; a provider of null from options clears
     * it.
     */
    public void setDelegate(OfflineWebConfig.Options options) {
        if (options != null) {
            this.delegate = options.getResourceProvider();
        }
    }
}
