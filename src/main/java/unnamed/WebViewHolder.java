/*
 * Holds a WebView and an AdListener2 through weak references, plus a strong Context. release()
 * marks the holder released, clears and drops both references, and nulls the context.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewHolder {
  private static final String TAG = StringDecoder.decode(
      new byte[] {},
      new byte[] {}
  );
  public WeakReference<WebView> webViewRef;
  public WeakReference<AdListener2>  listenerRef;
  /**
   * Set by release() and never reset here.
   */
  public boolean released = false;
  public Context context;

  public WebViewHolder(Context context, WebView webView, AdListener2 listener) {
    this.context = context;
    this.webViewRef = new WeakReference<>(webView);
    this.listenerRef = new WeakReference<>(listener);
  }


  public void release() {
    released = true;

    if (webViewRef != null) {
      webViewRef.clear();
      webViewRef = null;
    }

    if (listenerRef != null) {
      listenerRef.clear();
      listenerRef = null;
    }
    context = null;
  }

  /**
   * Returns null after release() or once the WebView has been collected, so callers must check.
   */
  public WebView getWebView() {
    return webViewRef != null ? webViewRef.get() : null;
  }

  public AdListener2 getListener() {
    return listenerRef != null ? listenerRef.get() : null;
  }
}
