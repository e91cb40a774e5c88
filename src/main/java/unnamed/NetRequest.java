/*
 * Holds the settings for one outgoing request: URL, body, tag, loader and three flags. Instances
 * can only come from Builder, because the constructor is private. build copies the builder's
 * current values into a new object, so one builder can produce several requests. After building,
 * only the URL can change, through prependUrl.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class NetRequest {
    private String url;
    private String body;
    private String tag;
    private AdLoader loader;
    private boolean retryable;
    private boolean signed;
    private boolean cacheable;

    private NetRequest() {}

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public AdLoader getLoader() { return loader; }
    public boolean isRetryable() { return retryable; }
    public boolean isSigned() { return signed; }
    public boolean isCacheable() { return cacheable; }
    public String getTag() { return tag; }

    // Allows prepending a prefix to the URL
    public void prependUrl(String prefix) {
        // This is plain string concatenation: prefix base with url /ad gives base/ad. A null url
        // becomes the text null after the prefix, and each call adds another prefix in front.
        url = prefix + url;
    }

    // Builder for NetRequest
    public static final class Builder {
        private String url;
        private String body;
        private String tag;
        private AdLoader loader;
        private boolean retryable;
        private boolean signed;
        private boolean cacheable;

        /**
         * The URL passed to create is only a starting value, and setUrl can replace it before
         * build.
         */
        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLoader(AdLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public Builder setSigned(boolean signed) {
            this.signed = signed;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        /**
         * Reference fields that were never set stay null, and the three flags stay false.
         */
        public NetRequest build() {
            NetRequest request = new NetRequest();
            NetRequest.setUrl(request, this.url);
            NetRequest.setBody(request, this.body);
            NetRequest.setTag(request, this.tag);
            NetRequest.setLoader(request, this.loader);
            NetRequest.setRetryable(request, this.retryable);
            NetRequest.setSigned(request, this.signed);
            NetRequest.setCacheable(request, this.cacheable);
            return request;
        }
    }

    // Private setter methods to encapsulate assignment
    private static String setUrl(NetRequest netRequest, String url) {
        netRequest.url = url;
        return url;
    }

    private static String setBody(NetRequest netRequest, String body) {
        netRequest.body = body;
        return body;
    }

    private static String setTag(NetRequest netRequest, String tag) {
        netRequest.tag = tag;
        return tag;
    }

    private static AdLoader setLoader(NetRequest netRequest, AdLoader loader) {
        netRequest.loader = loader;
        return loader;
    }

    private static boolean setRetryable(NetRequest netRequest, boolean retryable) {
        netRequest.retryable = retryable;
        return retryable;
    }

    private static boolean setSigned(NetRequest netRequest, boolean signed) {
        netRequest.signed = signed;
        return signed;
    }

    private static boolean setCacheable(NetRequest netRequest, boolean cacheable) {
        netRequest.cacheable = cacheable;
        return cacheable;
    }
}
