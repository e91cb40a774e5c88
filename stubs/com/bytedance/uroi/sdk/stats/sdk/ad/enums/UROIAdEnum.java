/*
 * Stand-in for the UROI ad statistics SDK (com.bytedance.uroi), which is not served.
 * Names of the ad networks.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {

    public enum ADN {
        bytedance_pangle,
        gdt,
        baidu,
        other
    }
}
