package unnamed;

/** Base of the WebView resource interceptors: an {@link OfflineResourceProvider} that subclasses complete. */
public abstract class WebResourceHandler implements OfflineResourceProvider {
}
