/*
 * A shared OfflineResourceProvider that forwards every call to a delegate. setDelegate takes the
 * delegate from an OfflineWebConfig.Options provider. Until a delegate is set, the void methods do
 * nothing and the others return null. clearCache is the one method that ignores the delegate and
 * always clears OfflineCacheManager.
 */
package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

//web页面本地缓存拦截器
public class WebCacheInterceptor implements OfflineResourceProvider {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile WebCacheInterceptor instance;
    /**
     * Null until setDelegate receives a non-null provider.
     */
    private OfflineResourceProvider delegate;

    public static WebCacheInterceptor getInstance() {
        if (instance == null) {
            synchronized (WebCacheInterceptor.class) {
                if (instance == null) {
                    instance = new WebCacheInterceptor();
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
    public void injectPage(WebView view, String basePath, Map<String, String> initMap) {
        if (delegate == null) {
            return;
        }
        delegate.injectPage(view, basePath, initMap);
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
        // Runs even with no delegate set.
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
    public void prepareView(WebView webView, String rootDir) {
        if (delegate == null) {
            return;
        }
        delegate.prepareView(webView, rootDir);
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        if (delegate == null) {
            return null;
        }
        return delegate.interceptRequest(url);
    }

    /**
     * A null provider is ignored and the current delegate is kept. A provider whose
     * getResourceProvider returns null makes every forwarding method a no-op again.
     */
    public void setDelegate(OfflineWebConfig.Options provider) {
        if (provider != null) {
            this.delegate = provider.getResourceProvider();
        }
    }

    @Override
    public void storeResponse(String url, Map<String, String> headers, String html) {
        if (delegate == null) {
            return;
        }
        delegate.storeResponse(url, headers, html);
    }

    @Override
    public InputStream openResource(String url) {
        if (delegate == null) {
            return null;
        }
        return delegate.openResource(url);
    }
}
