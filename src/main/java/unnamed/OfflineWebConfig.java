package unnamed;

/** Settings of the offline web cache: which resource provider serves the WebView's requests. */
public final class OfflineWebConfig {

    private OfflineWebConfig() {
    }

    /**
     * An immutable holder. The provider is kept as given, and nothing here checks it for null.
     */
    public static final class Options {
        private final OfflineResourceProvider resourceProvider;

        public Options(OfflineResourceProvider resourceProvider) {
            this.resourceProvider = resourceProvider;
        }

        public OfflineResourceProvider getResourceProvider() {
            return resourceProvider;
        }
    }
}
