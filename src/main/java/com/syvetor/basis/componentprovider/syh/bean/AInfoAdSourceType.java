package com.syvetor.basis.componentprovider.syh.bean;

/**
 * The format of a shown ad as the component layer reports it (ReportInfo.getType()): the component-side
 * twin of the ad core's {@code AdSourceType}.
 */
public enum AInfoAdSourceType {
    /**
     * Keep these values in step with the ad core's AdSourceType, which this type mirrors.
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
