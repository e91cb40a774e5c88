package com.talratra.guang.pack.bean;

/** A WeChat pay order as the pay server sends it (a fastjson bean). */
public class AppWXPayBean {
    /**
     * Every value is kept as a string, the timestamp included.
     */
    public String appid;
    public String partnerId;
    public String prepayId;
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
