// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.cfg;

public class VideoOption {

    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;
    private final boolean detailPageMuted;

    private VideoOption(Builder builder) {
        this.autoPlayMuted = builder.autoPlayMuted;
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.detailPageMuted = builder.detailPageMuted;
    }

    public static class Builder {

        private boolean autoPlayMuted = true;
        private int autoPlayPolicy;
        private boolean detailPageMuted;

        public Builder() {
        }

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            this.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
