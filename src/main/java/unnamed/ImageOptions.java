package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How the ad views' images are shown: the image loader's display options (memory / disk caching).
 */
public final class ImageOptions {

    private final DisplayImageOptions options;

    private ImageOptions(DisplayImageOptions options) {
        this.options = options;
    }

    /** The image loader's own options object. */
    public DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * Wraps DisplayImageOptions.Builder. Only memory and disk caching can be set here; everything
     * else keeps the library's defaults.
     */
    public static class AdConfigBuilder {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public AdConfigBuilder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public AdConfigBuilder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /**
         * Each build gives a new options object made from the builder's current settings.
         */
        public ImageOptions build() {
            return new ImageOptions(builder.build());
        }
    }
}
