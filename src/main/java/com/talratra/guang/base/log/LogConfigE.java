/*
 * Each category's marker string is decoded once, when the enum class initialises, and then kept
 * for the life of the process, so reading it on every log call costs no decoding.
 */
package com.talratra.guang.base.log;

import unnamed.StringDecoder;

/**
 * 日志分类：每类对应日志 tag 中的一段标记，{@code LogFilter} 按它决定某个 tag 是否输出
 */
public enum LogConfigE {
    USER_TAG(StringDecoder.decode(new byte[]{}, new byte[]{})),
    AD_LOAD(StringDecoder.decode(new byte[]{}, new byte[]{})),
    AUTO_AD_LOAD(StringDecoder.decode(new byte[]{}, new byte[]{})),
    HIGH_ECPM(StringDecoder.decode(new byte[]{}, new byte[]{})),
    AD_SOURCE(StringDecoder.decode(new byte[]{}, new byte[]{})),
    AD_STATIST_LOG(StringDecoder.decode(new byte[]{}, new byte[]{})),
    AD_STAT_UPLOAD_TAG(StringDecoder.decode(new byte[]{}, new byte[]{})),
    RECORD_AD_SHOW_COUNT(StringDecoder.decode(new byte[]{}, new byte[]{})),
    NET_REQUEST(StringDecoder.decode(new byte[]{}, new byte[]{})),
    INNER_SENSORS_DATA(StringDecoder.decode(new byte[]{}, new byte[]{})),
    WIND_CONTROL(StringDecoder.decode(new byte[]{}, new byte[]{})),
    BEHAVIOR(StringDecoder.decode(new byte[]{}, new byte[]{})),
    PUSH(StringDecoder.decode(new byte[]{}, new byte[]{})),
    AD_LOADER_INTERCEPT(StringDecoder.decode(new byte[]{}, new byte[]{})),
    AD_CACHE_NOTIFY(StringDecoder.decode(new byte[]{}, new byte[]{})),
    AD_CACHE_POOL(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * The marker of this category as decoded at enum load; getValue hands back this same String
     * each time and never recomputes it.
     */
    private final String value;

    LogConfigE(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
