package com.talratra.guang.pack.view;

import unnamed.BaseNativeAd;

/**
 * A view that shows one loaded native ad: it binds the ad's material into its layout.
 */
public interface INativeAdView {

    /**
     * Binds the ad's title, text, images and call-to-action, and registers the click and exposure views with the ad.
     */
    void setNativeDate(BaseNativeAd<?> nativeAd);

    /**
     * Shows or hides the ad view.
     */
    default void show(boolean visible) {
    }

    /**
     * Frees what the view holds (animations, listeners).
     */
    default void release() {
    }
}
