package unnamed;

/** The fields of a WeChat PayReq, as the pay server hands them over. */
public class PayParams {
    /**
     * Public, unchecked fields. All of them, timeStamp included, are strings as received.
     */
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
