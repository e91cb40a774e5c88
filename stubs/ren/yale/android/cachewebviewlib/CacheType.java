/*
 * Stand-in for CacheWebView's CacheType (ren.yale.android.cachewebviewlib), which is not served.
 * How a WebView resource may be cached.
 */
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL
}
