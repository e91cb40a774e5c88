/*
 * Holds the signed-in user's account fields as a plain bean whose getter and setter pairs are what
 * fastjson maps to and from JSON keys. No method does more than read or write its one field, so
 * nothing here checks, derives or guards a value; callers get back exactly what the server sent or
 * what they last set.
 */
package com.talratra.guang.base.beans;

/**
 * The signed-in user as the user server returns it (read and written as JSON with fastjson):
 * ids, the WeChat and Alipay bindings, the server time and the city and IP it sees.
 */
public class UserInfo {
    /**
     * The String fields stay null when the server's JSON omits them, so callers must null-check
     * ids and names before use.
     */
    private String userId;
    private String deviceId;
    private String accessToken;
    private String weixinName;
    private String weixinOpenId;
    private String weixinUnionId;
    private String headImgUrl;
    /**
     * Primitive fields cannot be null: a missing key leaves sex at 0, both flags at false and the
     * two times at 0, which looks the same as a value the server really sent.
     */
    private int sex;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private String aliUserId;
    private long ctime;
    private long currentTimeStamp;
    private String currentCity;
    private String currentIp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public String getWeixinUnionId() {
        return weixinUnionId;
    }

    public void setWeixinUnionId(String weixinUnionId) {
        this.weixinUnionId = weixinUnionId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Because the boolean getters are named isX, the bean property, and so the JSON key fastjson
     * uses, is bindWeixinFlag and bindAliFlag rather than the getter name.
     */
    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }
}
