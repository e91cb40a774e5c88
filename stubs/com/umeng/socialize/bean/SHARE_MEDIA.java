/*
 * Stand-in for UMeng share (com.umeng.socialize), which is not served.
 * The platforms the project's code names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
