/*
 * Carries the options of one content-list request as an immutable value built through Builder. The
 * content id is fixed when the builder is created, and the other options are set by chained calls
 * before build copies them all.
 */
package com.talratra.guang.content.base.info;

/**
 * What to ask the content module for: a content (channel) id, its sub-channel, page size, timeout
 * and the listener to tell.
 */
public final class InfoParams {

    private final String contentId;
    private final String subChannelId;
    private final int requestTimeout;
    private final int pageSize;
    private final InfoListener listener;

    private InfoParams(Builder builder) {
        this.contentId = builder.contentId;
        this.subChannelId = builder.subChannelId;
        this.requestTimeout = builder.requestTimeout;
        this.pageSize = builder.pageSize;
        this.listener = builder.listener;
    }

    public static Builder newBuilder(String contentId) {
        return new Builder(contentId);
    }

    public String getContentId() {
        return contentId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * ContentSdk reads this listener and posts onLoaded to the main thread; a null listener means
     * no one is told.
     */
    public InfoListener getListener() {
        return listener;
    }

    public static final class Builder {
        private final String contentId;
        private String subChannelId;
        private int requestTimeout;
        private int pageSize;
        private InfoListener listener;

        /**
         * Options never set stay at null or 0; nothing here checks them, so a 0 page size or
         * timeout reaches the loader as is.
         */
        private Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder baiduSubChannelId(String subChannelId) {
            this.subChannelId = subChannelId;
            return this;
        }

        public Builder requestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * build copies the fields into a new InfoParams, so later builder calls don't alter ones
         * already built and one builder can make several.
         */
        public InfoParams build() {
            return new InfoParams(this);
        }
    }
}
