package com.talratra.guang.adcore.global;

/**
 * The format of an ad that an {@code AdLoader} loads.
 */
public enum AdSourceType {
    /**
     * Declaration order gives each constant its ordinal. Inserting a value shifts all later ones.
     */
    SPLASH,
    FEED,
    BANNER,
    INTERACTION,
    REWARD_VIDEO,
    FULL_VIDEO,
    OTHER,
    NOTIFICATION,
    ERROR
}
