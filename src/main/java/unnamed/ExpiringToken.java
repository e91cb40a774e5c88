/*
 * Holds a token together with a result code, a message and an expiry timestamp in milliseconds.
 */
package unnamed;

/**
 * Expiring token.
 */
public class ExpiringToken {
    public int code;
    public String message;
    public String token;
    public long expireTime;

    public ExpiringToken(String token) {
        this.token = token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The token is valid only while expireTime is strictly later than the current wall-clock time.
     * A new token has expireTime 0, so it reads as invalid until setExpireTime is called.
     */
    public boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void clearExpireTime() {
        this.expireTime = 0L;
    }
}
