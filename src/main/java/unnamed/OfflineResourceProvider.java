/*
 * Declares what an offline resource provider offers: a start step, clearing the cache and an
 * enabled switch; preparing a WebView and loading pages with extra headers; answering requests by
 * URL or request object; and saving, storing and reading cached resources.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 离线资源提供者，负责 WebView 请求拦截与本地缓存资源。
 */
public interface OfflineResourceProvider {
    void start();
    void clearCache();
    void setEnabled(boolean enabled);

    void prepareView(WebView webView, String url);

    void injectPage(WebView webView, String url, Map<String, String> extraHeaders);

    WebResourceResponse interceptRequest(String url);

    WebResourceResponse handleRequest(WebResourceRequest request);

    void saveResource(String url, String body);

    void storeResponse(String headers, Map<String, String> meta, String bodyData);

    File getCacheDir();

    InputStream openResource(String file);
}
