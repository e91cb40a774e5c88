package com.talratra.guang.pack.bean;

/**
 * One winning bid kept by {@code BidRecordCache}: which ad won, on which stream, at what price, when it was
 * requested and whether it has been shown. Public fields so that fastjson writes and reads it back.
 */
public class BidRecordBean {

    /** Session id of the winning bid. */
    public String sessionId;
    public String requestStream;
    public String sourceType;
    public String adPosId;
    public int price;
    public double ecpm;
    /** Session of the request that delivered the ad (matched against the show callback's session). */
    public String sourceSessionId;
    public boolean isShowed;
    public long expireTime;
    /** When the record was made, in ms. */
    public long requestTime;

    /**
     * fastjson needs this no-argument constructor to make the object when reading it back. It
     * leaves requestTime at 0 until the stored value is filled in.
     */
    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String requestStream, String sourceType, String adPosId, int price,
                         double ecpm, String sourceSessionId, boolean isShowed, long expireTime) {
        this.sessionId = sessionId;
        this.requestStream = requestStream;
        this.sourceType = sourceType;
        this.adPosId = adPosId;
        this.price = price;
        this.ecpm = ecpm;
        this.sourceSessionId = sourceSessionId;
        this.isShowed = isShowed;
        this.expireTime = expireTime;
        // requestTime is set here, not passed in, so a new record always carries its creation
        // time.
        this.requestTime = System.currentTimeMillis();
    }
}
