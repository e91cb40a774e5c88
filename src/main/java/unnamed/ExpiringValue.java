/*
 * Holds a string value and a code together with an expiry timestamp fixed at construction.
 */
package unnamed;

/**
 * 带过期时间的值
 */
public class ExpiringValue {
    public String value;
    public int code;
    //过期时间， 1天过期
    public long expireTime;

    public ExpiringValue(String value, int code) {
        this.value = value;
        this.code = code;
        // 86400000 ms is 24 hours, so the value expires one day after it was created.
        this.expireTime = System.currentTimeMillis() + 86400000L;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expireTime +
                '}';
    }
}
